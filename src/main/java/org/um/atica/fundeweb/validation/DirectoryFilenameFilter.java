/*
 * Accepts only those names in the listed directory that are themselves subdirectories.
 */
package org.um.atica.fundeweb.validation;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filtro que solo acepta los subdirectorios.
 */
public class DirectoryFilenameFilter implements FilenameFilter {

	@Override
	public boolean accept(final File directorio, final String nombre) {
		// Each name is resolved against the directory being listed.
		return new File(directorio, nombre).isDirectory();
	}
}
