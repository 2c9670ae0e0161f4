/*
 * Checks three install-time behaviours against a sample FTP server shared by the whole class. The
 * first is a full install from that server. The second is how DatosEntorno labels a 2.1 folder
 * that has no version.txt. The third is which parent version the type selector picks. The install
 * test asserts that both the base packages and the later updates were applied and that their zips
 * were cleaned up. The selector test starts a second FTP server that only offers 2.2.
 */
package org.um.atica.fundeweb.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;

import org.apache.ftpserver.FtpServer;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.um.atica.fundeweb.EntornoPruebas;
import org.um.atica.fundeweb.util.EntornoUtil;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.visual.comun.DatosEntorno;
import org.um.atica.fundeweb.visual.instalacion.SelectorTipoInstalacionFundeweb;

/**
 * Instalación desde el servidor de muestra, reconocimiento de una instalación 2.1 sin version.txt y
 * versión que el selector toma de un servidor sin la 2.1.
 */
public class ControladorInstalacionTest {

	@ClassRule
	public static ExternalResource servidor = EntornoPruebas.servidorFtp();

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test(timeout = 300000)
	public void instalaLaVersionCeroYLasActualizacionesDelServidor() throws Exception {
		final File home = carpeta.newFolder("home");
		final File instalacion = EntornoPruebas.instala(home);

		assertEquals("64-lin-2.1.2", EntornoPruebas.lee(instalacion, "version.txt"));
		assertTrue(new File(instalacion, "eclipse/plugins/org.fundeweb.tools_1.1.jar").exists());
		// The 1.0 plugin must be gone while 1.1 exists, so the updates replaced it rather than
		// adding beside it.
		assertFalse(new File(instalacion, "eclipse/plugins/org.fundeweb.tools_1.0.jar").exists());
		assertTrue(new File(instalacion, "eclipse-user-space/LEEME.txt").exists());
		assertTrue(new File(instalacion, "workspace/.metadata/version-workspace.txt").exists());
		assertTrue(new File(instalacion, "maven_repository/org/example/ejemplo/1.0/ejemplo-1.0.pom").exists());
		assertTrue(EntornoPruebas.lee(instalacion, "servidores/wls1221_dev/dominios/fundeweb/config/config.xml").contains("listen-port=\"7011\""));
		final String ini = EntornoPruebas.lee(instalacion, "eclipse/eclipse.ini");
		// The whole ini is the failure message so a mismatch shows what was written; it must carry
		// the JDK bin path under this home and the version 2.1.2.
		assertTrue(ini, ini.contains(home.getPath() + "/FundeWeb/2.1/java/jdk1.8.0_202/bin") && ini.contains("2.1.2"));
		assertTrue(EntornoPruebas.lee(instalacion, "workspace/.metadata/.plugins/org.eclipse.core.runtime/.settings/org.eclipse.m2e.core.prefs")
				.contains(home.getPath() + "/FundeWeb/2.1/workspace/settings-2.1.1.xml"));
		final String herramientas = EntornoPruebas.lee(instalacion, "utilidades/herramientas.properties");
		assertTrue(herramientas.contains("gradle.version=4.10") && !herramientas.contains("obsoleta"));
		// No zip may remain in the home or the installation, nor operaciones.xml in the
		// installation, once the install ends.
		assertEquals(0, home.list((dir, nombre) -> nombre.endsWith(".zip")).length);
		assertEquals(0, instalacion.list((dir, nombre) -> nombre.endsWith(".zip") || nombre.equals("operaciones.xml")).length);
	}

	/** Fuera de Windows (java -jar en Linux) no se pueden crear las variables de entorno: se dice. */
	@Test(timeout = 60000)
	public void diceQueNoHaPodidoCrearLasVariablesDeEntorno() throws Exception {
		// DIALOGOS is shared across tests, so it is cleared to hold only the messages of this
		// call.
		EntornoPruebas.DIALOGOS.clear();

		ControladorInstalacion.getInstance().crearVariablesEntorno(carpeta.getRoot().getPath(), "2.1");

		assertEquals("[Error creando variables de entorno para FundeWeb.]", EntornoPruebas.DIALOGOS.toString());
	}

	@Test(timeout = 60000)
	public void reconoceUnaInstalacion21SinVersionTxtSoloSiTieneTodasSusPartes() throws Exception {
		final File instalacion = carpeta.newFolder("FundeWeb", "2.1");
		// With all six subfolders present and no version.txt, the folder is taken as 2.1.0 for
		// this OS and architecture.
		for (final String parte : new String[] {"eclipse", "eclipse-user-space", "java", "servidores/wls1221_dev/dominios/fundeweb",
				"utilidades", "workspace"}) {
			new File(instalacion, parte).mkdirs();
		}

		final DatosEntorno datos = DatosEntorno.calculaEtiquetaEntorno(instalacion.getPath());
		assertFalse(datos.isError());
		assertEquals("2.1.0 - lin - 64", datos.getLabel());

		// Removing just one part, eclipse-user-space, is enough to turn the result into an error.
		Files.delete(new File(instalacion, "eclipse-user-space").toPath());
		assertTrue(DatosEntorno.calculaEtiquetaEntorno(instalacion.getPath()).isError());
	}

	@Test(timeout = 60000)
	public void elSelectorInstalaLaVersionQueMuestraSiElServidorNoTieneLa21() throws Exception {
		final String servidorMuestra = System.getProperty("fundeweb.ftp");
		// Serves an empty 2.2 folder for this OS and architecture, and no 2.1 folder, from the
		// temporary root.
		carpeta.newFolder("pub", "Fundeweb", "instalaciones", "2.2", EntornoUtil.getSO(), EntornoUtil.getArquitectura());
		// fundeweb.ftp is put back in finally so later tests reach the class-wide sample server
		// again.
		final FtpServer sin21 = EntornoPruebas.arrancaFtp(carpeta.getRoot());
		try {
			final SelectorTipoInstalacionFundeweb[] selector = new SelectorTipoInstalacionFundeweb[1];
			// The selector is built on the event thread; the one-element array lets the lambda
			// hand the instance back.
			EventQueue.invokeAndWait(() -> selector[0] = new SelectorTipoInstalacionFundeweb());
			// Building the selector is enough to store the version it offers as the parent
			// version.
			assertEquals("2.2", GlobalContextHelper.getVersionPadre());
			selector[0].getFrame().dispose();
		} finally {
			sin21.stop();
			System.setProperty("fundeweb.ftp", servidorMuestra);
		}
	}
}
