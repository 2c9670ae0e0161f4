package org.um.atica.fundeweb.visual.comun;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import org.um.atica.fundeweb.util.Constantes;

/**
 * Ventana "Ver detalle" con el registro de las operaciones que realiza el instalador.
 */
public class DetallePanel extends JFrame {

	private static final long serialVersionUID = 1L;

	private final JTextPane textPane;

	/**
	 * Crea la ventana de detalle, oculta.
	 */
	public DetallePanel() {
		setTitle(Constantes.TITULO_INSTALADOR + " - " + Constantes.VER_DETALLE);
		setIconImage(new ImageIcon(getClass().getClassLoader().getResource("icon_fw.png")).getImage());
		setBounds(120, 120, 600, 400);
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		textPane = new JTextPane();
		textPane.setEditable(false);
		getContentPane().add(new JScrollPane(textPane));
	}

	/**
	 * @return el panel de texto del detalle
	 */
	public JTextPane getTextPane() {
		return textPane;
	}
}
