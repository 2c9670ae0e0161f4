/*
 * Checks that iniciaUpgrade moves the installation folder named in the global context to a sibling
 * named after the old version and architecture, together with its contents. For example, 2.0 and
 * 32 turn FundeWeb/2.1 into FundeWeb/2.0-32.
 */
package org.um.atica.fundeweb.controllers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.um.atica.fundeweb.util.GlobalContextHelper;

/**
 * El upgrade aparta la instalación anterior con su versión y arquitectura.
 */
public class ControladorUpgradeTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void apartaLaInstalacionAnteriorConSuVersionYArquitectura() throws Exception {
		final File instalacion = carpeta.newFolder("FundeWeb", "2.1");
		// An empty version.txt is enough to see the contents travel with the folder.
		new File(instalacion, "version.txt").createNewFile();
		GlobalContextHelper.putRutaInstalacion(instalacion.getPath());

		ControladorUpgrade.getInstance().iniciaUpgrade("2.0", "32");

		assertFalse(instalacion.exists());
		assertTrue(new File(carpeta.getRoot(), "FundeWeb/2.0-32/version.txt").exists());
	}
}
