/*
 * Base thread for installing or repairing an environment: a subclass supplies process(), the
 * logger, the workspace decompression tasks and the special commands, and builds its flow from the
 * protected steps here. Files are either listed from a local directory or fetched from FTP by a
 * pool of ThreadDescargaFichero tasks, each of which is handed the shared ficherosDescargados
 * list. descomprimeFicheros and borrarFicherosDescargados read that same list, so downloads must
 * finish before decompression or cleanup runs. Afterwards the subclass can run operaciones.xml,
 * write version.txt and run the final operations; run() wraps process() with a tips thread.
 */
package org.um.atica.fundeweb.threads;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.net.ftp.FTPFile;
import org.um.atica.fundeweb.commands.ExecuteProgramHelper;
import org.um.atica.fundeweb.controllers.ControladorOperaciones;
import org.um.atica.fundeweb.exceptions.AbortOperationException;
import org.um.atica.fundeweb.ftp.ControladorFTP;
import org.um.atica.fundeweb.ftp.FundeWebFTPFileFilter;
import org.um.atica.fundeweb.listener.BarraProgresoEvent;
import org.um.atica.fundeweb.listener.BarraProgresoListener;
import org.um.atica.fundeweb.util.Constantes;
import org.um.atica.fundeweb.util.EntornoUtil;
import org.um.atica.fundeweb.util.FicherosUtil;
import org.um.atica.fundeweb.util.FileInstaladorFilter;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.visual.reparacion.FicheroReparacion;
import org.um.atica.fundeweb.xml.ficherocomandos.CommandsType;
import org.um.atica.fundeweb.xml.ficherocomandos.CommandsTypeHelper;
import org.um.atica.fundeweb.xml.ficherocomandos.ExecuteActionsType;
import org.um.atica.fundeweb.xml.ficherocomandos.ExecuteType;
import org.um.atica.fundeweb.xml.ficherocomandos.WhenExecuteType;

public abstract class ThreadInstalador extends Thread {

	/**
	 * Local source path; it is only stored here and exposed through its getter.
	 */
	private final String rutaOrigenLocal;

	private final ControladorFTP controladorFTP;

	/**
	 * Paths of the obtained files, appended by descargaDirectorioLocal and passed to every
	 * download task; the getter returns this live list rather than a copy.
	 */
	private final List<String> ficherosDescargados = new ArrayList<>();

	private final BarraProgresoListener eventListener;

	/**
	 * Final operations keyed by action, so a second operation with the same action replaces the
	 * first; HashMap iteration gives no fixed execution order.
	 */
	private Map<ExecuteActionsType, ExecuteType> operacionesFinales = new HashMap<>(5);

	protected ThreadInstalador(final String rutaOrigenLocal) {
		super();
		// The thread is registered in the global context as soon as it is constructed, before its
		// own fields are assigned.
		GlobalContextHelper.putThread(this);
		this.eventListener = new BarraProgresoListener();
		this.controladorFTP = new ControladorFTP();
		this.rutaOrigenLocal = rutaOrigenLocal;
	}
	
	public BarraProgresoListener getEventListener() {
		return eventListener;
	}

	public ControladorFTP getControladorFTP() {
		return controladorFTP;
	}

	public String getRutaOrigenLocal() {
		return rutaOrigenLocal;
	}

	public List<String> getFicherosDescargados() {
		return ficherosDescargados;
	}

	protected Map<ExecuteActionsType, ExecuteType> getOperacionesFinales() {
		return this.operacionesFinales;
	}
	
	protected void descargaFicherosInstalacion(final String directorioOrigen, final String dirDestino) {
		this.descargaDirectorioFtp(directorioOrigen, dirDestino);
	}
	
	protected void descargaDirectorioLocal(final String directorioOrigen) {
		final File directorio = new File(directorioOrigen);

		// A missing path or a plain file adds nothing and raises no error; only entries accepted
		// by the "FundeWeb-" / "zip" filter are recorded.
		if (directorio.exists() && directorio.isDirectory()) {
			for (final File fichero : directorio.listFiles(
					new FileInstaladorFilter(
							"FundeWeb-",
							"zip")
					)
				) {
				this.ficherosDescargados.add(fichero.getPath());
			}

		}
	}

