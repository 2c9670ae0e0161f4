/*
 * Builds a zip with one entry under FundeWeb/2.1/workspace and one that climbs two levels up, then
 * unpacks it into instalacion/workspace-dos.
 */
package org.um.atica.fundeweb.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Descompresión de los paquetes: quita la ruta inicial indicada y nunca escribe fuera del destino.
 */
public class ZipUtilTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void quitaLaRutaInicialYNoEscribeFueraDelDestino() throws Exception {
		final File zip = carpeta.newFile("FundeWeb-2.1.0-workspace.zip");
		try (ZipOutputStream salida = new ZipOutputStream(new FileOutputStream(zip))) {
			for (final String entrada : new String[] {"FundeWeb/2.1/workspace/.metadata/a.txt", "../../fuera.txt"}) {
				salida.putNextEntry(new ZipEntry(entrada));
				salida.write('x');
				salida.closeEntry();
			}
		}
		final File destino = new File(carpeta.getRoot(), "instalacion/workspace-dos");

		// The prefix uses # as its separator, so FundeWeb#2.1#workspace strips
		// FundeWeb/2.1/workspace and .metadata/a.txt lands directly in the destination.
		ZipUtil.descomprime(zip, destino, null, null, "FundeWeb#2.1#workspace");

		assertTrue(new File(destino, ".metadata/a.txt").isFile());
		// From instalacion/workspace-dos, ../../fuera.txt resolves to the temporary root, and
		// nothing may be written there.
		assertFalse(new File(carpeta.getRoot(), "fuera.txt").exists());
	}
}
