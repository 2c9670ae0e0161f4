/*
 * Chooses the install-layout validator for a version: "2.0" and "2.1" get their own checks, and
 * any other version string gets a validator that always rejects.
 */
package org.um.atica.fundeweb.validation;

public class FactoriaEsquemasValidacion {

	public static ValidaEsquemaInstalacion getValidaEsquemaInstalacion(
			String version, String arquitectura, String so) {

		switch (version) {
		case "2.0":
			return new ValidaEsquemaInstalacion20(version, arquitectura, so);
		case "2.1":
			return new ValidaEsquemaInstalacion21(version, arquitectura, so);
		// Matching is exact, so a value such as "2.1.0" also takes this branch.
		default:
			return new ValidaEsquemaInstalacionVacia(version, arquitectura, so);
		}
	}

}