	/**
	 * Works in two phases: list the remote directory over one connection, which the finally block
	 * always closes, then download the listed files in parallel.
	 */
	protected void descargaDirectorioFtp(final String directorioOrigen, final String directorioDestino) {
		FTPFile[] ficheros = null;
		try {
			this.controladorFTP.connect(directorioOrigen);
			ficheros = this.controladorFTP.listFiles(new FundeWebFTPFileFilter());
		} catch (final Exception e) {
			// Any failure while connecting or listing shows a dialog, logs it and aborts with
			// AbortOperationException; disconnect still runs through the finally block.
			ControladorVisual.getInstance().mostrarMensajeDialogoError("Error", "Error descargando ficheros: " + e.getMessage() + ".");
			getLogger().severe("Error descargando ficheros del entorno: " + e.getMessage());
			throw new AbortOperationException("Error al descargar los ficheros del entorno: " + e.getMessage());
		} finally {
			this.controladorFTP.disconnect();
		}

		try {
			// The pool size comes from the MAX_THREAD_DESCARGA constant taken as a byte.
			final ExecutorService executor = Executors.newFixedThreadPool(Constantes.MAX_THREAD_DESCARGA.byteValue());
			for (final FTPFile aFile : ficheros) {
				final Runnable descargaFichero = new ThreadDescargaFichero(aFile, directorioOrigen, directorioDestino, this.ficherosDescargados);
				executor.execute(descargaFichero);
			}
			// After shutdown no more tasks are accepted; the loop then waits in two-minute slices
			// with no overall limit, so a download that never ends blocks this thread.
			executor.shutdown();
			while (!executor.awaitTermination(2, TimeUnit.MINUTES)) { }
			while (!executor.isTerminated()) { }

		} catch (final Exception e) {
			ControladorVisual.getInstance().mostrarMensajeDialogoError("Error", "Error descargando ficheros: " + e.getMessage() + ".");
			getLogger().severe("Error descargando ficheros del entorno: " + e.getMessage());
			throw new AbortOperationException("Error al descargar los ficheros del entorno: " + e.getMessage());
		}
	}
	
	/**
	 * Descarga los ficheros obtenidos del entorno.
	 * 
	 * @param ficheros
	 *            Ficheros a descargar.
	 */
	protected void descargarFicheros(List<FicheroReparacion> ficheros, String rutaDestinoDescarga) {
		// Same pool-and-wait pattern as descargaDirectorioFtp, but each file carries its own
		// remote path from FicheroReparacion, and the dialog omits the exception detail.
		try {
			ExecutorService executor = Executors.newFixedThreadPool(Constantes.MAX_THREAD_DESCARGA.byteValue());

			for (FicheroReparacion fichero : ficheros) {

				Runnable descargaFichero = new ThreadDescargaFichero(fichero.getFichero(), fichero.getRuta(),
					rutaDestinoDescarga, getFicherosDescargados());
				executor.execute(descargaFichero);

			}

			// This will make the executor accept no new threads
			// and finish all existing threads in the queue
			executor.shutdown();
			// Wait until all threads are finish
			while (!executor.awaitTermination(2, TimeUnit.MINUTES)) {
			}

			while (!executor.isTerminated()) {
			}

		} catch (Exception e) {
			ControladorVisual.getInstance().mostrarMensajeDialogoError("Error",
				"Error descargando ficheros.");
			getLogger().severe("Error descargando ficheros del entorno: " + e.getMessage());
			throw new AbortOperationException("Error al descargar los ficheros del entorno: " + e.getMessage());
		}
	}

	/**
	 * Returns the tasks that unpack a workspace zip into the given destination;
	 * descomprimeFicheros submits every returned task to its pool.
	 */
	protected abstract List<Runnable> descomprimeWorkspaces(final File fichero, final String directorioDestino);

