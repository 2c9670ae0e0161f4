package org.um.atica.fundeweb.controllers;

import java.util.List;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

import org.um.atica.fundeweb.threads.ThreadInstalador;
import org.um.atica.fundeweb.threads.ThreadReparacion;
import org.um.atica.fundeweb.util.EntornoUtil;

public class ControladorReparacion extends Controlador {

	private Logger log = Logger.getLogger(ControladorReparacion.class.getName());

	private static ControladorReparacion controlador = null;

	private List<String> componentes;
	private ThreadReparacion hilo;

	private JList<String> detalleRestauracion;

	private ControladorReparacion() {
	}

	public static ControladorReparacion getInstance() {
		if (controlador == null) {
			controlador = new ControladorReparacion();
		}
		return controlador;
	}

	/**
	 * Marca en la interfaz grafica que un componente de reparacion ya ha sido instalado
	 *
	 * @param version
	 * {@link String} Version del componente de reparacion
	 */
	public void marcaVersionInstalada(String version) {
		ListModel<String> modelo = detalleRestauracion.getModel();

		DefaultListModel<String> nuevoModelo = new DefaultListModel<String>();
		String actualizacion;
		for (int i = 0; i < modelo.getSize(); i++) {
			actualizacion = modelo.getElementAt(i);

			if (actualizacion.equals(version)) {
				actualizacion += " (instalada)";
			}

			nuevoModelo.addElement(actualizacion);
		}

		detalleRestauracion.setModel(nuevoModelo);
	}

	/**
	 * Ejecuta todo el proceso de la instalacion de la reparacion
	 */
	public void iniciaReparacion() {

		hilo = new ThreadReparacion(EntornoUtil.getRutaFTPPadre());
		hilo.start();
	}

	/**
	 * @return {@link JList} de {@link String} Devuelve la lista de componentes de reparacion a instalar
	 */
	public JList<String> getDetalleRestauracion() {
		return detalleRestauracion;
	}

	/**
	 * @param detalleRestauracion : {@link JList} de {@link String} establece la lista de componentes de reparacion a instalar
	 */
	public void setDetalleRestauracion(JList<String> detalleRestauracion) {
		this.detalleRestauracion = detalleRestauracion;
	}

	/**
	 * @return {@link List} de {@link String} Devuelve la lista con los componentes de reparacion para el Fundeweb
	 */
	public List<String> getComponentes() {
		return componentes;
	}

	/**
	 * @param componentes : {@link List} de {@link String} permite establece la lista con los componentes de reparacion para el Fundeweb
	 */
	public void setComponentes(List<String> componentes) {
		this.componentes = componentes;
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
