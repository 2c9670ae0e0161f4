package org.um.atica.fundeweb.visual.comun;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextPane;

import org.um.atica.fundeweb.util.GlobalContextHelper;

/**
 * Contiene todos los componentes viusales que maneja una instalacion.
 * 
 *
 */
public class ControladorVisual {

	public enum BarraProgreso {
		CERO, UNO, DOS, TOTAL
	}

	private static ControladorVisual controladorVisual;

	private JLabel lblProgressBarTotal;
	private JProgressBar barraInstalacionTotal;
	private JProgressBar barraInstalacionParcialCero;
	private JProgressBar barraInstalacionParcialUno;
	private JProgressBar barraInstalacionParcialDos;
	// Label de las barras de progreso
	private JLabel lblProgressBarParcialCero;
	private JLabel lblProgressBarParcialUno;
	private JLabel lblProgressBarParcialDos;

	private JTextPane detalleJTextPane;
	private JLabel lblTips;
	private JButton cancelBtn;

	private Map<BarraProgreso, Boolean> estadoBarraProgreso = new HashMap<BarraProgreso, Boolean>();

	/**
	 * Crea la instancia del controlador de vista
	 */
	private ControladorVisual() {
		this.estadoBarraProgreso.put(BarraProgreso.CERO, true);
		this.estadoBarraProgreso.put(BarraProgreso.UNO, true);
		this.estadoBarraProgreso.put(BarraProgreso.DOS, true);
		this.estadoBarraProgreso.put(BarraProgreso.TOTAL, true);
		GlobalContextHelper.putViewController(this);
	}

	/**
	 * Obtiene el controlador de vista
	 * 
	 * @return la instancia del controlador de vista
	 */
	public static ControladorVisual getInstance() {
		if (controladorVisual == null) {
			controladorVisual = new ControladorVisual();
		}
		return controladorVisual;
	}

	/**
	 * Obtiene el controlador de vista
	 * 
	 * @return la instancia del controlador de vista
	 */
	public static ControladorVisual getControladorVisual() {
		return controladorVisual;
	}

	/**
	 * Establece el controlador de vista
	 * 
	 * @param controladorVisual controlador de vista
	 */
	public static void setControladorVisual(ControladorVisual controladorVisual) {
		ControladorVisual.controladorVisual = controladorVisual;
	}

	/**
	 * Incrementa la barra de progreso total
	 * 
	 * @param incremento Incremento del porcentaje de progreso
	 */
	public void incrementaBarraInstalacionTotal(int incremento) {
		barraInstalacionTotal.setValue(barraInstalacionTotal.getValue() + incremento);
		barraInstalacionTotal.repaint();
	}

	/**
	 * Lleva la barra de progreso total a su valor máximo
	 */
	public void maximaBarraInstalacionTotal() {
		barraInstalacionTotal.setValue(barraInstalacionTotal.getMaximum());
		barraInstalacionTotal.repaint();
	}

	/**
	 * Obtiene la barra de progreso total
	 * 
	 * @return barra de progreso total
	 */
	public JProgressBar getBarraInstalacionTotal() {
		return barraInstalacionTotal;
	}

	/**
	 * Establece la barra de progreso total
	 * 
	 * @param barraInstalacionTotal nueva barra de progreso total
	 */
	public void setBarraInstalacionTotal(JProgressBar barraInstalacionTotal) {
		this.barraInstalacionTotal = barraInstalacionTotal;
	}

	/**
	 * Obtiene la barra de progreso seleccionada
	 * 
	 * @param barraProgreso indica cual barra de progreso se desea obtener
	 * 
	 * @return barra de progreso
	 */
	public JProgressBar getBarraProgreso(BarraProgreso barraProgreso) {
		switch (barraProgreso) {
		case CERO:
			return getBarraInstalacionParcialCero();
		case UNO:
			return getBarraInstalacionParcialUno();
		case DOS:
			return getBarraInstalacionParcialDos();
		case TOTAL:
			return getBarraInstalacionTotal();
		default:
			return null;
		}
	}
	
	/**
	 * Obtiene la primera barra de progreso parcial
	 * 
	 * @return la primera barra de progreso parcial
	 */
	public JProgressBar getBarraInstalacionParcialCero() {
		return barraInstalacionParcialCero;
	}

	/**
	 * Establece la primera barra de progreso parcial
	 * 
	 * @param barraInstalacionParcialCero primera barra de progreso parcial
	 */
	public void setBarraInstalacionParcialCero(JProgressBar barraInstalacionParcialCero) {
		this.barraInstalacionParcialCero = barraInstalacionParcialCero;
	}
	
