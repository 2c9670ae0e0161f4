package org.um.atica.fundeweb.controllers;

import java.util.logging.Logger;

import org.um.atica.fundeweb.InicioFundeweb;
import org.um.atica.fundeweb.threads.ThreadInstalador;
import org.um.atica.fundeweb.util.EntornoUtil;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;

public abstract class Controlador extends InicioFundeweb {

	// Nos indica si se debe reiniciar el equipo para aplicar cambios de entorno de usuario
	private boolean reninicio = false;

	/**
	 * @return Boolean que indica si es necesario reinicar el equipo para aplicar cambios en el entorno de usuario
	 */
	public boolean isReninicio() {
		return reninicio;
	}

	/**
	 * @param reninicio Valor boolean que indica si es necesario o no reiniciar el equipo para tomar completo efecto la instalacion/actualizacion
	 */
	public void setReninicio(boolean reninicio) {
		this.reninicio = reninicio;
	}

	/**
	 * Constructor por defecto
	 */
	public Controlador() {
		GlobalContextHelper.putControlador(this);
	}

	/**
	 * Nos sirve para eliminar las variables de entorno del usuario que hacen referencia al propio Fundeweb.
	 *
	 * La bandera de reinicio toma el valor devuelto por la eliminacion
	 */
	public void eliminarVariablesEntorno() {
		reninicio = EntornoUtil.eliminaVariablesEntorno();
	}

	/**
	 * Metodo que nos sirve para establecer las variables de entorno apuntando a nuestra propia instalacion
	 *
	 * @param destinoInstalacion
	 * {@link String} Directorio base de instalacion
	 * @param versionPadre
	 * {@link String} Version padre que estamos instalando
	 */
	public void crearVariablesEntorno(String destinoInstalacion, String versionPadre) {

		try {
			boolean reinicioAux = EntornoUtil.crearVariablesEntorno(destinoInstalacion, versionPadre);
			reninicio = reninicio || reinicioAux;
		} catch (Throwable e) {
			getLog().severe("Error creando las variables de entorno para FundeWeb. Causa: " + e.getMessage());
			ControladorVisual.getInstance().mostrarMensajeDialogoError("Error", "Error creando variables de entorno para FundeWeb.");
		}
	}

	/**
	 * @return {@link Logger} devuelve el {@link Logger} de la clase concreta
	 */
	public abstract Logger getLog();

	/**
	 * @return {@link ThreadInstalador} devuelve el Hilo de ejecucion de la necesidad de ejecucion concreta
	 */
	public abstract ThreadInstalador getThread();
}
