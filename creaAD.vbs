set WshShell = WScript.CreateObject("WScript.Shell") 
strDesktop = WshShell.SpecialFolders("Desktop") 
set oShellLink = WshShell.CreateShortcut(strDesktop & "\FundeWeb-2.1.lnk") 
oShellLink.TargetPath = "/tmp/fwhome/FundeWeb/2.1\eclipse\eclipse.exe" 
oShellLink.WindowStyle = 1 
oShellLink.IconLocation = "/tmp/fwhome/FundeWeb/2.1\icon.ico, 0" 
oShellLink.Description = "FundeWeb 2.1" 
oShellLink.WorkingDirectory = "/tmp/fwhome/FundeWeb/2.1\eclipse" 
oShellLink.Arguments = "-data ./../workspace"
oShellLink.Save