/*
 * Repairs the chosen components of an installed FundeWeb version by replaying each correction
 * version, in the order given by ControladorCrearWorkspaces. For each correction it downloads only
 * the module files and the operations file from the FTP controller, runs that operations file if
 * present, unpacks, deletes the downloads, runs the post-unpack operations and marks the version
 * installed. Whether the loop ends normally or fails, the finally block configures the
 * installation, fills the total bar and runs the final operations. Workspace archives are unpacked
 * once into every workspace read from the environment.
 */
package org.um.atica.fundeweb.threads;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.um.atica.fundeweb.controllers.ControladorCrearWorkspaces;
import org.um.atica.fundeweb.controllers.ControladorOperaciones;
import org.um.atica.fundeweb.controllers.ControladorReparacion;
import org.um.atica.fundeweb.listener.BarraProgresoEvent;
import org.um.atica.fundeweb.listener.BarraProgresoListener;
import org.um.atica.fundeweb.util.ConfiguradorUtil;
import org.um.atica.fundeweb.util.Constantes;
import org.um.atica.fundeweb.util.EntornoUtil;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.xml.ficherocomandos.CommandsType;

/**
 * Repara los componentes elegidos de una versión de FundeWeb ya instalada: los vuelve a
 * instalar tal como los dejan las versiones de corrección hasta la actual.
 */
public class ThreadReparacion extends ThreadInstalador {

	/** Logger de la reparación. */
	private Logger log = Logger.getLogger(ThreadReparacion.class.getName());

	/**
	 * @param rutaFTPPadre
	 *            La ruta de la versión en el servidor de FundeWeb.
	 */
	public ThreadReparacion(String rutaFTPPadre) {
		super(rutaFTPPadre);
		ControladorVisual.getInstance().addTextoPanelDetalle(
			"Iniciamos la Reparación en: " + GlobalContextHelper.getRutaInstalacion() + "\n");
	}

	/**
	 * Descomprime el workspace en cada uno de los workspaces de la instalación.
	 */
	@Override
	protected List<Runnable> descomprimeWorkspaces(File fichero, String directorioDescompresion) {
		// One unpack task per registered workspace, returned for the caller to run.
		List<Runnable> hilos = new ArrayList<Runnable>(1);

		// Default substitution; the file of the first version, e.g. one containing "2.1.0" for
		// parent "2.1", needs the longer prefix instead.
		String sustitucion = "workspace";

		// Primera versión: la sustitución incluye la versión padre.
		if (fichero.getName().contains(GlobalContextHelper.getVersionPadre() + ".0"))
			sustitucion = "FundeWeb#" + GlobalContextHelper.getVersionPadre() + "#" + "workspace";

		for (String workspace : GlobalContextHelper.getWorkspaces()) {
			hilos.add(new ThreadDescomprimirFichero(fichero, GlobalContextHelper.getRutaInstalacion()
				+ File.separatorChar + workspace, sustitucion));
		}

		return hilos;
	}

	@Override
	protected void process() {
		try {
			// Loaded first because descomprimeWorkspaces iterates these workspaces.
			GlobalContextHelper.putWorkspaces(EntornoUtil.getWorkspaces());

			List<String> modulos = ControladorReparacion.getInstance().getComponentes();
			List<String> actualizaciones = ControladorCrearWorkspaces.getInstance().obtenActualizaciones();

			// Five steps per correction plus two, e.g. 3 corrections give a maximum of 17.
			ControladorVisual.getInstance().getBarraInstalacionTotal().setMaximum((actualizaciones.size() * 5) + 2);

			for (final String actualizacion : actualizaciones) {
				String versionCompleta = GlobalContextHelper.getVersionPadre() + "." + actualizacion;

				establecerTexto("Obteniendo ficheros de reparación: " + versionCompleta);

				BarraProgresoListener.notifyBarraProgresoEvent(getEventListener(),
					ControladorVisual.BarraProgreso.TOTAL, BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);

				// Emptied so the list holds only this correction's downloads.
				getFicherosDescargados().clear();

				String rutaDescargaFichero = GlobalContextHelper.getRutaInstalacion();
				// Correction "0" is downloaded into the FundeWeb home rather than the installation
				// folder.
				if (actualizacion.equals("0")) {
					rutaDescargaFichero = GlobalContextHelper.getFundeWebHome();
				}

				descargarFicheros(getControladorFTP().obtenerFicherosReparacion(getRutaOrigenLocal(), modulos, actualizacion),
					rutaDescargaFichero);
				resetBarraProgresoParciales();

				establecerTexto("Ejecutando las operaciones de " + versionCompleta);
				File ficheroOperaciones = new File(rutaDescargaFichero + File.separator + Constantes.FICHERO_OPERACIONES);
				// The operations file lands in the download folder and is optional.
				if (ficheroOperaciones.exists())
					ControladorOperaciones.getInstance().ejecutaOperaciones(modulos, ficheroOperaciones);
				resetBarraProgresoParciales();

				establecerTexto("Desempaquetando versión: " + versionCompleta);
				descomprimeFicheros(Constantes.MAX_THREAD_DESCOMPRESION.byteValue(), rutaDescargaFichero);

				establecerTexto("Borrando los ficheros descargados. ");
				borrarFicherosDescargados();

				establecerTexto("Ejecutando las operaciones de despues de la descompresion " + versionCompleta);
				ejecutarOperacionesDespuesDescomrpimir();
				resetBarraProgresoParciales();
				// Reached only after every step succeeds, so a failed correction is never marked
				// installed.
				ControladorReparacion.getInstance().marcaVersionInstalada(versionCompleta);
			}

		} catch (Throwable t) {
			// Any failure stops the loop, leaving later corrections unapplied, and removes the
			// pending downloads.
			establecerTexto("Abortando la reparación", t);
			borrarFicherosDescargados();
		} finally {

			// Runs even after a failure, so the environment is always reconfigured and the finish
			// button shown.
			establecerTexto("Configurando entorno - sustituyendo patrones");
			ConfiguradorUtil.getInstance().configuraInstalacion(getEventListener());
			resetBarraProgresoParciales();
			BarraProgresoListener.notifyBarraProgresoEvent(getEventListener(),
				ControladorVisual.BarraProgreso.TOTAL, BarraProgresoEvent.BarraProgresoEventType.VIEW_MAXIMUN);

			ejecutarOperacionesFinales();
			establecerTexto("Reparación finalizada");
			ControladorVisual.getInstance().getCancelBtn().setText("Finalizar");
		}
	}

	@Override
	protected Logger getLogger() {
		return log;
	}

	@Override
	protected CommandsType crearOperacionesEspeciales() {
		// A repair has no special operations.
		return null;
	}

}
