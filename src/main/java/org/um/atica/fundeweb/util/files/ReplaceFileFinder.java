/*
 * Applies one configured search-and-replace to a file's text. process reads the whole file and
 * resolves the search, replacement and ignore texts through
 * ParametersUtils.parameterExpressionParser. If any ignore text is found, the file is left as it
 * is. Otherwise the first, last or every match is replaced, as a regular expression or as literal
 * text, and the file is overwritten.
 */
package org.um.atica.fundeweb.util.files;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.um.atica.fundeweb.util.ParametersUtils;
import org.um.atica.fundeweb.util.StringUtil;
import org.um.atica.fundeweb.xml.ficherocomandos.ReplaceOnFileType;
import org.um.atica.fundeweb.xml.ficherocomandos.TextOrRegexpType;

/**
 * Clase para hacer los reemplazos en los ficheros que cumplan el patrón definido
 * 
 *
 */
public class ReplaceFileFinder extends FileFinder {

	/**
	 * The logger is keyed by this class's name.
	 */
	private static Logger log = Logger.getLogger(ReplaceFileFinder.class
			.getName());

	/**
	 * Holds the search text, its regexp flag, the replacement, the FIRST/LAST/other match mode and
	 * the ignore texts.
	 */
	private final ReplaceOnFileType reemplazo;

	/**
	 * Constructor
	 * 
	 * @param pattern
	 *            patrón que tiene que cumplir el fichero para realizar los
	 *            reemplazos
	 * @param reemplazo
	 *            datos del reemplazo a realizar
	 */
	public ReplaceFileFinder(String pattern, ReplaceOnFileType reemplazo) {
		super(pattern);
		this.reemplazo = reemplazo;
	}

	/**
	 * Realizar los reempazos definidos en el fichero
	 * 
	 */
	@Override
	public void process(Path file) {
		log.log(Level.INFO, "Actualizando fichero: " + file.toString());

		try {
			// The file is decoded and later encoded with the platform default charset, because no
			// charset is passed.
			String content = new String(Files.readAllBytes(file));
			String cadenaBusqueda = ParametersUtils
					.parameterExpressionParser(reemplazo.getSearch().getValue());
			String cadenaReemplazo = ParametersUtils
					.parameterExpressionParser(reemplazo.getReplace());

			// Obtener los textos que se tienen que ignorar
			if (reemplazo.getIgnoreIfContains() != null
					&& reemplazo.getIgnoreIfContains().length() > 0) {
				// The single ignoreIfContains string is turned into a literal, non-regex entry and
				// put at index 0, so it is checked before the list's own entries.
				TextOrRegexpType ignore = new TextOrRegexpType();
				ignore.setValue(reemplazo.getIgnoreIfContains());
				ignore.setRegexp(Boolean.FALSE);
				reemplazo.getIgnoreIfContainsText().add(0, ignore);
			}

			// Comprobar si hay que ignorar la busqueda
			boolean reemplazar = true;
			// The first ignore text found in the content stops the loop and cancels the
			// replacement, and the file is not written.
			for (TextOrRegexpType ignorarTexto : reemplazo
					.getIgnoreIfContainsText()) {
				boolean ignorar = false;

				String valorIgnorarTexto = ParametersUtils
						.parameterExpressionParser(ignorarTexto.getValue());

				if (ignorarTexto.isRegexp()) {
					// An invalid expression throws PatternSyntaxException, which is not an
					// IOException, so it leaves this method uncaught.
					Pattern pattern = Pattern.compile(valorIgnorarTexto);
					Matcher matcher = pattern.matcher(content);
					ignorar = matcher.find();
				} else {
					ignorar = content.contains(valorIgnorarTexto);
				}

				if (ignorar) {
					log.warning("No se realiza el reemplazo en el fichero, contiene la cadena ["
							+ valorIgnorarTexto + "].");
					reemplazar = false;
					break;
				}
			}

			if (reemplazar) {
				// In regex mode the replacement keeps group references, so searching "(\d+)" and
				// replacing with "n$1" turns "v12" into "vn12".
				if (reemplazo.getSearch().isRegexp()) {
					Pattern pattern = Pattern.compile(cadenaBusqueda);
					Matcher matcher = pattern.matcher(content);

					switch (reemplazo.getMatches()) {
					case FIRST:
						content = matcher.replaceFirst(cadenaReemplazo);
						break;
					case LAST:
						content = StringUtil.replaceLast(matcher,content,cadenaReemplazo);
						break;
					// Any match mode other than FIRST or LAST replaces every occurrence.
					default:
						content = matcher.replaceAll(cadenaReemplazo);
						break;
					}
				} else {
					// Quoting makes the search a regex literal and escapes '$' and '\' in the
					// replacement, so the plain text is matched and inserted exactly as given.
					cadenaBusqueda = Pattern.quote(cadenaBusqueda);
					cadenaReemplazo = Matcher.quoteReplacement(cadenaReemplazo);
					switch (reemplazo.getMatches()) {
					case FIRST:
						content = StringUtil.replaceFirst(content, cadenaBusqueda, cadenaReemplazo);
						break;
					case LAST:
						content = StringUtil.replaceLast(content, cadenaBusqueda, cadenaReemplazo);
						break;
					default:
						content = StringUtil.replaceAll(content, cadenaBusqueda, cadenaReemplazo);
						break;
					}
				}

				// The file is rewritten even when nothing matched, with the same content.
				Files.write(file, content.getBytes());
			}
		} catch (IOException e) {
			log.severe("Error al realizar los reemplazos en el fichero ["
					+ file.toString() + "]. Razon: " + e.getMessage());
		}
	}

}
