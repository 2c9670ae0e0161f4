package org.um.atica.fundeweb.controllers;

import java.util.logging.Logger;

import org.um.atica.fundeweb.threads.ThreadInstalador;
import org.um.atica.fundeweb.util.FicherosUtil;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;

/**
 * Controlador Singleton que sirve para ejecutar el Upgrade del codigo fuente existente a otra version superior
 */
public class ControladorUpgrade extends Controlador {

	private Logger log = Logger.getLogger(ControladorUpgrade.class.getName());

	private static ControladorUpgrade controlador = null;

	private ControladorUpgrade() {
	}

	public static ControladorUpgrade getInstance() {
		if (controlador == null) {
			controlador = new ControladorUpgrade();
		}
		return controlador;
	}

	/**
	 * Metodo principal que inicia el proceso: informa del Upgrade y renombra el directorio de instalacion anterior
	 * con su version y arquitectura
	 *
	 * @param anteriorVersionPadre
	 * {@link String} con la version anterior
	 * @param anteriorArquitectura
	 * {@link String} con la arquitectura de la version anterior
	 */
	public void iniciaUpgrade(String anteriorVersionPadre, String anteriorArquitectura) {

		log.info("Iniciamos el Upgrade a [" + GlobalContextHelper.getSO() + " - " + GlobalContextHelper.getArquitectura() + "]");
		ControladorVisual.getInstance()
				.addTextoPanelDetalle("Iniciamos el Upgrade a [" + GlobalContextHelper.getSO() + " - " + GlobalContextHelper.getArquitectura() + "]\n");

		FicherosUtil.renombrarDirectorio(GlobalContextHelper.getRutaInstalacion(), anteriorVersionPadre + "-" + anteriorArquitectura);
	}

	/**
	 * @return {@link Logger} devuelve el {@link Logger} de la clase concreta
	 */
	@Override
	public Logger getLog() {
		return this.log;
	}

	/**
	 * @return {@link ThreadInstalador} devuelve el Hilo de ejecucion de la necesidad de ejecucion concreta. Esta clase no tiene un thread asociado por
	 * lo que aparece un nulo
	 */
	@Override
	public ThreadInstalador getThread() {
		return null;
	}

}
