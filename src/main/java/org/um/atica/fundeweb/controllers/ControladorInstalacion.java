package org.um.atica.fundeweb.controllers;

import java.util.logging.Logger;

import org.um.atica.fundeweb.threads.ThreadInstalacion;
import org.um.atica.fundeweb.threads.ThreadInstalador;
import org.um.atica.fundeweb.util.EntornoUtil;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.util.Proceso;

/**
 * Controlador que sirve para ejecutar la instalacion de FundeWeb
 */
public class ControladorInstalacion extends Controlador {

	private static ControladorInstalacion controlador = null;

	private Logger log = Logger.getLogger(ControladorInstalacion.class.getName());

	// Directorio local de origen del codigo fuente
	private String pathOrigenLocalFundeWeb;

	// Hilo que ejecutara la instalacion de FundeWeb
	private ThreadInstalacion hilo;

	// True para instalar desde un path local
	private boolean instalacionLocal = Boolean.FALSE;

	// True para crear accesos directos
	private boolean creaAD;

	// Indica si se borran o no los ficheros de trabajo de la instalacion
	private boolean borraFich;

	private ControladorInstalacion() {
	}

	public static ControladorInstalacion getInstance() {
		if (controlador == null) {
			controlador = new ControladorInstalacion();
		}
		return controlador;
	}

	/**
	 * Cargamos en variables globales los datos del sistema, SO - Arquitectura
	 */
	public void cargaConfiguracionInstalador() {
		log.info("Cargando configuracion de entorno");
		GlobalContextHelper.putSO(EntornoUtil.getSO());
		GlobalContextHelper.putArquitectura(EntornoUtil.getArquitectura());

		log.info("Sistema [ " + GlobalContextHelper.getSO() + " - " + GlobalContextHelper.getArquitectura() + "]");
	}

	/**
	 * @return Directorio local de origen si la instalacion es local o null si no lo es
	 */
	public String getDirectorioOrigen() {
		if (isInstalacionLocal()) {
			return pathOrigenLocalFundeWeb;
		}
		return null;
	}

	/**
	 * Lanza en un hilo todo el proceso de la instalacion.
	 */
	public void instalaFundeWeb() {
		GlobalContextHelper.putProceso(Proceso.INSTALACION);
		hilo = new ThreadInstalacion(getDirectorioOrigen());
		hilo.start();
	}

	/**
	 * @return boolean Flag que indica si la instalacion se hace desde un directorio local
	 */
	public boolean isInstalacionLocal() {
		return instalacionLocal;
	}

	/**
	 * @param instalacionLocal : boolean indica si la instalacion se hace desde un directorio local
	 */
	public void setInstalacionLocal(boolean instalacionLocal) {
		this.instalacionLocal = instalacionLocal;
	}

	/**
	 * @return boolean Flag para crear o no los accesos directos a los puestos de trabajo.
	 */
	public boolean isCreaAD() {
		return creaAD;
	}

	/**
	 * @param creaAD : boolean Flag para crear o no los accesos directos a los puestos de trabajo.
	 */
	public void setCreaAD(boolean creaAD) {
		this.creaAD = creaAD;
	}

	/**
	 * @return boolean Flag que nos indica si borrar o no el directorio de trabajo de la instalacion
	 */
	public boolean isBorraFich() {
		return borraFich;
	}

	/**
	 * @param borraFich : boolean Flag que nos indica si borrar o no el directorio de trabajo de la instalacion
	 */
	public void setBorraFich(boolean borraFich) {
		this.borraFich = borraFich;
	}

	/**
	 * @return {@link String} Path de origen local donde esta el codigo fuente que se instalara
	 */
	public String getPathOrigenLocalFundeWeb() {
		return pathOrigenLocalFundeWeb;
	}

	/**
	 * @param pathOrigenLocalFundeWeb : Path de origen local donde esta el codigo fuente que se instalara
	 */
	public void setPathOrigenLocalFundeWeb(String pathOrigenLocalFundeWeb) {
		this.pathOrigenLocalFundeWeb = pathOrigenLocalFundeWeb;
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
