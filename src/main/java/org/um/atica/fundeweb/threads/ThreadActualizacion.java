/*
 * Updates an existing installation by applying each pending update in turn and then reconfiguring
 * the environment. process reads the pending list from ControladorActualizacion and, for each
 * update, downloads its files into the installation path, runs its operations, unpacks the
 * archives, deletes them and marks the update installed before moving on. Progress goes to the
 * total and partial bars through the inherited event listener. Pattern substitution and final
 * operations run in the finally block, so they also run after a failure, but only when coming from
 * an installation or when updates were found.
 */
package org.um.atica.fundeweb.threads;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.net.ftp.FTPFile;
import org.um.atica.fundeweb.controllers.ControladorActualizacion;
import org.um.atica.fundeweb.controllers.ControladorOperaciones;
import org.um.atica.fundeweb.listener.BarraProgresoEvent;
import org.um.atica.fundeweb.listener.BarraProgresoListener;
import org.um.atica.fundeweb.util.ConfiguradorUtil;
import org.um.atica.fundeweb.util.Constantes;
import org.um.atica.fundeweb.util.EntornoUtil;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.xml.ficherocomandos.CommandsType;
import org.um.atica.fundeweb.xml.ficherocomandos.ExecuteActionsType;
import org.um.atica.fundeweb.xml.ficherocomandos.ExecuteType;

/**
 * Clase que ejecuta todas las operaciones necesarias para actualizar FW a la ultima versión.
 * 
 */
public class ThreadActualizacion extends ThreadInstalador {

	/** Logger de la actualización. */
	private Logger log = Logger.getLogger(ThreadActualizacion.class.getName());

	/** Indica si la actualización viene de la instalación. */
	private boolean vieneDeInstalacion = false;

	/**
	 * 
	 * @param rutaFTP
	 *            La ruta de la versión en los servidores de FUNDEWEB
	 */
	public ThreadActualizacion(String rutaFTP) {
		// A plain update: it queries the update files itself and adds no extra final operations.
		this(rutaFTP, false, null);
	}

	public ThreadActualizacion(String rutaFTP, boolean vieneDeInstalacion,
		Map<ExecuteActionsType, ExecuteType> operacionesFinales) {
		super(rutaFTP);
		ControladorVisual.getInstance().addTextoPanelDetalle(
			"Iniciamos la Actualizacion en: " + GlobalContextHelper.getRutaInstalacion() + "\n");
		this.vieneDeInstalacion = vieneDeInstalacion;

		// Extra final operations are merged into the inherited map and run at the end of process,
		// after pattern substitution.
		if (operacionesFinales != null) {
			getOperacionesFinales().putAll(operacionesFinales);
		}

	}

	@Override
	protected List<Runnable> descomprimeWorkspaces(File fichero, String directorioDescompresion) {
		// Builds one decompression task per workspace recorded in GlobalContextHelper, which
		// process fills at its start; each task extracts into its own subfolder, replacing
		// "workspace" with that name.
		List<Runnable> hilos = new ArrayList<Runnable>(1);

		for (String workspace : GlobalContextHelper.getWorkspaces()) {
			establecerTexto("Actualizando : " + workspace);
			hilos.add(new ThreadDescomprimirFichero(fichero, directorioDescompresion + File.separatorChar
				+ workspace, "workspace"));
		}

		return hilos;
	};

