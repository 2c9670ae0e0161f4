package org.um.atica.fundeweb.util;

/**
 * Reemplazos de los patrones @NOMBRE@ de los ficheros configurables de la instalación.
 */
public class ReemplazosManager {

	/**
	 * Patrones de reemplazo: en los ficheros aparecen como @NOMBRE@.
	 */
	public enum ReemplazosEnum {
		/** Dominio del usuario. */
		USER_DOMAIN,
		/** Perfil (directorio personal) del usuario. */
		USER_PROFILE,
		/** Versión de FundeWeb instalada, por ejemplo 2.1.2. */
		VERSION_FUNDEWEB
	}

	/**
	 * Obtiene el valor con el que se sustituye el patrón.
	 * @param patron patrón a sustituir
	 * @return valor del patrón, o una cadena vacía si el entorno no lo define
	 */
	public static String getReemplazo(final ReemplazosEnum patron) {
		String valor;
		switch (patron) {
		case USER_DOMAIN:
			valor = EntornoUtil.getUserDomain();
			break;
		case USER_PROFILE:
			valor = EntornoUtil.getUserProfile();
			break;
		default:
			valor = EntornoUtil.getNumeroVersion();
			break;
		}
		return valor == null ? "" : valor;
	}
}