	/**
	 * Obtiene la segunda barra de progreso parcial
	 * 
	 * @return la segunda barra de progreso parcial
	 */
	public JProgressBar getBarraInstalacionParcialUno() {
		return barraInstalacionParcialUno;
	}

	/**
	 * Establece la segunda barra de progreso parcial
	 * 
	 * @param barraInstalacionParcialUno segunda barra de progreso parcial
	 */
	public void setBarraInstalacionParcialUno(JProgressBar barraInstalacionParcialUno) {
		this.barraInstalacionParcialUno = barraInstalacionParcialUno;
	}

	/**
	 * Obtiene la tercera barra de progreso parcial
	 * 
	 * @return la tercera barra de progreso parcial
	 */
	public JProgressBar getBarraInstalacionParcialDos() {
		return barraInstalacionParcialDos;
	}

	/**
	 * Establece la tercera barra de progreso parcial
	 * 
	 * @param barraInstalacionParcialDos tercera barra de progreso parcial
	 */
	public void setBarraInstalacionParcialDos(JProgressBar barraInstalacionParcialDos) {
		this.barraInstalacionParcialDos = barraInstalacionParcialDos;
	}

	/**
	 * Obtiene el label de la barra de progreso seleccionada
	 * 
	 * @param barraProgreso barra de progreso de la que obtener el label
	 * 
	 * @return label de la barra de progreso
	 */
	public JLabel getLblProgressBar(BarraProgreso barraProgreso) {
		switch (barraProgreso) {
		case CERO:
			return getLblProgressBarParcialCero();
		case UNO:
			return getLblProgressBarParcialUno();
		case DOS:
			return getLblProgressBarParcialDos();
		case TOTAL:
			return getLblProgressBarTotal();
		default:
			return null;
		}
	}
	
	/**
	 * Obtiene el label la primera barra de progreso parcial
	 * 
	 * @return label la primera barra de progreso parcial
	 */
	public JLabel getLblProgressBarParcialCero() {
		return lblProgressBarParcialCero;
	}
	
	/**
	 * Establece el label de la primera barra de progreso parcial
	 * 
	 * @param lblProgressBarParcialCero nuevo label
	 */
	public void setLblProgressBarParcialCero(JLabel lblProgressBarParcialCero) {
		this.lblProgressBarParcialCero = lblProgressBarParcialCero;
	}

	/**
	 * Obtiene el label la segunda barra de progreso parcial
	 * 
	 * @return label la segunda barra de progreso parcial
	 */
	public JLabel getLblProgressBarParcialUno() {
		return lblProgressBarParcialUno;
	}
	
	/**
	 * Establece el label de la segunda barra de progreso parcial
	 * 
	 * @param lblProgressBarParcialUno nuevo label
	 */
	public void setLblProgressBarParcialUno(JLabel lblProgressBarParcialUno) {
		this.lblProgressBarParcialUno = lblProgressBarParcialUno;
	}

	/**
	 * Obtiene el label la tercera barra de progreso parcial
	 * 
	 * @return label la tercera barra de progreso parcial
	 */
	public JLabel getLblProgressBarParcialDos() {
		return lblProgressBarParcialDos;
	}
	
	/**
	 * Establece el label de la tercera barra de progreso parcial
	 * 
	 * @param lblProgressBarParcialDos nuevo label
	 */
	public void setLblProgressBarParcialDos(JLabel lblProgressBarParcialDos) {
		this.lblProgressBarParcialDos = lblProgressBarParcialDos;
	}

	/**
	 * Obtiene el texto panel
	 * 
	 * @return el texto panel
	 */
	public JTextPane getDetalleTextPanel() {
		return detalleJTextPane;
	}

	/**
	 * Establece el texto panel
	 * 
	 * @param detalleJTextPane nuevo texto panel
	 */
	public void setDetalleTextPanel(JTextPane detalleJTextPane) {
		this.detalleJTextPane = detalleJTextPane;
	}
	
	/**
	 * Obtiene el label tips
	 * 
	 * @return label tips
	 */
	public JLabel getLblTips() {
		return lblTips;
	}
	
	/**
	 * Establece el label de tips
	 * 
	 * @param lblTips nuevo label tips
	 */
	public void setLblTips(JLabel lblTips) {
		this.lblTips = lblTips;
	}
	
	/**
	 * Obtiene el boton cancelar
	 * 
	 * @return boton cancelar
	 */
	public JButton getCancelBtn() {
		return cancelBtn;
	}
	
	/**
	 * Establece el boton cancelar
	 * 
	 * @param cancelBtn nuevo boton cancelar
	 */
	public void setCancelBtn(JButton cancelBtn) {
		this.cancelBtn = cancelBtn;
	}