	protected void descomprimeFicheros(final int threads, final String directorioDescompresion) {
		try {
			final ExecutorService executor = Executors.newFixedThreadPool(threads);
			// Only existing files named FundeWeb-*.zip are unpacked; other paths in the list are
			// skipped silently.
			for (final String rutaFichero : this.ficherosDescargados) {
				String destino = directorioDescompresion;
				final File fichero = new File(rutaFichero);
				if (fichero.exists()
						&& fichero.getName().startsWith("FundeWeb-")
						&& fichero.getName().endsWith(".zip")) {

					// A name containing "maven_repository" goes to the FundeWeb home instead of
					// the requested directory; for example FundeWeb-maven_repository.zip ignores
					// directorioDescompresion.
					if (fichero.getName().contains("maven_repository")) {
						destino = GlobalContextHelper.getFundeWebHome();
					}

					// When EntornoUtil reports a Windows drive path, a separator is appended
					// before the destination is used.
					if (EntornoUtil.esRutaUnidadWindows(destino)) {
						destino = destino + File.separatorChar;
					}
					List<Runnable> hilos = new ArrayList<>(1);

					// Workspace archives may produce several tasks from the subclass; every other
					// archive produces exactly one ThreadDescomprimirFichero.
					if (fichero.getName().contains("workspace")) {
						hilos = descomprimeWorkspaces(fichero, destino);
					} else {
						hilos.add(
							new ThreadDescomprimirFichero(
									fichero,
									destino
									)
						);
					}
					for (final Runnable descomprimeFichero : hilos) {
						executor.execute(descomprimeFichero);
					}
				}
			}

			executor.shutdown();
			while (!executor.awaitTermination(2, TimeUnit.MINUTES)) { }
			while (!executor.isTerminated()) { }
		} catch (final Exception e) {
			ControladorVisual.getInstance().mostrarMensajeDialogoError("Error", "Error descargando ficheros: " + e.getMessage() + ".");
			getLogger().severe("Error descargando ficheros del entorno: " + e.getMessage());
			throw new AbortOperationException("Error al descargar los ficheros del entorno: " + e.getMessage());
		}
	}
	
	/**
	 * Counts the subdirectories of the version plus the files inside each entry that listFiles
	 * returns for it; for example 3 directories and two entries holding 4 and 5 files give
	 * 3+4+5=12.
	 */
	protected int calculaTamanioInicial(final String versionAInstalar) {
		int directorios = 0;

		try{
			this.controladorFTP.connect();
			final FTPFile[] subFiles = this.controladorFTP.listDirectories(versionAInstalar);
			directorios = subFiles.length;
			for (final FTPFile version : this.controladorFTP.listFiles(versionAInstalar) ) {
				directorios += this.controladorFTP.listFiles(versionAInstalar + "/" + version.getName()).length;
			}
		} catch (final IOException e) {
			getLogger().log(Level.SEVERE, "Error en la conexión al FTP");
		} finally {
			this.controladorFTP.disconnect();
		}

		return directorios;
	}

	/**
	 * Synchronized on this instance so the label and detail-panel updates of one call are not
	 * interleaved with another call's.
	 */
	protected synchronized void establecerTexto(final String texto) {
		getLogger().info(texto);
		ControladorVisual.getInstance().addTextoLblProgressBarTotal(texto);
		ControladorVisual.getInstance().addTextoPanelDetalle(texto + "\n");
	}

	protected synchronized void establecerTexto(final String texto, final Throwable problem) {
		// A null cause falls back to the plain overload.
		if (problem == null) {
			this.establecerTexto(texto);
		} else {
			final String textoError = texto + ". Causa: " + problem.getMessage();


			// The logger receives the original text with the throwable, while the UI shows the
			// text with the cause message appended.
			getLogger().log(Level.SEVERE, texto, problem);
			ControladorVisual.getInstance().addTextoLblProgressBarTotal(textoError);
			ControladorVisual.getInstance().addTextoPanelDetalle(textoError + "\n");
		}
	}

	/**
	 * Deletes every recorded path and the operaciones.xml in the installation path; the list
	 * itself is not cleared.
	 */
	protected void borrarFicherosDescargados() {
		for (final String ficheroDescargado : this.ficherosDescargados) {
			FicherosUtil.borrarFicheroDirectorio(ficheroDescargado);
		}
		FicherosUtil.borrarFicheroDirectorio(
				GlobalContextHelper.getRutaInstalacion() + File.separator
				+ "operaciones.xml");
	}
	
