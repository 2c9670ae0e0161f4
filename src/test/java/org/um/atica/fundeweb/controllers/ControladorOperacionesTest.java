/*
 * Feeds operation XML files from the /operaciones test resources to ControladorOperaciones and
 * checks the resulting changes on a small FundeWeb/2.1 tree. Before each test the singleton is
 * reset. The global context then gets the home, parent version 2.1, two workspaces and the
 * installation path. Last, a few files are written for the operations to delete, edit or archive.
 * The tests cover each operation type, module filtering for a repair, an element added in every
 * workspace and the abort on a malformed file.
 */
package org.um.atica.fundeweb.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.um.atica.fundeweb.EntornoPruebas;
import org.um.atica.fundeweb.exceptions.AbortOperationException;
import org.um.atica.fundeweb.util.GlobalContextHelper;

/**
 * Fichero de operaciones ejecutado por ControladorOperaciones sobre una carpeta pequeña.
 */
public class ControladorOperacionesTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private File instalacion;

	@Before
	public void preparaInstalacion() throws Exception {
		// The controller is a singleton; clearing it keeps state left by a previous test out of
		// this one.
		ControladorOperaciones.clearInstance();
		EntornoPruebas.preparaBarraOperaciones();
		GlobalContextHelper.putFundeWebHome(carpeta.getRoot().getPath());
		GlobalContextHelper.putVersionPadre("2.1");
		// Two workspaces, so operations aimed at the workspace can be checked to run once in each.
		GlobalContextHelper.putWorkspaces(new String[] {"workspace", "workspace-dos"});
		instalacion = new File(carpeta.getRoot(), "FundeWeb/2.1");
		GlobalContextHelper.putRutaInstalacion(instalacion.getPath());
		// Seed files: a folder to empty, a file to delete, text to edit, an XML to insert into and
		// properties to change.
		escribe("borrar/basura.txt", "x");
		escribe("antiguo.txt", "antiguo");
		escribe("conf/a.txt", "viejo viejo");
		escribe("conf/config.xml", "<config><b/></config>");
		escribe("conf/app.properties", "puerto=80\nobsoleta=si\n");
	}

	@Test
	public void ejecutaCadaTipoDeOperacionAntesYDespuesDeDescomprimir() throws Exception {
		ControladorOperaciones.getInstance().ejecutaOperaciones(recurso("operaciones.xml"));
		// Both phases run in order, as in an install; the assertions cover changes made by either
		// phase.
		ControladorOperaciones.getInstance().ejecutaOperacionesDespuesDescomprimir();

		// borrar stays as a directory but its content is gone.
		assertTrue(new File(instalacion, "borrar").isDirectory());
		assertEquals(0, new File(instalacion, "borrar").list().length);
		assertTrue(new File(instalacion, "nuevo.txt").exists());
		assertFalse(new File(instalacion, "antiguo.txt").exists());
		// The original "viejo viejo" became "viejo nuevo", with a header line added in front.
		assertEquals("# cabecera\nviejo nuevo", lee("conf/a.txt"));
		final String xml = lee("conf/config.xml");
		// The new element must come after the first character and before <b/>, so it was inserted
		// ahead of its sibling.
		assertTrue(xml, xml.indexOf("<a x=\"1\"/>") > 0 && xml.indexOf("<a x=\"1\"/>") < xml.indexOf("<b/>"));
		// .metadata/marca in both workspaces shows that a workspace operation is repeated for each
		// workspace in the context.
		assertTrue(new File(instalacion, "workspace/.metadata/marca").isFile());
		assertTrue(new File(instalacion, "workspace-dos/.metadata/marca").isFile());
		final Properties propiedades = new Properties();
		propiedades.load(Files.newInputStream(new File(instalacion, "conf/app.properties").toPath()));
		// puerto went from 80 to 8080, and the key obsoleta was removed.
		assertEquals("8080", propiedades.getProperty("puerto"));
		assertFalse(propiedades.containsKey("obsoleta"));
		// The archive keeps the folder prefix, so the file is stored as conf/config.xml.
		try (ZipFile zip = new ZipFile(new File(instalacion, "copia/conf.zip"))) {
			assertTrue(zip.getEntry("conf/config.xml") != null);
		}
	}

	@Test
	public void unaReparacionSoloEjecutaLasOperacionesDeSusModulos() throws Exception {
		// Only operations of module servidores#wls1221_dev run: the server file appears, but
		// neither the domain file nor the eclipse file does.
		ControladorOperaciones.getInstance().ejecutaOperaciones(Collections.singletonList("servidores#wls1221_dev"), recurso("modulos.xml"));

		assertTrue(new File(instalacion, "servidores/wls1221_dev/servidor.txt").exists());
		assertFalse(new File(instalacion, "servidores/wls1221_dev/dominios/fundeweb/dominio.txt").exists());
		assertFalse(new File(instalacion, "eclipse/eclipse.txt").exists());

		// Reset between runs so the second call starts from a fresh controller.
		ControladorOperaciones.clearInstance();
		// Asking for dominios#wls1221_dev then creates the domain file.
		ControladorOperaciones.getInstance().ejecutaOperaciones(Arrays.asList("dominios#wls1221_dev"), recurso("modulos.xml"));
		assertTrue(new File(instalacion, "servidores/wls1221_dev/dominios/fundeweb/dominio.txt").exists());
	}

	/** Un add-element con after (y sin before) en un fichero del workspace: se copia a cada workspace. */
	@Test(timeout = 60000)
	public void anadeElElementoDetrasDelHermanoEnCadaWorkspace() throws Exception {
		// Both workspaces start from the same XML so the results can be compared.
		escribe("workspace/config.xml", "<config><b/></config>");
		escribe("workspace-dos/config.xml", "<config><b/></config>");

		ControladorOperaciones.getInstance().ejecutaOperaciones(recurso("xml-workspace.xml"));

		for (final String workspace : new String[] {"workspace", "workspace-dos"}) {
			final String xml = lee(workspace + "/config.xml");
			// Here <b/> must come first, because the element goes after its sibling.
			assertTrue(xml, xml.indexOf("<b/>") >= 0 && xml.indexOf("<b/>") < xml.indexOf("<a x=\"1\"/>"));
		}
	}

	@Test(timeout = 60000)
	public void unFicheroDeOperacionesMalFormadoAbortaConSuError() throws Exception {
		// Dialogs are answered automatically and recorded in DIALOGOS, so the error shown to the
		// user can be checked.
		EntornoPruebas.contestaDialogos();
		try {
			ControladorOperaciones.getInstance().ejecutaOperaciones(recurso("mal-formado.xml"));
			fail("Debe abortar");
		} catch (final AbortOperationException e) {
			// The abort message begins with the reading error, followed by the path.
			assertTrue(e.getMessage(), e.getMessage().startsWith("Error leyendo comandos de la ruta: "));
		}
		// The same error must also have been shown as a dialog.
		assertTrue(EntornoPruebas.DIALOGOS.toString(), EntornoPruebas.DIALOGOS.stream().anyMatch(m -> m.startsWith("Error leyendo comandos")));
	}

	private File recurso(final String nombre) throws Exception {
		// The resource's URL is turned into a File through its URI, which requires it to be a
		// plain file on the classpath, not an entry inside a jar.
		return new File(getClass().getResource("/operaciones/" + nombre).toURI());
	}

	private void escribe(final String ruta, final String contenido) throws Exception {
		final File fichero = new File(instalacion, ruta);
		// Parent folders are created first so nested paths can be written into a fresh tree; an
		// existing file is overwritten.
		fichero.getParentFile().mkdirs();
		Files.write(fichero.toPath(), contenido.getBytes(StandardCharsets.UTF_8));
	}

	private String lee(final String ruta) throws Exception {
		// Reads as UTF-8, matching escribe.
		return new String(Files.readAllBytes(new File(instalacion, ruta).toPath()), StandardCharsets.UTF_8);
	}
}