	/**
	 * Text para el panel de detalle
	 * 
	 * @param texto
	 */
	public void setTextoPanelDetalle(String texto) {
		if (this.detalleJTextPane != null) {
			this.detalleJTextPane.setText(texto);
		}
	}
	
	/**
	 * Texto para el label de la barra de progreso indicada
	 * 
	 * @param texto
	 */
	public synchronized void addTextoLblProgressBarParcial(BarraProgreso progressBar, String texto) {

		if (getLblProgressBar(progressBar) != null) {
			getLblProgressBar(progressBar).setText(texto);
		}
	}
	
	/**
	 * Texto para el label de la barra de progreso total, tras los dos puntos
	 * 
	 * @param texto
	 */
	public synchronized void addTextoLblProgressBarTotal(String texto) {
		
		if (this.lblProgressBarTotal != null) {
			String textoLabel = this.lblProgressBarTotal.getText();
			textoLabel = textoLabel.substring(0, textoLabel.indexOf(':') + 1);
			this.lblProgressBarTotal.setText(textoLabel + " " + texto);
		}
	}

	/**
	 * Text para el panel de detalle
	 * 
	 * @param texto
	 */
	public synchronized void addTextoPanelDetalle(String texto) {
		if (this.detalleJTextPane != null) {
			this.detalleJTextPane.setText(this.detalleJTextPane.getText() + texto);
		}
	}

	/**
	 * Establece el label de la barra de progreso total
	 * 
	 * @param lblProgressBarTotal
	 */
	public void setLblProgressBarTotal(JLabel lblProgressBarTotal) {
		this.lblProgressBarTotal = lblProgressBarTotal;
	}

	/**
	 * Obtiene el label de la barra de progreso total
	 * 
	 * @return el label de la barra de progreso total
	 */
	public JLabel getLblProgressBarTotal() {
		return this.lblProgressBarTotal;
	}

	/**
	 * Inicializa las barras de progreso con cero
	 */
	public void resetBarrasProgresoParciales() {
		resetBarraProgreso(BarraProgreso.CERO);
		resetBarraProgreso(BarraProgreso.UNO);
		resetBarraProgreso(BarraProgreso.DOS);
	}

	/**
	 * Inicializa la barras de progreso con cero
	 * 
	 * @param barraProgreso Barra de progreso a inicializar
	 */
	public void resetBarraProgreso(BarraProgreso barraProgreso) {
		this.estadoBarraProgreso.put(barraProgreso, true);
		initBarraProgreso(barraProgreso, 0, 0, 1, "");
		ocultarBarraInstalacion(barraProgreso);
	}

	/**
	 * Establece el valor actual de la barra de progreso
	 * 
	 * @param barraProgreso Barra de progreso sobre la que se desea establecer el
	 *                      nuevo valor actual
	 * @param value         Nuevo valor actual
	 */
	public void setValuetBarraProgreso(BarraProgreso barraProgreso, int value) {
		JProgressBar bp = getBarraProgreso(barraProgreso);
		bp.setValue(value);
		bp.repaint();
	}

	/**
	 * Muestra el máximo valor de la barra de progreso
	 * 
	 * @param barraProgreso Barra de progreso sobre la que se desea obtener el valor
	 *                      máximo
	 */
	public void viewMaximunValuetBarraProgreso(BarraProgreso barraProgreso) {
		JProgressBar bp = getBarraProgreso(barraProgreso);
		bp.setValue(getBarraProgreso(barraProgreso).getMaximum());
		bp.repaint();
	}

	/**
	 * Muestra la barra de progreso y establece su valor, mínimo y máximo
	 * 
	 * @param barraProgreso Barra de progreso a inicializar
	 */
	public void initBarraProgreso(BarraProgreso barraProgreso, int value, int minimun, int maximun) {
		initBarraProgreso(barraProgreso, value, minimun, maximun, null);
	}

	/**
	 * Muestra la barra de progreso, establece su valor, mínimo y máximo y, si se
	 * indica, el texto de su label
	 * 
	 * @param barraProgreso Barra de progreso a inicializar
	 * @param labelText     Texto para el label de la barra de progreso
	 */
	public void initBarraProgreso(BarraProgreso barraProgreso, int value, int minimun, int maximun, String labelText) {
		JProgressBar bp = getBarraProgreso(barraProgreso);

		if (bp != null) {

			bp.setVisible(true);
			if (labelText != null) {
				getLblProgressBar(barraProgreso).setText(labelText);
			}
			bp.setMinimum(minimun);
			bp.setMaximum(maximun);
			bp.setValue(value);

			bp.repaint();
		}
	}

