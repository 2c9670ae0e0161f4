package org.um.atica.fundeweb.visual.reparacion;

import org.apache.commons.net.ftp.FTPFile;

/**
 * Fichero del servidor de distribución que se descarga en una reparación, con el directorio
 * del servidor en el que está.
 */
public class FicheroReparacion {

	private final FTPFile fichero;

	private final String ruta;

	/**
	 * @param fichero fichero del servidor
	 * @param ruta directorio del servidor en el que está
	 */
	public FicheroReparacion(final FTPFile fichero, final String ruta) {
		this.fichero = fichero;
		this.ruta = ruta;
	}

	public FTPFile getFichero() {
		return fichero;
	}

	public String getRuta() {
		return ruta;
	}
}
