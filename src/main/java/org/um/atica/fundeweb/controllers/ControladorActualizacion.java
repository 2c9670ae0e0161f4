package org.um.atica.fundeweb.controllers;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

import org.um.atica.fundeweb.threads.ThreadActualizacion;
import org.um.atica.fundeweb.threads.ThreadInstalador;
import org.um.atica.fundeweb.util.EntornoUtil;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.xml.ficherocomandos.ExecuteActionsType;
import org.um.atica.fundeweb.xml.ficherocomandos.ExecuteType;

/**
 * Controlador que sirve para ejecutar la instalacion de las actualizaciones desde el FTP
 */
public class ControladorActualizacion extends Controlador {

	private Logger log = Logger.getLogger(ControladorActualizacion.class.getName());

	private static ControladorActualizacion controlador = null;

	private List<String> actualizaciones;

	private ThreadActualizacion hilo;

	private JList<String> detalle;

	private ControladorActualizacion() {
	}

	public static ControladorActualizacion getInstance() {
		if (controlador == null) {
			controlador = new ControladorActualizacion();
		}
		return controlador;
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
	 * Ejecuta todo el proceso de la instalacion de las actualizaciones
	 */
	public void instalaActualizaciones() {

		hilo = new ThreadActualizacion(EntornoUtil.getRutaFTPPadre());
		hilo.start();
	}

	/**
	 * Ejecuta todo el proceso de la instalacion de las actualizaciones
	 *
	 * @param version
	 * Version del Fundeweb que estamos instalando
	 * @param vieneDeInstalacion
	 * Indica si la actualizacion se lanza a continuacion de una instalacion
	 *
	 * @param operacionesFinales
	 * Comandos extra de reemplazo y/o ejecucion de comandos de Windows
	 */
	public void instalaActualizaciones(String version, boolean vieneDeInstalacion, Map<ExecuteActionsType, ExecuteType> operacionesFinales) {
		EntornoUtil.calculaVersionActual(version);

		cargaActualizacionesPendientes();

		hilo = new ThreadActualizacion(EntornoUtil.getRutaFTPPadre(), vieneDeInstalacion, operacionesFinales);
		hilo.start();
	}

	/**
	 *
	 * @return {@link List} de {@link String} lista de Fix Pack para el que hay que ejecutar la instalacion
	 */
	public List<String> getActualizaciones() {
		return actualizaciones;
	}

	/**
	 * @param actualizaciones : {@link List} de {@link String} Versiones a actualizar
	 */
	public void setActualizaciones(List<String> actualizaciones) {
		this.actualizaciones = actualizaciones;
	}

	/**
	 *
	 * @return {@link JList} de {@link String} nos devuelve la lista de componentes con los Fix Pack que se ejecutaran en la instalacion
	 */
	public JList<String> getDetalleActualizacion() {
		return detalle;
	}

	/**
	 * @param detalleActualizacion : {@link JList} de {@link String} lista de componentes con los Fix Pack que se ejecutaran en la
	 * instalacion
	 */
	public void setDetalleActualizacion(JList<String> detalleActualizacion) {
		this.detalle = detalleActualizacion;
	}

	/**
	 * @return {@link List} de {@link String} Calcula la lista de Familias Fix pack a instalar
	 */
	public List<String> cargaActualizacionesPendientes(String version) {
		EntornoUtil.calculaVersionActual(version);
		return cargaActualizacionesPendientes();
	}

	/**
	 * @return {@link List} de {@link String} Calcula la lista de Familias Fix pack a instalar
	 */
	public List<String> cargaActualizacionesPendientes() {
		try {
			actualizaciones = getControladorFTP().obtenerVersionesAInstalar(GlobalContextHelper.getVersionPadre(), GlobalContextHelper.getArquitectura(),
					GlobalContextHelper.getSO(), GlobalContextHelper.getVersionFix());

		} catch (Throwable t) {
			log.warning("No se han podido cargar los datos de la actualizacion");
			actualizaciones = Collections.emptyList();
		}

		return actualizaciones;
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
		return this.hilo;
	}

}
