/*
 * Creates a new workspace, named by the user, from an installed FundeWeb version by applying each
 * update listed by ControladorCrearWorkspaces for the single module "workspace". For each update,
 * process fetches its repair files, downloads them, runs operaciones.xml, unpacks into a folder
 * named after the workspace and deletes the archives. It then records the fix level, runs the
 * special operations built for this name and creates a desktop shortcut. The finally block always
 * substitutes patterns, fills the total bar and runs the final operations, even after a failure.
 */
package org.um.atica.fundeweb.threads;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.um.atica.fundeweb.commands.CommandFactory;
import org.um.atica.fundeweb.controllers.ControladorCrearWorkspaces;
import org.um.atica.fundeweb.controllers.ControladorOperaciones;
import org.um.atica.fundeweb.listener.BarraProgresoEvent;
import org.um.atica.fundeweb.listener.BarraProgresoListener;
import org.um.atica.fundeweb.util.ConfiguradorUtil;
import org.um.atica.fundeweb.util.Constantes;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.visual.reparacion.FicheroReparacion;
import org.um.atica.fundeweb.xml.ficherocomandos.CommandsType;

/**
 * Crea un workspace a partir de una versión de FundeWeb ya instalada.
 * 
 */
public class ThreadCrearWorkspace extends ThreadInstalador {

	/**
	 * Workspace name, used as the target folder, the shortcut name and the input of the special
	 * operations.
	 */
	private String nombre;

	/**
	 * 
	 * @param rutaOrigenLocal
	 *            La ruta de origen de la versión.
	 * @param nombre
	 *            El nombre del workspace.
	 */
	public ThreadCrearWorkspace(String rutaOrigenLocal, String nombre) {
		super(rutaOrigenLocal);

		this.nombre = nombre;
		ControladorVisual.getInstance().addTextoPanelDetalle(
			"Iniciamos la creación de Workspace de FundeWeb " + GlobalContextHelper.getVersionPadre() + " - "
				+ nombre + "\n");
	}

	/** Logger de la creación de workspace. */
	private Logger log = Logger.getLogger(ThreadCrearWorkspace.class.getName());

	/**
	 * Obtiene los ficheros de reparación de una actualización para los módulos indicados.
	 * 
	 * @param modulos
	 *            La lista de módulos con los que se ha seleccionado.
	 * @param actualizacion
	 *            La versión de la que se desempaqueta.
	 * @return Los ficheros de actualización.
	 */
	public List<FicheroReparacion> obtenFicherosReparacion(List<String> modulos, String actualizacion) {
		// Delegates to the inherited FTP controller, resolving files relative to this version's
		// source path.
		return getControladorFTP().obtenerFicherosReparacion(getRutaOrigenLocal(), modulos, actualizacion);
	}

	public void ejecutaOperacionesReparacion(List<String> modulos) {
		// Looks for operaciones.xml at the installation root; when the file is missing, no
		// operations run.
		File ficheroOperaciones = new File(GlobalContextHelper.getRutaInstalacion() + File.separator
			+ "operaciones.xml");

		if (ficheroOperaciones.exists())
			ControladorOperaciones.getInstance().ejecutaOperaciones(modulos, ficheroOperaciones);
	}

	/**
	 * Descomprime el workspace en la ruta de instalación con el nombre indicado.
	 * 
	 * @param fichero
	 *            El fichero comprmido donde estan los workspaces.
	 */
	@Override
	protected List<Runnable> descomprimeWorkspaces(File fichero, String directorioDescompresion) {
		// Extracts into the installation path plus nombre, not into directorioDescompresion, so
		// every archive lands in the new workspace folder.
		List<Runnable> hilos = new ArrayList<Runnable>(1);

		// Archives whose name contains the parent version plus ".0" get a longer placeholder: with
		// parent 2.1, a file containing 2.1.0 gets FundeWeb#2.1#workspace, and any other file gets
		// workspace.
		String sustitucion = "workspace";

		// Primera versión: la sustitución incluye la versión padre.
		if (fichero.getName().contains(GlobalContextHelper.getVersionPadre() + ".0"))
			sustitucion = "FundeWeb#" + GlobalContextHelper.getVersionPadre() + "#" + "workspace";

		hilos.add(new ThreadDescomprimirFichero(fichero, GlobalContextHelper.getRutaInstalacion()
			+ File.separatorChar + nombre, sustitucion));

		return hilos;
	}

	private void creaAccesoDirecto() {
		log.log(Level.INFO, "Creando el acceso directo.");
		// Builds the shortcut command for this version and workspace name and runs it at once.
		CommandFactory.getInstance().createDirectAccess(GlobalContextHelper.getVersionPadre(), nombre).execute();
	}

