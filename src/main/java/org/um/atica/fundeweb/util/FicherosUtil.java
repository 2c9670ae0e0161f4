package org.um.atica.fundeweb.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utilidades para el tratamiento de ficheros y directorios.
 */
public class FicherosUtil {

	private static Logger log = Logger.getLogger(FicherosUtil.class.getName());

	/**
	 * Borra un fichero o un directorio con todo su contenido. Un enlace se borra sin seguirlo.
	 * @param ruta fichero o directorio
	 * @return true si se ha borrado
	 */
	public static boolean borrarFicheroDirectorio(final Path ruta) {
		if (!Files.exists(ruta, LinkOption.NOFOLLOW_LINKS)) {
			return false;
		}
		try {
			Files.walkFileTree(ruta, new SimpleFileVisitor<Path>() {
				@Override
				public FileVisitResult visitFile(final Path fichero, final BasicFileAttributes attrs) throws IOException {
					Files.delete(fichero);
					return FileVisitResult.CONTINUE;
				}

				@Override
				public FileVisitResult postVisitDirectory(final Path directorio, final IOException e) throws IOException {
					Files.delete(directorio);
					return FileVisitResult.CONTINUE;
				}
			});
			return true;
		} catch (final IOException e) {
			log.warning("No se ha podido borrar [" + ruta + "]: " + e.getMessage());
			return false;
		}
	}

	public static boolean borrarFicheroDirectorio(final File fichero) {
		return borrarFicheroDirectorio(fichero.toPath());
	}

	public static boolean borrarFicheroDirectorio(final String ruta) {
		return borrarFicheroDirectorio(Paths.get(ruta));
	}

	/**
	 * Crea un directorio y los que le falten por encima.
	 * @param directorio directorio a crear
	 * @param force si existe, se vacía
	 * @return true si el directorio existe al terminar
	 */
	public static boolean crearDirectorio(final File directorio, final boolean force) {
		if (force) {
			borrarFicheroDirectorio(directorio);
		}
		return directorio.mkdirs() || directorio.isDirectory();
	}

	public static boolean crearDirectorio(final Path directorio) {
		return crearDirectorio(directorio.toFile(), false);
	}

	public static boolean crearDirectorio(final String directorio) {
		return crearDirectorio(new File(directorio), false);
	}

	/**
	 * Crea un fichero vacío y los directorios que le falten por encima.
	 * @param fichero fichero a crear
	 * @param force si existe, se sustituye por uno vacío
	 * @return true si el fichero existe al terminar
	 */
	public static boolean crearFichero(final File fichero, final boolean force) {
		try {
			if (force) {
				borrarFicheroDirectorio(fichero);
			}
			crearDirectorio(fichero.getAbsoluteFile().getParentFile(), false);
			return fichero.createNewFile() || fichero.isFile();
		} catch (final IOException e) {
			log.warning("No se ha podido crear el fichero [" + fichero + "]: " + e.getMessage());
			return false;
		}
	}

	public static boolean crearFichero(final Path fichero, final boolean force) {
		return crearFichero(fichero.toFile(), force);
	}

	public static boolean exists(final String ruta) {
		return new File(ruta).exists();
	}

	public static boolean isDirectory(final File fichero) {
		return fichero.isDirectory();
	}

	public static boolean isDirectory(final Path ruta) {
		return Files.isDirectory(ruta);
	}

	public static boolean isDirectory(final String ruta) {
		return new File(ruta).isDirectory();
	}

	/**
	 * Renombra un directorio dentro de su mismo directorio padre.
	 * @param ruta directorio a renombrar
	 * @param nuevoNombre nombre nuevo, sin ruta
	 * @return true si se ha renombrado
	 */
	public static boolean renombrarDirectorio(final String ruta, final String nuevoNombre) {
		final File directorio = new File(ruta);
		return renombrarFicheroDirectorio(directorio, new File(directorio.getAbsoluteFile().getParentFile(), nuevoNombre));
	}

	/**
	 * Renombra (mueve) un fichero o directorio; si el destino es un fichero, se sustituye.
	 * @param origen fichero o directorio a renombrar
	 * @param destino nueva ruta
	 * @return true si se ha renombrado
	 */
	public static boolean renombrarFicheroDirectorio(final File origen, final File destino) {
		try {
			crearDirectorio(destino.getAbsoluteFile().getParentFile(), false);
			Files.move(origen.toPath(), destino.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (final IOException e) {
			log.warning("No se ha podido renombrar [" + origen + "] a [" + destino + "]: " + e.getMessage());
			return false;
		}
	}

	public static boolean renombrarFicheroDirectorio(final String origen, final String destino) {
		return renombrarFicheroDirectorio(new File(origen), new File(destino));
	}

	/**
	 * Pone la ruta con el separador del sistema y sin separadores repetidos.
	 * @param ruta ruta a formatear
	 * @return ruta formateada
	 */
	public static String formatearRuta(final String ruta) {
		final String separador = Matcher.quoteReplacement(File.separator);
		return ruta.replaceAll("[/\\\\]+", separador);
	}

	/**
	 * @param ruta ruta de un fichero (su nombre puede tener comodines)
	 * @return ruta del directorio padre (la vacía, el directorio actual, si la ruta no tiene directorio)
	 */
	public static Path rutaPadre(final String ruta) {
		return Paths.get(ruta.substring(0, Math.max(ultimoSeparador(ruta), 0)));
	}

	/**
	 * @param ruta ruta de un fichero (su nombre puede tener comodines)
	 * @return nombre del fichero, sin ruta
	 */
	public static String nombreFichero(final String ruta) {
		return ruta.substring(ultimoSeparador(ruta) + 1);
	}

	private static int ultimoSeparador(final String ruta) {
		return Math.max(ruta.lastIndexOf('/'), ruta.lastIndexOf('\\'));
	}

	/**
	 * Convierte una ruta, cuyo nombre de fichero puede tener los comodines * y ?, en la expresión
	 * regular que cumplen las rutas de los ficheros que designa.
	 * @param ruta ruta con comodines
	 * @return expresión regular
	 */
	public static String rutaToRegExp(final String ruta) {
		final StringBuilder regexp = new StringBuilder();
		final StringBuilder literal = new StringBuilder();
		for (final char c : ruta.toCharArray()) {
			if (c == '*' || c == '?') {
				regexp.append(Pattern.quote(literal.toString())).append(c == '*' ? "[^/\\\\]*" : "[^/\\\\]");
				literal.setLength(0);
			} else {
				literal.append(c);
			}
		}
		return regexp.append(Pattern.quote(literal.toString())).toString();
	}

	/**
	 * Comprueba si un patrón de módulo delimitado por '/', como "/servidores/wls1221_dev/", aparece
	 * en la ruta, sea cual sea el separador que use la ruta.
	 * @param patron patrón del módulo
	 * @param ruta ruta a comprobar
	 * @return true si la ruta contiene el patrón
	 */
	public static boolean comparaRuta(final String patron, final String ruta) {
		return ruta != null && ('/' + ruta.replace('\\', '/') + '/').contains(patron);
	}
}
