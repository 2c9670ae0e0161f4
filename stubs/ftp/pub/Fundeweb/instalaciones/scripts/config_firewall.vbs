' Configura el cortafuegos de Windows para los JDK de FundeWeb (muestra)
Set args = WScript.Arguments
For Each jdk In args
  WScript.Echo "Regla de cortafuegos para " & jdk
Next
