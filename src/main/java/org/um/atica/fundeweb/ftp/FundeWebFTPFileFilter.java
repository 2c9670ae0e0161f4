package org.um.atica.fundeweb.ftp;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPFileFilter;
import org.um.atica.fundeweb.util.Constantes;

/**
 * Filtro de lo que se descarga de una versión del servidor: los paquetes FundeWeb-*.zip y el
 * fichero de operaciones.
 */
public class FundeWebFTPFileFilter implements FTPFileFilter {

	@Override
	public boolean accept(final FTPFile fichero) {
		return fichero != null && fichero.isFile()
				&& ((fichero.getName().startsWith("FundeWeb-") && fichero.getName().endsWith(".zip"))
						|| Constantes.FICHERO_OPERACIONES.equals(fichero.getName()));
	}
}
