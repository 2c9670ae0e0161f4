package org.um.atica.fundeweb;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.awt.Frame;
import java.net.ServerSocket;

import javax.swing.JButton;
import javax.swing.JFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.um.atica.fundeweb.util.Constantes;

import com.calrerel.java.suapp.SU;

/**
 * Arranque: como root, SU ejecuta la aplicación en este mismo proceso y se abre la ventana
 * principal sobre la carpeta de -dir:.
 */
public class MainFundeWebTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test(timeout = 60000)
	public void comoRootAbreLaVentanaPrincipalEnEsteProceso() throws Exception {
		assumeTrue(SU.isSuperUser());
		try (ServerSocket libre = new ServerSocket(0)) {
			System.setProperty("fundeweb.ftp", "127.0.0.1:" + libre.getLocalPort());
		}

		MainFundeWeb.main(new String[] {"-dir:" + carpeta.newFolder("sin-instalacion").getPath()});

		assertTrue(SU.daemon);
		JFrame ventana = null;
		while (ventana == null) {
			Thread.sleep(200);
			for (final Frame frame : Frame.getFrames()) {
				if (frame.isShowing() && Constantes.TITULO_INSTALADOR.equals(frame.getTitle())) {
					ventana = (JFrame) frame;
				}
			}
		}
		assertNotNull(EntornoPruebas.busca(ventana.getContentPane(), JButton.class, "Instalar"));
		assertNull(EntornoPruebas.busca(ventana.getContentPane(), JButton.class, "Actualizar"));
	}
}
