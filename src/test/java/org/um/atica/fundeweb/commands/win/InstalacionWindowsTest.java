/*
 * Runs a full install from the installer's first window as if on Windows, then checks what the
 * Windows commands left behind. EntornoPruebas switches the JVM to Windows, starts the sample FTP
 * server and sets dialogs to be answered automatically. The test then clicks Instalar and waits
 * for the install thread and then the update thread before it reads any result. Registry values
 * come from the file named by FUNDEWEB_REGISTRO. Shortcut, firewall and eclipse commands come from
 * the command log.
 */
package org.um.atica.fundeweb.commands.win;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.um.atica.fundeweb.EntornoPruebas;
import org.um.atica.fundeweb.controllers.ControladorActualizacion;
import org.um.atica.fundeweb.controllers.ControladorInstalacion;
import org.um.atica.fundeweb.visual.instalacion.InicioInstalacionFundeweb;

/**
 * Instalación con el acceso directo marcado, arrancada como stubs/windows/LanzadorWindows y contra
 * el servidor de muestra: variables de entorno, acceso directo, script del cortafuegos y eclipse -clean.
 */
public class InstalacionWindowsTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test(timeout = 300000)
	public void instalaConVariablesDeEntornoAccesoDirectoYCortafuegos() throws Exception {
		EntornoPruebas.arrancaComoWindows();
		// Deleting both files before the run means each later containsString can only match text
		// written by this install.
		Files.deleteIfExists(Paths.get(System.getenv("FUNDEWEB_REGISTRO")));
		Files.deleteIfExists(Paths.get(System.getenv("FUNDEWEB_CMD_LOG")));
		EntornoPruebas.arrancaFtp();
		EntornoPruebas.contestaDialogos();
		final File home = carpeta.getRoot();
		EntornoPruebas.seleccionaInstalacion(home);

		final InicioInstalacionFundeweb ventana = new InicioInstalacionFundeweb();
		EntornoPruebas.pulsa(ventana.getFrame().getContentPane(), "Instalar");
		// Both threads are joined in this order, and version.txt reads 2.1.2 only once the update
		// thread has also finished.
		EntornoPruebas.espera(ControladorInstalacion.getInstance().getThread());
		EntornoPruebas.espera(ControladorActualizacion.getInstance().getThread());

		final File instalacion = new File(home, "FundeWeb/2.1");
		assertEquals("64-win-2.1.2", EntornoPruebas.lee(instalacion, "version.txt"));
		final String registro = new String(Files.readAllBytes(Paths.get(System.getenv("FUNDEWEB_REGISTRO"))), StandardCharsets.UTF_8);
		// Registry lines are tab-separated: an empty first column, then the name, the type REG_SZ
		// and the value, ended by a newline. Both variables point at the chosen home, not at
		// FundeWeb/2.1.
		assertThat(registro, containsString("\tFUNDEWEB_HOME\tREG_SZ\t" + home.getPath() + "\n"));
		assertThat(registro, containsString("\tFUNDEWEB_USER_HOME\tREG_SZ\t" + home.getPath() + "\n"));
		// maven-actual must be a symbolic link rather than a plain folder.
		assertTrue(Files.isSymbolicLink(new File(instalacion, "utilidades/maven-actual").toPath()));
		// Waits until the command log holds the firewall marker; the shortcut and firewall lines
		// below are all checked against that same log text.
		final String log = EntornoPruebas.esperaLogCmd("' Configura el cortafuegos");
		assertThat(log, containsString("oShellLink.TargetPath = \"" + instalacion.getPath() + "\\eclipse\\eclipse.exe\""));
		assertThat(log, containsString("oShellLink.Arguments = \"-data ./../workspace\""));
		// The firewall script gets the installation path and then the bundled JDK folder as
		// arguments, and the marker must follow that line directly.
		assertThat(log, containsString("start \"Ejecucion\" " + instalacion.getPath() + "/config_firewall.vbs " + instalacion.getPath()
				+ "/java/jdk1.8.0_202\n' Configura el cortafuegos"));
		// Eclipse is started with -clean and the same workspace argument as the shortcut; this
		// line is waited for on its own.
		final String eclipseClean = instalacion.getPath() + "/eclipse/eclipse.exe -clean -data ./../workspace\n";
		assertThat(EntornoPruebas.esperaLogCmd(eclipseClean), containsString(eclipseClean));
	}
}
