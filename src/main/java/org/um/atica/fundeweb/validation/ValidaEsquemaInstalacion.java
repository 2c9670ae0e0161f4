/*
 * Base for validators that check an install directory and whether the version is listed on the FTP
 * server. valida first runs the subclass's directory check and then the FTP check, and it passes
 * only if both succeed.
 */
package org.um.atica.fundeweb.validation;

import java.util.List;

import org.um.atica.fundeweb.ftp.ControladorFTP;

public abstract class ValidaEsquemaInstalacion {

	private final String version;
	private final String arquitectura;
	private final String so;
	
	private final ControladorFTP controladorFTP;
	
	
	public ValidaEsquemaInstalacion(String version, String arquitectura, String so) {
		this.version = version;
		this.arquitectura = arquitectura;
		this.so = so;
		
		// Each validator makes its own ControladorFTP when it is built.
		this.controladorFTP = new ControladorFTP();
	}
	
	public boolean valida(String directorio) {
		// The && means the FTP lookup runs only when the directory check has already passed.
		return validaDirectorioInstalacion(directorio) && comprobarInstalacionValida();
	}

	
	protected abstract boolean validaDirectorioInstalacion(String directorio);

	public String getVersion() {
		return version;
	}

	public String getArquitectura() {
		return arquitectura;
	}

	public String getSo() {
		return so;
	}
	
	public boolean comprobarInstalacionValida() {
		// The version must be equal to one of the entries returned for this architecture and
		// operating system. An empty list gives false.
		List<String> versionesPadre = controladorFTP.obtenerInstalacionesPadre(this.arquitectura, this.so);
		
		for(String versionPadre: versionesPadre) {
			if(version.equals(versionPadre)) {
				return true;
			}
		}
		
		return false;
	}	
}
