package org.um.atica.fundeweb.util;

import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Expande los parámetros que pueden contener las rutas y textos del fichero de operaciones.
 * Un parámetro tiene la forma ${NOMBRE}: FUNDEWEB_HOME, FUNDEWEB_USER_HOME, RUTA_INSTALACION y
 * VERSION_PADRE toman el valor de la instalación en curso; cualquier otro nombre, el de la
 * propiedad del sistema (por ejemplo user.name) o, si no existe, el de la variable de entorno.
 */
public class ParametersUtils {

	private static Logger log = Logger.getLogger(ParametersUtils.class.getName());

	private static final Pattern PARAMETRO = Pattern.compile("\\$\\{([^}]+)\\}");

	/**
	 * Expande los parámetros del texto. Un texto sin parámetros se devuelve tal cual.
	 * @param texto texto con parámetros
	 * @return texto con los parámetros expandidos; los desconocidos se dejan como están
	 */
	public static String parameterExpressionParser(final String texto) {
		if (texto == null || !texto.contains("${")) {
			return texto;
		}
		final Matcher matcher = PARAMETRO.matcher(texto);
		final StringBuffer resultado = new StringBuffer();
		while (matcher.find()) {
			String valor = valorParametro(matcher.group(1));
			if (valor == null) {
				log.warning("Parametro desconocido " + matcher.group() + " en [" + GlobalContextHelper.getUsernameIndicator() + "].");
				valor = matcher.group();
			}
			matcher.appendReplacement(resultado, Matcher.quoteReplacement(valor));
		}
		return matcher.appendTail(resultado).toString();
	}

	private static String valorParametro(final String nombre) {
		switch (nombre) {
		case Constantes.FUNDEWEB_HOME:
			return GlobalContextHelper.getFundeWebHome();
		case Constantes.FUNDEWEB_USER_HOME:
			return GlobalContextHelper.getFundeWebUserHome();
		case "RUTA_INSTALACION":
			return GlobalContextHelper.getRutaInstalacion();
		case "VERSION_PADRE":
			return GlobalContextHelper.getVersionPadre();
		default:
			return System.getProperty(nombre, System.getenv(nombre));
		}
	}
}
