package org.um.atica.fundeweb.util.files;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.um.atica.fundeweb.util.ParametersUtils;
import org.um.atica.fundeweb.xml.ficherocomandos.AppendToFileType;
import org.um.atica.fundeweb.xml.ficherocomandos.PositionType;
import org.um.atica.fundeweb.xml.ficherocomandos.TextOrRegexpType;

/**
 * Clase que se usa para añadir contenido al inicio o final de un fichero
 * 
 *
 */
public class AppendToFileFinder extends FileFinder {

	private static Logger log = Logger.getLogger(ReplaceFileFinder.class
			.getName());

	private final AppendToFileType appendToFile;

	/**
	 * Constructor
	 * 
	 * @param pattern
	 *            pattern que tiene que cumplir el fichero para sobreescribirlo
	 * @param appendToFile
	 *            datos de la accion para añadir contenido a un fichero
	 */
	public AppendToFileFinder(String pattern, AppendToFileType appendToFile) {
		super(pattern);
		this.appendToFile = appendToFile;
	}

	/**
	 * Añadir contenido al fichero
	 * 
	 */
	@Override
	public void process(Path file) {
		log.log(Level.INFO, "Añadir contenido al fichero: " + file.toString()
				+ ", crear el fichero sino existe '"
				+ appendToFile.isCreateFileIfNotExist() + "'.");

		try {
			String content = new String(Files.readAllBytes(file));
			String cadenaAppend = ParametersUtils
					.parameterExpressionParser(appendToFile.getData());

			// Obtener los textos que se tienen que ignorar
			if (appendToFile.getIgnoreIfContains() != null
					&& appendToFile.getIgnoreIfContains().length() > 0) {
				TextOrRegexpType ignore = new TextOrRegexpType();
				ignore.setValue(appendToFile.getIgnoreIfContains());
				ignore.setRegexp(Boolean.FALSE);
				appendToFile.getIgnoreIfContainsText().add(0, ignore);
			}

			// Comprobar si hay que ignorar el añadir el texto
			boolean añadir = true;
			for (TextOrRegexpType ignorarTexto : appendToFile
					.getIgnoreIfContainsText()) {
				boolean ignorar = false;

				String valorIgnorarTexto = ParametersUtils
						.parameterExpressionParser(ignorarTexto.getValue());

				if (ignorarTexto.isRegexp()) {
					Pattern pattern = Pattern.compile(valorIgnorarTexto);
					Matcher matcher = pattern.matcher(content);
					ignorar = matcher.find();
				} else {
					ignorar = content.contains(valorIgnorarTexto);
				}

				if (ignorar) {
					log.warning("No se puede añadir en el fichero, contiene la cadena ["
							+ valorIgnorarTexto + "].");
					añadir = false;
					break;
				}
			}

			if (añadir) {
				if (appendToFile.getPosition().equals(PositionType.TOP)) {
					content = cadenaAppend + content;
				} else {
					content = content + cadenaAppend;
				}

				Files.write(file, content.getBytes());
			}

		} catch (IOException e) {
			log.severe("Error al añadir en el fichero [" + file.toString()
					+ "]. Razon: " + e.getMessage());
		}
	}

}
