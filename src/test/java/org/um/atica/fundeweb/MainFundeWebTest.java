/*
 * Tests start-up two ways. One calls MainFundeWeb.main as superuser and waits for the main window
 * to show. The other builds a small jar in a folder whose name has a space, then checks that
 * PosixSudo runs it and returns its exit status. Each test has its own temporary folder and a 60
 * second timeout.
 */
package org.um.atica.fundeweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JButton;
import javax.swing.JFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.um.atica.fundeweb.util.Constantes;

import com.calrerel.java.suapp.SU;
import com.calrerel.java.suapp.posix.PosixSudo;

/**
 * Arranque: como root, SU ejecuta la aplicación en este mismo proceso y se abre la ventana
 * principal sobre la carpeta de -dir:; sin serlo, la vuelve a lanzar con sudo.
 */
public class MainFundeWebTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test(timeout = 60000)
	public void comoRootAbreLaVentanaPrincipalEnEsteProceso() throws Exception {
		// Skipped, not failed, unless the process already runs as superuser.
		assumeTrue(SU.isSuperUser());
		// The port is free and closed, so no FTP server answers on it.
		System.setProperty("fundeweb.ftp", "127.0.0.1:" + EntornoPruebas.puertoLibre());

		MainFundeWeb.main(new String[] {"-dir:" + carpeta.newFolder("sin-instalacion").getPath()});

		assertTrue(SU.daemon);
		JFrame ventana = null;
		// Polls every 200 ms until a showing frame has the installer title; only the test timeout
		// bounds this loop.
		while (ventana == null) {
			Thread.sleep(200);
			for (final Frame frame : Frame.getFrames()) {
				if (frame.isShowing() && Constantes.TITULO_INSTALADOR.equals(frame.getTitle())) {
					ventana = (JFrame) frame;
				}
			}
		}
		// On a folder with no installation, Instalar is present and Actualizar is absent.
		assertNotNull(EntornoPruebas.busca(ventana.getContentPane(), JButton.class, "Instalar"));
		assertNull(EntornoPruebas.busca(ventana.getContentPane(), JButton.class, "Actualizar"));
	}

	@Test(timeout = 60000)
	public void relanzaConSudoUnJarDeUnaRutaConEspacios() throws Exception {
		final File jar = new File(carpeta.newFolder("con espacio"), "sale.jar");
		final Manifest manifiesto = new Manifest();
		manifiesto.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifiesto.getMainAttributes().put(Attributes.Name.MAIN_CLASS, Sale.class.getName());
		// The compiled Sale class is copied into the jar under its package path, so the jar runs
		// on its own.
		final String clase = Sale.class.getName().replace('.', '/') + ".class";
		try (JarOutputStream salida = new JarOutputStream(new FileOutputStream(jar), manifiesto)) {
			salida.putNextEntry(new JarEntry(clase));
			salida.write(Files.readAllBytes(new File(Sale.class.getResource("/" + clase).toURI()).toPath()));
		}
		// como si este proceso se hubiera arrancado con java -jar "<ruta con espacio>/sale.jar" 7
		final String comando = System.getProperty("sun.java.command");
		final String classPath = System.getProperty("java.class.path");
		System.setProperty("sun.java.command", jar.getPath() + " 7");
		System.setProperty("java.class.path", jar.getPath());
		try {
			// 7 can only come back as the exit status of the relaunched Sale, so the argument
			// reached the child.
			assertEquals(7, new PosixSudo().run(new String[] {"7"}));
		} finally {
			// Both properties are restored even on failure, so later tests in this JVM see the
			// real values.
			System.setProperty("sun.java.command", comando);
			System.setProperty("java.class.path", classPath);
		}
	}

	/** Programa del jar relanzado: termina con el estado que recibe. */
	public static class Sale {
		public static void main(final String[] args) {
			// A missing or non-numeric argument throws instead of exiting.
			System.exit(Integer.parseInt(args[0]));
		}
	}
}
