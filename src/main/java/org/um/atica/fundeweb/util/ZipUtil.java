package org.um.atica.fundeweb.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.um.atica.fundeweb.exceptions.AbortOperationException;
import org.um.atica.fundeweb.listener.BarraProgresoEvent;
import org.um.atica.fundeweb.listener.BarraProgresoListener;
import org.um.atica.fundeweb.listener.EventListener;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;

/**
 * Utilidades para comprimir y descomprimir ficheros zip.
 */
public class ZipUtil {

	private static Logger log = Logger.getLogger(ZipUtil.class.getName());

	/**
	 * Descomprime un zip en el directorio destino, informando del avance en la barra indicada.
	 * @param zip fichero zip
	 * @param destino directorio destino
	 * @param listener listener de la barra de progreso
	 * @param barra barra de progreso
	 * @param ignoreSourcePath ruta inicial que se quita a las entradas ('#' hace de separador), o null
	 */
	public static void descomprime(final File zip, final File destino, final EventListener listener, final ControladorVisual.BarraProgreso barra,
			final String ignoreSourcePath) {
		final String prefijo = ignoreSourcePath == null ? null : ignoreSourcePath.replace('#', '/') + '/';
		try (ZipFile zipFile = new ZipFile(zip)) {
			BarraProgresoListener.notifyBarraProgresoEvent(listener, barra, BarraProgresoEvent.BarraProgresoEventType.INIT, 0, null, 0, zipFile.size());
			final String base = destino.getCanonicalPath() + File.separator;
			final Enumeration<? extends ZipEntry> entradas = zipFile.entries();
			while (entradas.hasMoreElements()) {
				final ZipEntry entrada = entradas.nextElement();
				String nombre = entrada.getName().replace('\\', '/');
				if (prefijo != null && nombre.startsWith(prefijo)) {
					nombre = nombre.substring(prefijo.length());
				}
				final File fichero = new File(destino, nombre);
				if (!fichero.getCanonicalPath().startsWith(base)) {
					log.severe("Entrada fuera del directorio destino, se ignora: " + entrada.getName());
				} else if (entrada.isDirectory()) {
					FicherosUtil.crearDirectorio(fichero, false);
				} else {
					FicherosUtil.crearDirectorio(fichero.getParentFile(), false);
					try (InputStream in = zipFile.getInputStream(entrada)) {
						Files.copy(in, fichero.toPath(), StandardCopyOption.REPLACE_EXISTING);
					}
				}
				BarraProgresoListener.notifyBarraProgresoEvent(listener, barra, BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);
			}
		} catch (final IOException e) {
			throw new AbortOperationException("Error descomprimiendo " + zip.getName() + ": " + e.getMessage(), e);
		}
	}

	/**
	 * Comprime un fichero o un directorio, con su nombre como raíz de las entradas.
	 * @param origen fichero o directorio a comprimir
	 * @param zipDestino fichero zip a crear
	 * @param listener listener de la barra de progreso
	 * @return true si se ha comprimido
	 */
	public static boolean zipFicheroDirectorio(final File origen, final File zipDestino, final EventListener listener) {
		BarraProgresoListener.notifyBarraProgresoEvent(listener, ControladorVisual.BarraProgreso.CERO,
				BarraProgresoEvent.BarraProgresoEventType.SET_LABEL, "Comprimiendo " + origen.getName());
		final Path raiz = origen.getAbsoluteFile().getParentFile().toPath();
		FicherosUtil.crearDirectorio(zipDestino.getAbsoluteFile().getParentFile(), false);
		try (Stream<Path> recorrido = Files.walk(origen.toPath()); ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipDestino))) {
			final List<Path> rutas = recorrido.collect(Collectors.toList());
			for (final Path ruta : rutas) {
				final String nombre = raiz.relativize(ruta.toAbsolutePath()).toString().replace('\\', '/');
				if (Files.isDirectory(ruta)) {
					zos.putNextEntry(new ZipEntry(nombre + '/'));
				} else {
					zos.putNextEntry(new ZipEntry(nombre));
					Files.copy(ruta, zos);
				}
				zos.closeEntry();
			}
			return true;
		} catch (final IOException e) {
			log.severe("Error comprimiendo [" + origen + "]: " + e.getMessage());
			return false;
		}
	}
}
