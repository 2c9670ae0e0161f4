package org.um.atica.fundeweb.util.files;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.regex.Pattern;

/**
 * Recorre un directorio y procesa cada fichero cuya ruta cumple el patrón.
 */
public abstract class FileFinder extends SimpleFileVisitor<Path> {

	private final Pattern pattern;

	/**
	 * @param pattern expresión regular que debe cumplir la ruta completa del fichero
	 */
	public FileFinder(final String pattern) {
		this.pattern = Pattern.compile(pattern);
	}

	@Override
	public FileVisitResult visitFile(final Path file, final BasicFileAttributes attrs) throws IOException {
		if (pattern.matcher(file.toString()).matches()) {
			process(file);
		}
		return FileVisitResult.CONTINUE;
	}

	/**
	 * Procesa un fichero que cumple el patrón.
	 * @param file fichero
	 */
	public abstract void process(Path file);
}
