package org.um.atica.fundeweb.ftp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPFileFilter;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamListener;
import org.apache.commons.net.io.Util;
import org.um.atica.fundeweb.exceptions.AbortOperationException;
import org.um.atica.fundeweb.util.Constantes;
import org.um.atica.fundeweb.visual.reparacion.FicheroReparacion;

/**
 * Cliente del servidor FTP de distribución de FundeWeb. Su dirección es la propiedad del sistema
 * fundeweb.ftp ("host" o "host:puerto"); por defecto, {@link Constantes#FTP}.
 * <p>
 * Las consultas (obtener...) se conectan y desconectan por sí mismas y, si el servidor falla,
 * devuelven una lista vacía (o null); las de ficheros de versiones de corrección lanzan
 * {@link AbortOperationException}.
 */
public class ControladorFTP extends FTPClient {

	private static Logger log = Logger.getLogger(ControladorFTP.class.getName());

	private static ControladorFTP instance;

	/**
	 * @return el cliente compartido
	 */
	public static synchronized ControladorFTP instance() {
		if (instance == null) {
			instance = new ControladorFTP();
		}
		return instance;
	}

	/**
	 * Se conecta al servidor, inicia sesión y se sitúa en la raíz de las instalaciones.
	 * @throws IOException si no se puede conectar o la raíz no existe
	 */
	public void connect() throws IOException {
		final String[] direccion = System.getProperty("fundeweb.ftp", Constantes.FTP).split(":");
		connect(direccion[0], direccion.length > 1 ? Integer.parseInt(direccion[1]) : FTP.DEFAULT_PORT);
		if (!FTPReply.isPositiveCompletion(getReplyCode()) || !login(Constantes.USUARIO, Constantes.PASSWORD)) {
			disconnect();
			throw new IOException("El servidor FTP rechaza la conexión: " + getReplyString());
		}
		enterLocalPassiveMode();
		setFileType(FTP.BINARY_FILE_TYPE);
		cambiaDirectorio(Constantes.RAIZ_FTP);
	}

	/**
	 * Se conecta y se sitúa en la carpeta indicada, relativa a la raíz de las instalaciones.
	 * @param carpeta carpeta del servidor
	 * @throws IOException si no se puede conectar o la carpeta no existe
	 */
	public void connect(final String carpeta) throws IOException {
		connect();
		cambiaDirectorio(carpeta);
	}

	private void cambiaDirectorio(final String carpeta) throws IOException {
		if (carpeta == null || !changeWorkingDirectory(carpeta)) {
			throw new IOException("No existe la carpeta del servidor: " + carpeta);
		}
	}

	/**
	 * Se desconecta sin lanzar excepciones.
	 */
	@Override
	public void disconnect() {
		try {
			if (isConnected()) {
				super.disconnect();
			}
		} catch (final IOException e) {
			log.warning("Error al desconectar del FTP: " + e.getMessage());
		}
	}

	/**
	 * @param filtro filtro de ficheros
	 * @return los ficheros de la carpeta actual que acepta el filtro
	 * @throws IOException si falla el listado
	 */
	public FTPFile[] listFiles(final FTPFileFilter filtro) throws IOException {
		return listFiles(null, filtro);
	}

	/**
	 * Copia un flujo informando del avance, como {@link Util#copyStream}.
	 * @return bytes copiados
	 * @throws IOException si falla la copia
	 */
	public long copyStream(final InputStream origen, final OutputStream destino, final int buffer, final long tamanio,
			final CopyStreamListener listener, final boolean flush) throws IOException {
		return Util.copyStream(origen, destino, buffer, tamanio, listener, flush);
	}

	/**
	 * @return las versiones padre (por ejemplo "2.1") que tienen instalación para el sistema y la arquitectura
	 */
	public synchronized List<String> obtenerInstalacionesPadre(final String arquitectura, final String so) {
		final List<String> versiones = new ArrayList<String>();
		try {
			connect();
			final String raiz = printWorkingDirectory();
			for (final FTPFile version : listDirectories()) {
				if (changeWorkingDirectory(version.getName() + "/" + so + "/" + arquitectura)) {
					versiones.add(version.getName());
					cambiaDirectorio(raiz);
				}
			}
		} catch (final IOException e) {
			log.warning("No se han podido obtener las versiones del FTP: " + e.getMessage());
		} finally {
			disconnect();
		}
		return versiones;
	}

	/**
	 * @return la carpeta de la versión padre, o null si no existe
	 */
	public synchronized FTPFile obtenerInstalacion(final String versionPadre) {
		return obtenerFichero(".", versionPadre);
	}