	/**
	 * Writes the version string to version.txt, replacing any previous content; errors are logged
	 * and shown but not rethrown.
	 */
	protected void configurandoFicheroVersion(final String directorio, final String version) {
		FileWriter writer = null;
		try {
			final File ficheroVersion = new File(directorio + File.separatorChar + "version.txt");
			writer = new FileWriter( ficheroVersion );
			writer.write(version);
		} catch (final IOException e) {
			e.printStackTrace();
			getLogger().warning("Error estableciendo el fichero de version. " + e.getMessage());
			ControladorVisual.getInstance().mostrarMensajeDialogoError("Error", "Error estableciendo el fichero de version: " + e.getMessage() + ".");
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (final IOException e) {
					// Se ignora el error al cerrar
				}
			}
		}
	}

	protected void configurandoFicheroVersion(final String version) {
		this.configurandoFicheroVersion(GlobalContextHelper.getRutaInstalacion(), version);
	}

	protected void ejecutarOperaciones() {
		this.ejecutarOperaciones(GlobalContextHelper.getRutaInstalacion());
	}

	protected void ejecutarOperaciones(final String rutaInstalacion) {
		final File operaciones = new File(rutaInstalacion + File.separator + "operaciones.xml" );
		// Without operaciones.xml nothing is run.
		if (operaciones.exists()) {
			ControladorOperaciones.getInstance().ejecutaOperaciones(operaciones);
		}
	}

	protected void ejecutarOperacionesDespuesDescomrpimir() {
		ControladorOperaciones.getInstance().ejecutaOperacionesDespuesDescomprimir();
		// The ControladorOperaciones instance is cleared only after its post-decompression
		// operations have run.
		ControladorOperaciones.clearInstance();
	}

	protected void resetBarraProgresoParciales() {
		// Resets the three partial progress bars CERO, UNO and DOS through the listener.
		BarraProgresoListener.notifyBarraProgresoEvent(this.eventListener, ControladorVisual.BarraProgreso.CERO, BarraProgresoEvent.BarraProgresoEventType.RESET);
		BarraProgresoListener.notifyBarraProgresoEvent(this.eventListener, ControladorVisual.BarraProgreso.UNO,  BarraProgresoEvent.BarraProgresoEventType.RESET);
		BarraProgresoListener.notifyBarraProgresoEvent(this.eventListener, ControladorVisual.BarraProgreso.DOS,  BarraProgresoEvent.BarraProgresoEventType.RESET);
	}

	@Override
	public void run() {
		// The tips thread runs alongside the installation and is told it has finished only when
		// process() returns normally.
		final ThreadTips hiloTips = new ThreadTips();
		hiloTips.start();
		process();
		hiloTips.setInstalacionFinalizada(true);
	}

	/**
	 * Keyed by the operation's action, so it overwrites any earlier operation with the same
	 * action.
	 */
	public void añadirOperacionFinal(final ExecuteType operacion) {
		this.operacionesFinales.put(operacion.getAction(), operacion);
	}

	/**
	 * Adds a firewall step at END without waiting; the put replaces any firewall operation added
	 * earlier.
	 */
	private void añadirConfiguracionDeFirewall() {
		final ExecuteType firewall = new ExecuteType();

		firewall.setAction(ExecuteActionsType.FIREWALL);
		firewall.setWhenExecute(WhenExecuteType.END);
		firewall.setWait(false);

		this.operacionesFinales.put(firewall.getAction(), firewall);
	}

	protected void ejecutarOperacionesFinales() {
		a\u00f1adirConfiguracionDeFirewall();

		if (this.operacionesFinales.size() > 0) {
			for (final Entry<ExecuteActionsType, ExecuteType> entry: operacionesFinales.entrySet()) {
				boolean execute = true;
				// ECLIPSE_CLEAN only informs before running; FIREWALL asks for confirmation; any
				// other action is logged as unrecognised but still executed, since execute stays
				// true.
				switch (entry.getKey()) {
					case ECLIPSE_CLEAN:
						ControladorVisual.getInstance().mostrarMensajeDialogoInformacion("Importante", "Se va a iniciar Eclipse con un Clean.");
						break;
					case FIREWALL:
						final int confirmacion = ControladorVisual.getInstance().mostrarDialogoDeConfirmacion(
								"Importante",
								"Se va a proceder con la configuracion del Firewall.");
						// Solo una respuesta negativa (1) evita la ejecucion
						if (1 == confirmacion) {
							execute = false;
						}
						break;
					default:
						getLogger().warning("Tarea no reconocida: [" + entry.getKey() + "].");
				}
				if (execute) {
					getLogger().info("Se ejecuta la tarea: [" + entry.getKey() + "].");
					ExecuteProgramHelper.execute(entry.getValue());
				} else {
					getLogger().info("No se ejecuta la tarea: [" + entry.getKey() + "].");
				}
			}
		}

	}

	/**
	 * A null result from the subclass means there are no special operations; otherwise they are
	 * merged into the current operations and run, and the instance is not cleared afterwards.
	 */
	protected void ejecutarOperacionesEspeciales() {
		final CommandsType operaciones = crearOperacionesEspeciales();

		if (operaciones != null) {
			CommandsTypeHelper.addCommands(ControladorOperaciones.getInstance().getOperacionesad(), operaciones);
			ControladorOperaciones.getInstance().ejecutaOperacionesDespuesDescomprimir();
		}

	}

	protected abstract CommandsType crearOperacionesEspeciales();

	/**
	 * Body of the installation, called by run() between starting and finishing the tips thread.
	 */
	protected abstract void process();
	protected abstract Logger getLogger();

}
