/*
 * Runs the installer with fundeweb.ftp set, for the whole class, to a free local port where
 * nothing listens. One test checks that the selector window still opens and that a remote install
 * reports a download error and leaves no installation. The other copies the base 2.1 zips from the
 * stub FTP tree into a source folder and runs a local install from it.
 */
package org.um.atica.fundeweb.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.um.atica.fundeweb.EntornoPruebas;
import org.um.atica.fundeweb.util.Constantes;
import org.um.atica.fundeweb.visual.instalacion.SelectorTipoInstalacionFundeweb;

/**
 * Con el servidor parado: el selector abre, la instalación dice que no puede descargar y la
 * instalación local se hace desde la carpeta de origen sin tocarla.
 */
public class InstalacionSinServidorTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@BeforeClass
	public static void sinServidor() throws Exception {
		// Nothing listens on a port that was just found free, so each FTP connection fails.
		System.setProperty("fundeweb.ftp", "127.0.0.1:" + EntornoPruebas.puertoLibre());
		EntornoPruebas.contestaDialogos();
	}

	@Test(timeout = 120000)
	public void elSelectorAbreYLaInstalacionDiceQueNoPuedeDescargar() throws Exception {
		EventQueue.invokeAndWait(SelectorTipoInstalacionFundeweb::ver);
		boolean selectorVisible = false;
		// Every open frame is disposed while the installer window is looked for, so none stays
		// open for the install below.
		for (final Frame ventana : Frame.getFrames()) {
			selectorVisible |= ventana.isShowing() && ventana.getTitle().equals(Constantes.TITULO_INSTALADOR);
			ventana.dispose();
		}
		assertTrue(selectorVisible);

		// A remote install, so a download from the unreachable server is attempted.
		ControladorInstalacion.getInstance().setInstalacionLocal(false);
		EntornoPruebas.instala(carpeta.getRoot());

		assertTrue(EntornoPruebas.DIALOGOS.toString(), EntornoPruebas.DIALOGOS.stream().anyMatch(m -> m.startsWith("Error descargando ficheros")));
		// After the failed download no 2.1 folder may exist.
		assertFalse(new File(carpeta.getRoot(), "FundeWeb/2.1").exists());
	}

	@Test(timeout = 120000)
	public void laInstalacionLocalTomaLosPaquetesDeLaCarpetaDeOrigenYLaDejaComoEstaba() throws Exception {
		final File origen = carpeta.newFolder("origen");
		// Only the zips of update 0 for Linux 64 are copied, so the result is 2.1.0 with the 1.0
		// plugin and no later updates.
		final File[] paquetes = new File("stubs/ftp/pub/Fundeweb/instalaciones/2.1/lin/64/0").listFiles((dir, nombre) -> nombre.endsWith(".zip"));
		for (final File paquete : paquetes) {
			Files.copy(paquete.toPath(), new File(origen, paquete.getName()).toPath());
		}
		ControladorInstalacion.getInstance().setInstalacionLocal(true);
		ControladorInstalacion.getInstance().setPathOrigenLocalFundeWeb(origen.getPath());

		final File instalacion = EntornoPruebas.instala(carpeta.newFolder("home"));

		assertEquals("64-lin-2.1.0", new String(Files.readAllBytes(new File(instalacion, "version.txt").toPath()), StandardCharsets.UTF_8));
		assertTrue(new File(instalacion, "eclipse/plugins/org.fundeweb.tools_1.0.jar").exists());
		assertTrue(new File(instalacion, "servidores/wls1221_dev/dominios/fundeweb/config/config.xml").exists());
		// The source folder still holds exactly the files copied into it: the local install
		// neither deletes nor adds packages there.
		assertEquals(paquetes.length, origen.list().length);
	}
}