	/**
	 * @return las versiones de corrección posteriores a versionFix, en orden numérico
	 */
	public synchronized List<String> obtenerVersionesAInstalar(final String versionPadre, final String arquitectura, final String so,
			final String versionFix) {
		final List<String> versiones = new ArrayList<String>();
		for (final String version : obtenerTodasActualizaciones(versionPadre + "/" + so + "/" + arquitectura)) {
			if (Integer.parseInt(version) > Integer.parseInt(versionFix)) {
				versiones.add(version);
			}
		}
		return versiones;
	}

	/**
	 * @param rutaFTPPadre carpeta padre/so/arquitectura
	 * @return todas las versiones de corrección de la carpeta, en orden numérico
	 */
	public synchronized List<String> obtenerTodasActualizaciones(final String rutaFTPPadre) {
		final List<Integer> numeros = new ArrayList<Integer>();
		try {
			connect(rutaFTPPadre);
			for (final FTPFile carpeta : listDirectories()) {
				if (carpeta.getName().matches("\\d+")) {
					numeros.add(Integer.valueOf(carpeta.getName()));
				}
			}
		} catch (final IOException e) {
			log.warning("No se han podido obtener las actualizaciones del FTP: " + e.getMessage());
		} finally {
			disconnect();
		}
		Collections.sort(numeros);
		final List<String> versiones = new ArrayList<String>(numeros.size());
		for (final Integer numero : numeros) {
			versiones.add(numero.toString());
		}
		return versiones;
	}

	/**
	 * @return los paquetes de las versiones de corrección indicadas
	 * @throws AbortOperationException si no se puede listar alguna de ellas
	 */
	public synchronized List<FTPFile> obtenerFicherosActualizacion(final String ruta, final List<String> actualizaciones) {
		final List<FTPFile> ficheros = new ArrayList<FTPFile>();
		for (final String actualizacion : actualizaciones) {
			for (final FicheroReparacion fichero : listaFicheros(ruta + "/" + actualizacion)) {
				ficheros.add(fichero.getFichero());
			}
		}
		return ficheros;
	}

	/**
	 * Obtiene los ficheros de una versión de corrección que pertenecen a los módulos (cada parte
	 * de un módulo como "servidores#wls1221_dev" está en el nombre del fichero), con su fichero
	 * de operaciones.
	 * @return los ficheros a descargar
	 * @throws AbortOperationException si no se puede listar la versión de corrección
	 */
	public synchronized List<FicheroReparacion> obtenerFicherosReparacion(final String ruta, final List<String> modulos,
			final String actualizacion) {
		final List<FicheroReparacion> ficheros = new ArrayList<FicheroReparacion>();
		for (final FicheroReparacion fichero : listaFicheros(ruta + "/" + actualizacion)) {
			final String nombre = fichero.getFichero().getName();
			boolean pertenece = Constantes.FICHERO_OPERACIONES.equals(nombre);
			for (final String modulo : modulos) {
				boolean todas = true;
				for (final String parte : modulo.split("#")) {
					todas = todas && nombre.contains("-" + parte);
				}
				pertenece = pertenece || todas;
			}
			if (pertenece) {
				ficheros.add(fichero);
			}
		}
		return ficheros;
	}

	/**
	 * @return el fichero de la carpeta del servidor, o null si no existe
	 */
	public synchronized FTPFile obtenerFichero(final String ruta, final String nombre) {
		try {
			connect(ruta);
			for (final FTPFile fichero : listFiles()) {
				if (fichero.getName().equals(nombre)) {
					return fichero;
				}
			}
		} catch (final IOException e) {
			log.warning("No se ha podido obtener " + ruta + "/" + nombre + " del FTP: " + e.getMessage());
		} finally {
			disconnect();
		}
		return null;
	}

	private List<FicheroReparacion> listaFicheros(final String ruta) {
		final List<FicheroReparacion> ficheros = new ArrayList<FicheroReparacion>();
		try {
			connect(ruta);
			for (final FTPFile fichero : listFiles(new FundeWebFTPFileFilter())) {
				ficheros.add(new FicheroReparacion(fichero, ruta));
			}
		} catch (final IOException e) {
			log.warning("No se han podido listar los ficheros de " + ruta + " del FTP: " + e.getMessage());
			throw new AbortOperationException("No se han podido listar los ficheros de " + ruta + " del FTP: " + e.getMessage(), e);
		} finally {
			disconnect();
		}
		return ficheros;
	}
}
