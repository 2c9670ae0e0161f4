package org.um.atica.fundeweb.controllers;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

import org.um.atica.fundeweb.threads.ThreadCrearWorkspace;
import org.um.atica.fundeweb.threads.ThreadInstalador;
import org.um.atica.fundeweb.util.EntornoUtil;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.xml.ficherocomandos.CommandsType;
import org.um.atica.fundeweb.xml.ficherocomandos.ReplaceOnFileType;
import org.um.atica.fundeweb.xml.ficherocomandos.TextOrRegexpType;

/**
 * Controlador Singleton que sirve para crear Workspaces
 */
public class ControladorCrearWorkspaces extends Controlador {

	private Logger log = Logger.getLogger(ControladorCrearWorkspaces.class.getName());

	private static ControladorCrearWorkspaces controlador = null;

	private ThreadCrearWorkspace hilo;

	private List<String> actualizaciones;

	private JList<String> detalle;

	private ControladorCrearWorkspaces() {
	}

	public static ControladorCrearWorkspaces getInstance() {
		if (controlador == null) {
			controlador = new ControladorCrearWorkspaces();
		}
		return controlador;
	}

	/**
	 * @return {@link ThreadCrearWorkspace} devuelve el Hilo utilizado para generar los Workspaces
	 */
	public ThreadCrearWorkspace getThreadCrearWorkspace() {
		return hilo;
	}

	/**
	 * Metodo principal para lanzar la generacion de un Workspace generico
	 *
	 * @param nombre
	 * {@link String} - Nombre de nuestro Workspace
	 */
	public void crearWorkspace(String nombre) {
		hilo = new ThreadCrearWorkspace(EntornoUtil.getRutaFTPPadre(), nombre);
		hilo.start();

	}

	/**
	 * @return {@link Logger} devuelve el {@link Logger} de la clase concreta
	 */
	@Override
	public Logger getLog() {
		return this.log;
	}

	/**
	 * @return {@link ThreadInstalador} devuelve el Hilo de ejecucion de la necesidad de ejecucion concreta
	 */
	@Override
	public ThreadInstalador getThread() {
		return this.getThreadCrearWorkspace();
	}

	/**
	 * @return {@link List} de {@link String} devuelve la lista de las actualizaciones para generar los workspaces
	 */
	public List<String> getActualizaciones() {
		return actualizaciones;
	}

	/**
	 * @param actualizaciones : {@link List} de {@link String} permite establecer las actualizaciones a ejecutar
	 */
	public void setActualizaciones(List<String> actualizaciones) {
		this.actualizaciones = actualizaciones;
	}

	/**
	 * @return {@link JList} de {@link String} Obtiene la lista de actualizaciones mostrada en la interfaz grafica
	 */
	public JList<String> getDetalle() {
		return detalle;
	}

	/**
	 * @param detalle
	 * {@link JList} de {@link String} Establece la lista de actualizaciones mostrada en la interfaz grafica
	 */
	public void setDetalle(JList<String> detalle) {
		this.detalle = detalle;
	}

	/**
	 * Carga todas las actualizaciones hasta la version de Fix actual para crear los Workspaces
	 *
	 * @return {@link List} de {@link String} devuelve las actualizaciones para crear los workspaces
	 */
	public List<String> obtenActualizaciones() {

		List<String> listaActualizaciones = getControladorFTP().obtenerTodasActualizaciones(EntornoUtil.getRutaFTPPadre());

		int versionMaxima = Integer.parseInt(GlobalContextHelper.getVersionFix());

		actualizaciones = new ArrayList<String>(versionMaxima);

		for (String actualizacion : listaActualizaciones) {
			if (Integer.parseInt(actualizacion) <= versionMaxima) {
				actualizaciones.add(actualizacion);
			}
		}

		return actualizaciones;
	}

	/**
	 * Marca en la interfaz grafica que una actualizacion ya ha sido instalada
	 *
	 * @param actualizacion
	 * Fix pack instalado
	 */
	public void marcaActualizacionInstalada(String actualizacion) {
		try {
			String versionCompleta = GlobalContextHelper.getVersionPadre() + "." + actualizacion;

			ListModel<String> modelo = detalle.getModel();

			int indice = 0;
			DefaultListModel<String> nuevoModelo = new DefaultListModel<String>();
			String versionModelo;
			for (int i = 0; i < modelo.getSize(); i++) {
				versionModelo = modelo.getElementAt(i);
				if (versionModelo.equals(versionCompleta)) {
					versionModelo += " (instalada)";
					indice = i;
				}
				nuevoModelo.addElement(versionModelo);
			}

			detalle.setModel(nuevoModelo);
			detalle.ensureIndexIsVisible(indice);
		} catch (Exception e) {
			// Si no es posible marcar el de la interfaz no es un problema asi que continuamos
		}
	}