	/**
	 * Incrementa el valor de la barra de progreso
	 * 
	 * @param barraProgreso Barra de progreso a incrementar
	 */
	public void incrementaBarraInstalacion(BarraProgreso barraProgreso, int incremento) {
		JProgressBar bp = getBarraProgreso(barraProgreso);

		bp.setValue(bp.getValue() + incremento);

		bp.repaint();
	}

	/**
	 * Reserva la primera barra de progreso parcial disponible
	 * 
	 * @return la barra de progreso reservada o null si no hay ninguna disponible
	 */
	public synchronized BarraProgreso getBarraInstalacionParcialLibre() {
		if (estadoBarraProgreso.get(BarraProgreso.CERO)) {
			estadoBarraProgreso.put(BarraProgreso.CERO, false);
			return BarraProgreso.CERO;
		}
		if (estadoBarraProgreso.get(BarraProgreso.UNO)) {
			estadoBarraProgreso.put(BarraProgreso.UNO, false);
			return BarraProgreso.UNO;
		}
		if (estadoBarraProgreso.get(BarraProgreso.DOS)) {
			estadoBarraProgreso.put(BarraProgreso.DOS, false);
			return BarraProgreso.DOS;
		}
		return null;
	}

	/**
	 * Establere la barra de progreso como disponible
	 * 
	 * @param barraProgreso barra a establecer como disponible
	 */
	public synchronized void setBarraInstalacionParcialLibre(BarraProgreso barraProgreso) {
		estadoBarraProgreso.put(barraProgreso, true);
	}

	/**
	 * Se oculta la barra de progreso
	 * 
	 * @param barraProgreso Barra de progreso a ocultar
	 */
	public void ocultarBarraInstalacion(BarraProgreso barraProgreso) {
		JProgressBar bp = getBarraProgreso(barraProgreso);
		bp.setVisible(false);

		bp.repaint();
	}

	/**
	 * Se visualizan las barras de instalación parcial
	 */
	public void activaBarrasInstalacionParcial() {
		activaBarrasInstalacionParcial(3);
	}

	/**
	 * Se visualizan las barras de instalación parcial
	 * 
	 * @param hasta indica hasta que barra activarlas.
	 */
	public void activaBarrasInstalacionParcial(int hasta) {
		if (hasta >= 1) {
			getBarraProgreso(BarraProgreso.CERO).setVisible(true);
		}
		if (hasta >= 2) {
			getBarraProgreso(BarraProgreso.UNO).setVisible(true);
		}
		if (hasta == 3) {
			getBarraProgreso(BarraProgreso.DOS).setVisible(true);
		}
	}

	/**
	 * Establece el texto del label de la barra de progreso
	 * 
	 * @param barraProgreso Barra de progreso para establecer el texto a su label
	 *                      asociado
	 * @param texto         Texto a establecer
	 */
	public void setTextoLblBarraProgreso(BarraProgreso barraProgreso, String texto) {
		getLblProgressBar(barraProgreso).setText(texto);
	}

	/**
	 * Mostrar un mensaje de dialogo al usuario
	 * 
	 * @param titulo  Título del mensaje
	 * @param mensaje Texto del mensaje
	 * @param tipo    Tipo de mensario (JOptionPane.ERROR_MESSAGE, etc..)
	 */
	private void mostrarMensajeDialogo(String titulo, String mensaje, int tipo) {
		JOptionPane.showMessageDialog(null, mensaje, titulo, tipo);
	}

	/**
	 * Mostrar un mensaje de dialogo de información al usuario
	 * 
	 * @param titulo  Título del mensaje
	 * @param mensaje Texto del mensaje
	 */
	public void mostrarMensajeDialogoInformacion(String titulo, String mensaje) {
		mostrarMensajeDialogo(titulo, mensaje, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Mostrar un mensaje de dialogo de warning al usuario
	 * 
	 * @param titulo  Título del mensaje
	 * @param mensaje Texto del mensaje
	 */
	public void mostrarMensajeDialogoWarning(String titulo, String mensaje) {
		mostrarMensajeDialogo(titulo, mensaje, JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Mostrar un mensaje de dialogo de error al usuario
	 * 
	 * @param titulo  Título del mensaje
	 * @param mensaje Texto del mensaje
	 */
	public void mostrarMensajeDialogoError(String titulo, String mensaje) {
		mostrarMensajeDialogo(titulo, mensaje, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Mostrar un mensaje de dialogo de confirmación al usuario
	 * 
	 * @param titulo  Título del mensaje
	 * @param mensaje Texto del mensaje
	 * @return el valor que indica la elección del usuario
	 */
	public int mostrarDialogoDeConfirmacion(String titulo, String mensaje) {
		return JOptionPane.showConfirmDialog(null, mensaje, titulo, JOptionPane.YES_NO_OPTION);
	}

}
