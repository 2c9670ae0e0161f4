package org.um.atica.fundeweb.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utilidades para el tratamiento de cadenas.
 */
public class StringUtil {

	/**
	 * @param cadena cadena a comprobar
	 * @return true si la cadena es nula o no tiene más que espacios
	 */
	public static boolean esCadenaVacia(final String cadena) {
		return cadena == null || cadena.trim().isEmpty();
	}

	/**
	 * Reemplaza la primera coincidencia del patrón en el texto.
	 * @param texto texto original
	 * @param patron expresión regular a buscar
	 * @param reemplazo texto de reemplazo
	 * @return texto con el reemplazo
	 */
	public static String replaceFirst(final String texto, final String patron, final String reemplazo) {
		return Pattern.compile(patron).matcher(texto).replaceFirst(reemplazo);
	}

	/**
	 * Reemplaza todas las coincidencias del patrón en el texto.
	 * @param texto texto original
	 * @param patron expresión regular a buscar
	 * @param reemplazo texto de reemplazo
	 * @return texto con los reemplazos
	 */
	public static String replaceAll(final String texto, final String patron, final String reemplazo) {
		return Pattern.compile(patron).matcher(texto).replaceAll(reemplazo);
	}

	/**
	 * Reemplaza la última coincidencia del patrón en el texto.
	 * @param texto texto original
	 * @param patron expresión regular a buscar
	 * @param reemplazo texto de reemplazo
	 * @return texto con el reemplazo
	 */
	public static String replaceLast(final String texto, final String patron, final String reemplazo) {
		return replaceLast(Pattern.compile(patron).matcher(texto), texto, reemplazo);
	}

	/**
	 * Reemplaza la última coincidencia del buscador en el texto.
	 * @param matcher buscador sobre el texto
	 * @param texto texto original
	 * @param reemplazo texto de reemplazo
	 * @return texto con el reemplazo
	 */
	public static String replaceLast(final Matcher matcher, final String texto, final String reemplazo) {
		int inicio = -1;
		matcher.reset();
		while (matcher.find()) {
			inicio = matcher.start();
		}
		if (inicio < 0) {
			return texto;
		}
		matcher.find(inicio);
		final StringBuffer resultado = new StringBuffer();
		matcher.appendReplacement(resultado, reemplazo);
		return matcher.appendTail(resultado).toString();
	}
}
