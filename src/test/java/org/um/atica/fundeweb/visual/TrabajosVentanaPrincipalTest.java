/*
 * Drives the main window to update, repair and create workspaces on installations made by
 * EntornoPruebas.instala, against a sample FTP server shared by the whole class. Each test opens
 * MainFrameFundeWeb in the mode it needs and clicks buttons by their label. It then joins the
 * controller's worker thread and checks files on disk and the detail list the window shows. The
 * helper elementos turns that list into a bracketed string.
 */
package org.um.atica.fundeweb.visual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.um.atica.fundeweb.EntornoPruebas;
import org.um.atica.fundeweb.controllers.ControladorActualizacion;
import org.um.atica.fundeweb.controllers.ControladorCrearWorkspaces;
import org.um.atica.fundeweb.controllers.ControladorReparacion;
import org.um.atica.fundeweb.threads.ThreadReparacion;
import org.um.atica.fundeweb.util.Constantes;
import org.um.atica.fundeweb.util.FicherosUtil;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;

/**
 * Actualizar, reparar y crear workspace desde la ventana principal, sobre una instalación hecha
 * desde el servidor de muestra; con un version.txt vacío, la vista principal sin instalación.
 */
public class TrabajosVentanaPrincipalTest {

	/**
	 * Path of the m2e preferences inside a workspace, read for both the new and the default
	 * workspace.
	 */
	private static final String PREFS_M2E = ".metadata/.plugins/org.eclipse.core.runtime/.settings/org.eclipse.m2e.core.prefs";

	@ClassRule
	public static ExternalResource servidor = EntornoPruebas.servidorFtp();

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test(timeout = 300000)
	public void actualizaUnaInstalacion210HastaLa212() throws Exception {
		final File instalacion = EntornoPruebas.instala(carpeta.getRoot());
		// Marks the installation as 2.1.0 and removes the plugin an update brings, so the update
		// has to apply 2.1.1 and 2.1.2 again.
		Files.write(new File(instalacion, "version.txt").toPath(), "64-lin-2.1.0".getBytes());
		FicherosUtil.borrarFicheroDirectorio(new File(instalacion, "eclipse/plugins/org.fundeweb.tools_1.1.jar"));

		final MainFrameFundeWeb ventana = EntornoPruebas.abreVentana(MainFrameFundeWeb.WindowFordwardType.UPDATE, instalacion);
		EntornoPruebas.pulsa(ventana.getFrame().getContentPane(), "Actualizar");
		EntornoPruebas.espera(ControladorActualizacion.getInstance().getThread());

		assertEquals("64-lin-2.1.2", EntornoPruebas.lee(instalacion, "version.txt"));
		assertTrue(new File(instalacion, "eclipse/plugins/org.fundeweb.tools_1.1.jar").exists());
		// Each applied version is listed with " (instalada)" once done.
		assertEquals("[2.1.1 (instalada), 2.1.2 (instalada)]", elementos(ControladorActualizacion.getInstance().getDetalleActualizacion()));
		// When the work ends, the cancel button shows the finish label.
		assertEquals(Constantes.FINALIZAR, ControladorVisual.getInstance().getCancelBtn().getText());
		ventana.getFrame().dispose();
	}

	@Test(timeout = 60000)
	public void conVersionTxtVacioLaActualizacionAbreLaVistaPrincipalSinInstalacion() throws Exception {
		final File instalacion = carpeta.newFolder("FundeWeb", "2.1");
		// An empty version.txt counts as no installation, so the window offers Instalar and not
		// Actualizar.
		Files.write(new File(instalacion, "version.txt").toPath(), new byte[0]);

		final MainFrameFundeWeb ventana = EntornoPruebas.abreVentana(MainFrameFundeWeb.WindowFordwardType.UPDATE, instalacion);

		assertNotNull(EntornoPruebas.busca(ventana.getFrame().getContentPane(), JButton.class, "Instalar"));
		assertNull(EntornoPruebas.busca(ventana.getFrame().getContentPane(), JButton.class, "Actualizar"));
		ventana.getFrame().dispose();
	}

	@Test(timeout = 300000)
	public void reparaEclipseSinTocarElRestoDeLaInstalacion() throws Exception {
		final File instalacion = EntornoPruebas.instala(carpeta.getRoot());
		final String herramientas = EntornoPruebas.lee(instalacion, "utilidades/herramientas.properties");
		// Only the eclipse folder is deleted; herramientas.properties, read above, must come back
		// unchanged.
		FicherosUtil.borrarFicheroDirectorio(new File(instalacion, "eclipse"));

		final MainFrameFundeWeb ventana = EntornoPruebas.abreVentana(MainFrameFundeWeb.WindowFordwardType.REPAIR, instalacion);
		// Only the Eclipse module is selected for repair.
		EntornoPruebas.busca(ventana.getFrame().getContentPane(), JCheckBox.class, "Eclipse").setSelected(true);
		EntornoPruebas.pulsa(ventana.getFrame().getContentPane(), "Reparar");
		EntornoPruebas.espera(ControladorReparacion.getInstance().getThread());

		assertTrue(new File(instalacion, "eclipse/eclipse.exe").exists());
		assertTrue(new File(instalacion, "eclipse/dropins").isDirectory());
		assertTrue(new File(instalacion, "eclipse/plugins/org.fundeweb.tools_1.1.jar").exists());
		assertFalse(new File(instalacion, "eclipse/plugins/org.fundeweb.tools_1.0.jar").exists());
		// eclipse.ini is rewritten with the java path under this installation.
		assertTrue(EntornoPruebas.lee(instalacion, "eclipse/eclipse.ini").contains(carpeta.getRoot().getPath() + "/FundeWeb/2.1/java"));
		assertEquals(herramientas, EntornoPruebas.lee(instalacion, "utilidades/herramientas.properties"));
		assertEquals("64-lin-2.1.2", EntornoPruebas.lee(instalacion, "version.txt"));
		// The repair replays every version from 2.1.0, so the rebuilt eclipse ends with the 1.1
		// plugin and without 1.0.
		assertEquals("[2.1.0 (instalada), 2.1.1 (instalada), 2.1.2 (instalada)]",
				elementos(ControladorReparacion.getInstance().getDetalleRestauracion()));
		ventana.getFrame().dispose();
	}