	/**
	 * Genera las operaciones de reemplazo de la ruta del workspace en los ficheros de configuracion de los plugins
	 *
	 * @param nombre
	 * Nombre del workspace del que se realiza el reemplazo
	 *
	 * @return {@link CommandsType} Operaciones (reemplazo) para el workspace generado
	 */
	public CommandsType crearOperacionesEspeciales(String nombre) {
		ReplaceOnFileType reemplazo = null;
		CommandsType operaciones = new CommandsType();

		reemplazo = new ReplaceOnFileType();
		reemplazo.setFile("FundeWeb/" + GlobalContextHelper.getVersionPadre() + "/" + nombre + "/.metadata/.plugins/oracle.eclipse.tools.weblogic/libraries/registry.xml");
		TextOrRegexpType text = new TextOrRegexpType();
		text.setRegexp(Boolean.FALSE);
		text.setValue("\\workspace\\");
		reemplazo.setSearch(text);
		reemplazo.setReplace("\\" + nombre + "\\");

		operaciones.getReplaceOnFile().add(reemplazo);

		reemplazo = new ReplaceOnFileType();
		reemplazo.setFile(
				"FundeWeb/" + GlobalContextHelper.getVersionPadre() + "/" + nombre + "/.metadata/.plugins/org.eclipse.core.runtime/.settings/org.eclipse.m2e.core.prefs");
		text = new TextOrRegexpType();
		text.setRegexp(Boolean.FALSE);
		text.setValue("/workspace/");
		reemplazo.setSearch(text);
		reemplazo.setReplace("/" + nombre + "/");

		operaciones.getReplaceOnFile().add(reemplazo);

		reemplazo = new ReplaceOnFileType();
		reemplazo.setFile("FundeWeb/" + GlobalContextHelper.getVersionPadre() + "/" + nombre + "/.metadata/.plugins/org.eclipse.datatools.connectivity/driverStorage.xml");
		text = new TextOrRegexpType();
		text.setRegexp(Boolean.FALSE);
		text.setValue("\\workspace\\");
		reemplazo.setSearch(text);
		reemplazo.setReplace("\\" + nombre + "\\");

		operaciones.getReplaceOnFile().add(reemplazo);

		reemplazo = new ReplaceOnFileType();
		reemplazo.setFile("FundeWeb/" + GlobalContextHelper.getVersionPadre() + "/" + nombre + "/.metadata/.plugins/org.eclipse.jdt.core/savedIndexNames.txt");
		text = new TextOrRegexpType();
		text.setRegexp(Boolean.FALSE);
		text.setValue("\\workspace\\");
		reemplazo.setSearch(text);
		reemplazo.setReplace("\\" + nombre + "\\");

		operaciones.getReplaceOnFile().add(reemplazo);

		reemplazo = new ReplaceOnFileType();
		reemplazo.setFile("FundeWeb/" + GlobalContextHelper.getVersionPadre() + "/" + nombre + "/.metadata/.plugins/org.eclipse.wst.jsdt.core/indexes/savedIndexNames.txt");
		text = new TextOrRegexpType();
		text.setRegexp(Boolean.FALSE);
		text.setValue("\\workspace\\");
		reemplazo.setSearch(text);
		reemplazo.setReplace("\\" + nombre + "\\");

		operaciones.getReplaceOnFile().add(reemplazo);

		reemplazo = new ReplaceOnFileType();
		reemplazo.setFile("FundeWeb/" + GlobalContextHelper.getVersionPadre() + "/" + nombre + "/.metadata/.plugins/org.jboss.tools.common.model/Preferences.xml");
		text = new TextOrRegexpType();
		text.setRegexp(Boolean.FALSE);
		text.setValue("\\workspace\\");
		reemplazo.setSearch(text);
		reemplazo.setReplace("\\" + nombre + "\\");

		operaciones.getReplaceOnFile().add(reemplazo);

		return operaciones;
	}

}
