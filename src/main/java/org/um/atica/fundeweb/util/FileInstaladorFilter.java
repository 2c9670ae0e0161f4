package org.um.atica.fundeweb.util;

import java.io.File;
import java.io.FileFilter;

/**
 * Filtro de los ficheros de instalación de un directorio local: los que empiezan por
 * el prefijo y tienen la extensión indicada.
 */
public class FileInstaladorFilter implements FileFilter {

	private final String prefijo;

	private final String extension;

	/**
	 * @param prefijo comienzo del nombre de los ficheros
	 * @param extension extensión de los ficheros, sin el punto
	 */
	public FileInstaladorFilter(final String prefijo, final String extension) {
		this.prefijo = prefijo;
		this.extension = extension;
	}

	@Override
	public boolean accept(final File fichero) {
		return fichero.isFile() && fichero.getName().startsWith(prefijo) && fichero.getName().endsWith("." + extension);
	}
}