	@Test(timeout = 300000)
	public void laReparacionNoDaPorInstaladaUnaVersionSiElServidorDejaDeResponder() throws Exception {
		final File instalacion = EntornoPruebas.instala(carpeta.getRoot());
		final MainFrameFundeWeb ventana = EntornoPruebas.abreVentana(MainFrameFundeWeb.WindowFordwardType.REPAIR, instalacion);
		EntornoPruebas.busca(ventana.getFrame().getContentPane(), JCheckBox.class, "Eclipse").setSelected(true);
		// The FTP address is saved so finally can restore it even if the repair fails.
		final String servidorFtp = System.getProperty("fundeweb.ftp");
		final int puertoCerrado = EntornoPruebas.puertoLibre();
		// El servidor deja de responder en cuanto la reparación va a pedir los ficheros de la primera versión
		final Handler corte = new StreamHandler() {
			@Override
			public void publish(final LogRecord registro) {
				// The handler sees each record of ThreadReparacion's logger; a message starting
				// with this text points fundeweb.ftp at a closed port, so later connections fail.
				if (registro.getMessage().startsWith("Obteniendo ficheros de reparación")) {
					System.setProperty("fundeweb.ftp", "127.0.0.1:" + puertoCerrado);
				}
			}
		};
		final Logger log = Logger.getLogger(ThreadReparacion.class.getName());
		log.addHandler(corte);
		try {
			EntornoPruebas.pulsa(ventana.getFrame().getContentPane(), "Reparar");
			EntornoPruebas.espera(ControladorReparacion.getInstance().getThread());
		} finally {
			// The handler and the address are restored so that other tests are not cut off.
			log.removeHandler(corte);
			System.setProperty("fundeweb.ftp", servidorFtp);
		}

		// No entry carries " (instalada)" because no version's files could be fetched.
		assertEquals("[2.1.0, 2.1.1, 2.1.2]", elementos(ControladorReparacion.getInstance().getDetalleRestauracion()));
		ventana.getFrame().dispose();
	}

	@Test(timeout = 300000)
	public void creaUnWorkspaceConTodasLasVersionesInstaladas() throws Exception {
		final File instalacion = EntornoPruebas.instala(carpeta.getRoot());

		final MainFrameFundeWeb ventana = EntornoPruebas.abreVentana(MainFrameFundeWeb.WindowFordwardType.MAIN, instalacion);
		EntornoPruebas.pulsa(ventana.getFrame().getContentPane(), "Crear workspace");
		// The only text field is found with a null label; the name "pruebas" gives the folder
		// workspace-pruebas.
		EntornoPruebas.busca(ventana.getFrame().getContentPane(), JTextField.class, null).setText("pruebas");
		EntornoPruebas.pulsa(ventana.getFrame().getContentPane(), "Crear");
		EntornoPruebas.espera(ControladorCrearWorkspaces.getInstance().getThread());

		final File workspace = new File(instalacion, "workspace-pruebas");
		assertTrue(new File(workspace, ".metadata/version-workspace.txt").exists());
		// The new workspace's m2e prefs hold only the line pointing at its own settings-2.1.1.xml.
		assertEquals("eclipse.m2.userSettingsFile=" + carpeta.getRoot().getPath() + "/FundeWeb/2.1/workspace-pruebas/settings-2.1.1.xml",
				EntornoPruebas.lee(workspace, PREFS_M2E));
		// The default workspace keeps its own settings path, so creating a workspace does not
		// overwrite it.
		assertTrue(EntornoPruebas.lee(instalacion, "workspace/" + PREFS_M2E).contains("/FundeWeb/2.1/workspace/settings"));
		ventana.getFrame().dispose();
	}

	/**
	 * Builds the same "[a, b]" form as List.toString from the list's model; an empty model gives
	 * "[]".
	 */
	private static String elementos(final JList<String> lista) {
		final ListModel<String> modelo = lista.getModel();
		final StringBuilder texto = new StringBuilder("[");
		for (int i = 0; i < modelo.getSize(); i++) {
			texto.append(i > 0 ? ", " : "").append(modelo.getElementAt(i));
		}
		return texto.append(']').toString();
	}
}