	@Override
	protected void process() {
		try {
			// Restricts the workspace list to the new one, so unpacking and configuration touch
			// only that workspace.
			GlobalContextHelper.putWorkspaces(new String[] { nombre });

			List<String> actualizaciones = ControladorCrearWorkspaces.getInstance().getActualizaciones();
			List<String> modulos = new ArrayList<String>(1);
			modulos.add("workspace");

			// Five steps per update plus two: 3 updates give a maximum of 17.
			ControladorVisual.getInstance().getBarraInstalacionTotal().setMaximum((actualizaciones.size() * 5) + 2);

			String ultimaActualizacion = null;
			for (final String actualizacion : actualizaciones) {
				String versionCompleta = GlobalContextHelper.getVersionPadre() + "." + actualizacion;

				establecerTexto("Obteniendo ficheros de actualización: " + versionCompleta);

				List<FicheroReparacion> ficheros = obtenFicherosReparacion(modulos, actualizacion);

				BarraProgresoListener.notifyBarraProgresoEvent(getEventListener(),
					ControladorVisual.BarraProgreso.TOTAL, BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);

				getFicherosDescargados().clear();

				String rutaDescargaFichero = GlobalContextHelper.getRutaInstalacion();
				// Update "0" is downloaded to the FundeWeb home instead of the installation path,
				// and it is unpacked from there too.
				if (actualizacion.equals("0")) {
					rutaDescargaFichero = GlobalContextHelper.getFundeWebHome();
				}

				descargarFicheros(ficheros, rutaDescargaFichero);
				resetBarraProgresoParciales();

				establecerTexto("Ejecutando las operaciones de " + versionCompleta);
				ejecutaOperacionesReparacion(modulos);
				resetBarraProgresoParciales();

				BarraProgresoListener.notifyBarraProgresoEvent(getEventListener(),
					ControladorVisual.BarraProgreso.TOTAL, BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);

				establecerTexto("Desempaquetando versión: " + versionCompleta);

				descomprimeFicheros(Constantes.MAX_THREAD_DESCOMPRESION.byteValue(), rutaDescargaFichero);

				establecerTexto("Borrando los ficheros descargados. ");
				borrarFicherosDescargados();

				establecerTexto("Ejecutando las operaciones de despues de la descompresion " + versionCompleta);
				ejecutarOperacionesDespuesDescomrpimir();
				resetBarraProgresoParciales();
				// Reached only after every step for this update has finished.
				ControladorCrearWorkspaces.getInstance().marcaActualizacionInstalada(actualizacion);
				ultimaActualizacion = actualizacion;
			}

			// With an empty update list the loop never runs, so null is stored here.
			GlobalContextHelper.putVersionFix(ultimaActualizacion);
			ControladorOperaciones.clearInstance();

			ejecutarOperacionesEspeciales();

			log.log(Level.INFO, "Descarga y descompresión finalizadas, configurando entorno");

			establecerTexto("Creando acceso directo en el escritorio");
			creaAccesoDirecto();

			BarraProgresoListener.notifyBarraProgresoEvent(getEventListener(),
				ControladorVisual.BarraProgreso.TOTAL, BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);

		} catch (Throwable t) {
			// Any Throwable stops the loop; the current downloads are deleted and the finally
			// block still configures the workspace.
			establecerTexto("Abortando la creación de Workspace", t);
			borrarFicherosDescargados();
		} finally {

			establecerTexto("Configurando entorno - sustituyendo patrones");
			// Sustituir todos los patrones
			log.log(Level.INFO, "Configuramos entorno sustituyendo patrones");
			// Runs even after a failure, so patterns are replaced in whatever was already
			// unpacked.
			ConfiguradorUtil.getInstance().configuraInstalacion(getEventListener());
			resetBarraProgresoParciales();
			// The total bar is filled before the final operations run, whereas the update thread
			// fills it after them.
			BarraProgresoListener.notifyBarraProgresoEvent(getEventListener(),
				ControladorVisual.BarraProgreso.TOTAL, BarraProgresoEvent.BarraProgresoEventType.VIEW_MAXIMUN);

			ejecutarOperacionesFinales();
			establecerTexto("Creación de Workspace finalizada");
			ControladorVisual.getInstance().getCancelBtn().setText("Finalizar");
		}

	}

	@Override
	protected Logger getLogger() {
		return log;
	}

	@Override
	protected CommandsType crearOperacionesEspeciales() {
		// The special operations are built from the workspace name.
		return ControladorCrearWorkspaces.getInstance().crearOperacionesEspeciales(nombre);
	}

}
