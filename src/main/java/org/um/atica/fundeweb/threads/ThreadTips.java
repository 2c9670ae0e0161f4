package org.um.atica.fundeweb.threads;

import javax.swing.JLabel;

import org.um.atica.fundeweb.visual.comun.ControladorVisual;

/**
 * Muestra un consejo cada vez en la etiqueta de consejos mientras dura la instalación.
 */
public class ThreadTips extends Thread {

	/** Milisegundos que se muestra cada consejo. */
	private static final long PAUSA = 8000;

	private static final String[] TIPS = {
		"FundeWeb reúne en una sola carpeta Eclipse, Java, los servidores WebLogic y sus dominios.",
		"Puede crear tantos workspaces como quiera desde la opción \"Crear workspace\".",
		"Si un componente deja de funcionar, la opción \"Reparar\" lo vuelve a instalar.",
		"La opción \"Actualizar\" instala las versiones nuevas publicadas para su FundeWeb.",
		"El fichero version.txt de la instalación indica la versión de FundeWeb instalada."
	};

	private volatile boolean instalacionFinalizada = false;

	/**
	 * Crea el hilo de consejos; no impide que la aplicación termine.
	 */
	public ThreadTips() {
		setDaemon(true);
	}

	/**
	 * @param instalacionFinalizada true para dejar de mostrar consejos
	 */
	public void setInstalacionFinalizada(final boolean instalacionFinalizada) {
		this.instalacionFinalizada = instalacionFinalizada;
		interrupt();
	}

	@Override
	public void run() {
		int tip = 0;
		while (!instalacionFinalizada) {
			final JLabel etiqueta = ControladorVisual.getInstance().getLblTips();
			if (etiqueta != null) {
				etiqueta.setText("<html>" + TIPS[tip++ % TIPS.length] + "</html>");
			}
			try {
				Thread.sleep(PAUSA);
			} catch (final InterruptedException e) {
				return;
			}
		}
	}
}
