import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

import javax.swing.UIManager;

/**
 * Sustituye al arranque del instalador en Windows: lo lanza en Linux haciéndole creer que está
 * en Windows, para que use los comandos de Windows (reg, cmd) de stubs/windows.
 * <p>
 * Una máquina virtual que se cree Windows desde el principio no puede cargar sus fuentes en
 * Linux, y la clase que lanza procesos (java.lang.ProcessImpl) y la red fallan al cargarse si
 * os.name no es un sistema Unix; por eso primero se cargan AWT, esa clase y la red como en Linux y solo después se
 * cambia os.name, antes de que el programa lea la propiedad (clase Os).
 * <p>
 * Uso, con el jar construido y stubs/windows delante en el PATH:
 * <pre>
 * mvn -q -DskipTests package
 * PATH="$PWD/stubs/windows:$PATH" java -Dfundeweb.ftp=localhost:2121 \
 *     -cp target/instalador-fundeweb-2.0.11.jar stubs/windows/LanzadorWindows.java -dir:CARPETA
 * </pre>
 */
public class LanzadorWindows {

	public static void main(final String[] args) throws Exception {
		// AWT, las fuentes y el aspecto Nimbus se cargan como en Linux
		Toolkit.getDefaultToolkit();
		GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		// Sin esto, Runtime.exec lanzaría Error("Windows 10 is not a supported OS platform")
		Class.forName("java.lang.ProcessImpl");
		// Y los sockets (cliente FTP) buscarían las opciones de socket de Windows
		new java.net.ServerSocket(0).close();

		// A partir de aquí el programa se cree en Windows
		System.setProperty("os.name", "Windows 10");
		org.um.atica.fundeweb.MainFundeWeb.main(args);
	}
}
