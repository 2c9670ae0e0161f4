/*
 * Validator for unknown versions. It rejects every directory without looking at it and never makes
 * the FTP lookup.
 */
package org.um.atica.fundeweb.validation;

public class ValidaEsquemaInstalacionVacia extends ValidaEsquemaInstalacion {

	public ValidaEsquemaInstalacionVacia(String version, String arquitectura,
			String so) {
		super(version, arquitectura, so);
	}

	@Override
	protected boolean validaDirectorioInstalacion(String directorio) {
		return false;
	}
	
	/**
	 * The override skips the base class's FTP check, so the answer is always false.
	 */
	@Override
	public boolean valida(String directorio) {
		return false;
	}
}