	@Override
	protected void process() {
		// Must run before any unpacking so descomprimeWorkspaces sees the workspaces currently on
		// disk.
		GlobalContextHelper.putWorkspaces(EntornoUtil.getWorkspaces());
		String versionPadre = GlobalContextHelper.getVersionPadre();
		boolean hayActualizaciones = false;

		try {

			String rutaVersion = "";

			// Si viene de la instalación total, aqui no hay que obtener los ficheros de actualización (ya esta
			// actualizado a la última versión).
			if (!vieneDeInstalacion) {
				List<FTPFile> ficherosActualizacion = getControladorFTP().obtenerFicherosActualizacion(
					getRutaOrigenLocal(), ControladorActualizacion.getInstance().getActualizaciones());

				// Two steps per update file plus three fixed ones: 4 files give a maximum of 11.
				// Coming from an installation, the bar keeps the maximum it already had.
				ControladorVisual.getInstance().getBarraInstalacionTotal().setMaximum((ficherosActualizacion.size() * 2) + 3);
				ficherosActualizacion.clear();
			}

			// Also decides whether the finally block reconfigures; an exception thrown before this
			// line leaves it false.
			hayActualizaciones = ControladorActualizacion.getInstance().getActualizaciones().size() > 0;

			if (hayActualizaciones) {
				String ultimaActualizacion = null;
				// Updates are applied in list order, and ultimaActualizacion ends as the last one
				// applied.
				for (final String actualizacion : ControladorActualizacion.getInstance().getActualizaciones()) {
					String versionCompleta = versionPadre + "." + actualizacion;
					rutaVersion = getRutaOrigenLocal() + "/" + actualizacion;

					establecerTexto("Descargando versión: " + versionCompleta);
					// Cleared per update so that unpacking and deletion touch only this update's
					// downloads.
					getFicherosDescargados().clear();
					descargaFicherosInstalacion(rutaVersion, GlobalContextHelper.getRutaInstalacion());
					resetBarraProgresoParciales();

					establecerTexto("Ejecutando las operaciones de " + versionCompleta);
					ejecutarOperaciones();
					resetBarraProgresoParciales();

					// One total-bar step for each applied update.
					BarraProgresoListener.notifyBarraProgresoEvent(getEventListener(),
						ControladorVisual.BarraProgreso.TOTAL, BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);

					establecerTexto("Desempaquetando versión: " + versionCompleta);

					descomprimeFicheros(Constantes.MAX_THREAD_DESCOMPRESION.byteValue(),
						GlobalContextHelper.getRutaInstalacion());

					establecerTexto("Borrando los ficheros descargados. ");
					borrarFicherosDescargados();

					establecerTexto("Ejecutando las operaciones de despues de la descompresion " + versionCompleta);
					ejecutarOperacionesDespuesDescomrpimir();
					resetBarraProgresoParciales();
					// Reached only after every step above succeeded, so an update that fails
					// midway is never marked.
					ControladorActualizacion.getInstance().marcaActualizacionInstalada(actualizacion);
					ultimaActualizacion = actualizacion;
				}

				// Records the last applied update as the installed fix level.
				GlobalContextHelper.putVersionFix(ultimaActualizacion);
				ControladorOperaciones.clearInstance();

				ejecutarOperacionesEspeciales();

				log.log(Level.INFO, "Descarga y descompresión finalizadas, configurando entorno");

				establecerTexto("Configurando el fichero de versión: version.txt - "
					+ EntornoUtil.getNumeroVervisionFicheroTXT());
				configurandoFicheroVersion(EntornoUtil.getNumeroVervisionFicheroTXT());

				BarraProgresoListener.notifyBarraProgresoEvent(getEventListener(),
					ControladorVisual.BarraProgreso.TOTAL, BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);
			}
		} catch (Throwable t) {
			// Any Throwable, errors included, stops the remaining updates; the current downloads
			// are deleted and execution continues in the finally block.
			establecerTexto("Abortando la actualización", t);
			borrarFicherosDescargados();
		} finally {
			// Skips configuration when nothing was updated, unless coming from an installation,
			// which still needs its patterns replaced.
			if (vieneDeInstalacion || hayActualizaciones) {
				BarraProgresoListener.notifyBarraProgresoEvent(getEventListener(),
					ControladorVisual.BarraProgreso.TOTAL, BarraProgresoEvent.BarraProgresoEventType.SET_LABEL,
					"Configuramos entorno - sustituyendo patrones");

				// Sustituir todos los patrones
				log.log(Level.INFO, "Configuramos entorno sustituyendo patrones");
				ConfiguradorUtil.getInstance().configuraInstalacion(getEventListener());
				resetBarraProgresoParciales();
				ejecutarOperacionesFinales();
			}

			// Always fills the total bar and relabels the cancel button, whether the update
			// succeeded, failed or found nothing to do.
			BarraProgresoListener.notifyBarraProgresoEvent(getEventListener(),
				ControladorVisual.BarraProgreso.TOTAL, BarraProgresoEvent.BarraProgresoEventType.VIEW_MAXIMUN);

			establecerTexto("Actualización finalizada");
			ControladorVisual.getInstance().getCancelBtn().setText("Finalizar");
		}
	}

	@Override
	protected Logger getLogger() {
		return log;
	}

	@Override
	protected CommandsType crearOperacionesEspeciales() {
		// An update has no special operations.
		return null;
	}
}
