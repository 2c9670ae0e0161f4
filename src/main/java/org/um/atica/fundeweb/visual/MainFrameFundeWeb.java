package org.um.atica.fundeweb.visual;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;

import org.um.atica.fundeweb.controllers.ControladorActualizacion;
import org.um.atica.fundeweb.controllers.ControladorCrearWorkspaces;
import org.um.atica.fundeweb.controllers.ControladorInstalacion;
import org.um.atica.fundeweb.controllers.ControladorReparacion;
import org.um.atica.fundeweb.util.Constantes;
import org.um.atica.fundeweb.util.EntornoUtil;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.util.Proceso;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.visual.comun.DatosEntorno;
import org.um.atica.fundeweb.visual.comun.DetallePanel;
import org.um.atica.fundeweb.visual.instalacion.SelectorTipoInstalacionFundeweb;

/**
 * Ventana principal del instalador. Muestra la versión de FundeWeb encontrada en el directorio de instalación y permite
 * elegir la operación a realizar: instalar (remota o local), actualizar, reparar o crear un workspace. Las vistas de
 * actualización, reparación y creación de workspace se muestran en esta misma ventana.</p>
 */
public class MainFrameFundeWeb {

	/** Vista con la que se abre la ventana principal. */
	public enum WindowFordwardType {
		MAIN, UPDATE, REPAIR
	}

	/** Variable para loggear trazas de FundeWeb */
	private Logger log = Logger.getLogger(MainFrameFundeWeb.class.getName());

	/** Ventana principal del instalador */
	private JFrame frame;

	/** Resumen de la vista actual, en la cabecera */
	private JLabel resumenLabel;

	/** Panel con el contenido de la vista actual */
	private JPanel contenidoPanel;

	/** Panel con los botones de navegación de la vista actual */
	private JPanel navegacionPanel;

	/** Panel con el detalle de la operación en curso */
	private DetallePanel dp;

	/** Directorio de instalación de FundeWeb */
	private String carpeta;

	/** Datos de la instalación encontrada en el directorio de instalación */
	private DatosEntorno datos;

	// Componentes del área de progreso y de la navegación de las vistas de operación
	private JLabel lblTips;
	private JLabel lblProgressBarTotal;
	private JProgressBar progressBarTotal;
	private JLabel lblProgressBarParcialCero;
	private JProgressBar progressBarParcialCero;
	private JLabel lblProgressBarParcialUno;
	private JProgressBar progressBarParcialUno;
	private JLabel lblProgressBarParcialDos;
	private JProgressBar progressBarParcialDos;
	private JButton btnVerDetalle;
	private JButton volverBtn;
	private JButton cancelBtn;

	/**
	 * Constructor que calcula el directorio de instalación, los datos de la instalación que contiene y muestra la vista
	 * indicada.</p>
	 *
	 * @param tipo vista a mostrar
	 * @param directorio directorio de instalación de FundeWeb o null para usar el directorio por defecto
	 */
	public MainFrameFundeWeb(WindowFordwardType tipo, String directorio) {
		ControladorInstalacion.getInstance().cargaConfiguracionInstalador();
		carpeta = directorio;
		if (carpeta == null) {
			EntornoUtil.cargarEntornoFundeWeb();
			carpeta = EntornoUtil.getDefaultPathFundeWeb();
		}
		GlobalContextHelper.putRutaInstalacion(carpeta);
		// El home de FundeWeb está dos niveles por encima: <home>/FundeWeb/<versión>
		File padre = new File(carpeta).getParentFile();
		if (padre != null && padre.getParentFile() != null) {
			GlobalContextHelper.putFundeWebHome(padre.getParentFile().getPath());
			GlobalContextHelper.putFundeWebUserHome(padre.getParentFile().getPath());
		}
		datos = DatosEntorno.calculaEtiquetaEntorno(carpeta);

		initialize();
		if (datos.isError() || tipo == WindowFordwardType.MAIN) {
			mostrarPrincipal();
		} else if (tipo == WindowFordwardType.UPDATE) {
			mostrarActualizacion();
		} else {
			mostrarReparacion();
		}
	}

	/**
	 * @return the frame
	 */
	public JFrame getFrame() {
		return frame;
	}

	/**
	 * Inicializa la ventana: banner, cabecera y los paneles de contenido y navegación (vacíos).</p>
	 */
	private void initialize() {
		frame = new JFrame();
		frame.setResizable(false);
		frame.setBounds(100, 100, 670, 498);
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE); // controlamos nosotros el xClose
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent windowEvent) {
				if (JOptionPane.showConfirmDialog(frame,
						"¿Estas seguro que deseas salir de la aplicación?",
						"Salir de la aplicación",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
					System.exit(1);
				}
			}
		});
		frame.setIconImage(new ImageIcon(getClass().getClassLoader().getResource("icon_fw.png")).getImage());
		frame.setTitle(Constantes.TITULO_INSTALADOR);

		// Seteamos un LookAndFeel moderno
		try {
			UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		} catch (Exception e1) {
			log.warning("Problemas al establecer el LookAndFeel: " + e1.getMessage());
			e1.printStackTrace();
		}

		frame.getContentPane().setLayout(null);

		/** ================= PANEL BANNER ===================*/
		JPanel banner = new JPanel();
		banner.setBounds(0, 0, 142, 449);
		frame.getContentPane().add(banner);
		FlowLayout flowLayout = (FlowLayout) banner.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		flowLayout.setAlignOnBaseline(true);
		flowLayout.setHgap(0);
		flowLayout.setVgap(0);
		banner.setBorder(null);
		JLabel picLabel = new JLabel();
		picLabel.setIcon(new ImageIcon(getClass().getClassLoader().getResource("banner.png")));
		banner.add(picLabel);
		banner.setMaximumSize(new Dimension(150, 430));

		/** ================= PANEL CENTRO ====================== */
		JPanel centro = new JPanel();
		centro.setBounds(142, 0, 511, 406);
		centro.setBorder(new MatteBorder(0, 2, 0, 0, new Color(128, 128, 128)));
		centro.setLayout(null);
		frame.getContentPane().add(centro);

		/** ================= PANEL INSTRUCCIONES ====================== */
		JPanel intruccionesPanel = new JPanel();
		intruccionesPanel.setBorder(new MatteBorder(0, 0, 2, 0, new Color(128, 128, 128)));
		intruccionesPanel.setBounds(3, 0, 517, 49);
		intruccionesPanel.setBackground(Color.WHITE);
		intruccionesPanel.setLayout(null);
		centro.add(intruccionesPanel);

			JLabel instaladorLabel = new JLabel(Constantes.ATICA_UM);
			instaladorLabel.setBounds(6, 6, 280, 16);
			instaladorLabel.setFont(new Font("Arial", Font.BOLD, 13));
			intruccionesPanel.add(instaladorLabel);

			resumenLabel = new JLabel("");
			resumenLabel.setFont(new Font("SansSerif", Font.PLAIN, 10));
			resumenLabel.setBounds(6, 28, 505, 15);
			intruccionesPanel.add(resumenLabel);

			JLabel lblContacto = new JLabel(Constantes.CONTACTO);
			lblContacto.setHorizontalAlignment(SwingConstants.RIGHT);
			lblContacto.setBounds(240, 8, 262, 15);
			intruccionesPanel.add(lblContacto);

		/** ================= PANEL DE CONTENIDOS ====================== */
		contenidoPanel = new JPanel();
		contenidoPanel.setBounds(3, 48, 517, 358);
		contenidoPanel.setLayout(null);
		centro.add(contenidoPanel);

		/** ================= PANEL NAVEGACION ====================== */
		navegacionPanel = new JPanel();
		navegacionPanel.setBounds(142, 406, 508, 42);
		navegacionPanel.setBorder(new MatteBorder(2, 2, 0, 0, new Color(128, 128, 128)));
		navegacionPanel.setLayout(null);
		frame.getContentPane().add(navegacionPanel);

		// El panel de detalle se crea una sola vez y su texto lo rellenan los hilos
		dp = new DetallePanel();
		ControladorVisual.getInstance().setDetalleTextPanel(dp.getTextPane());
	}

	/**
	 * Vacía los paneles de contenido y navegación para mostrar una nueva vista, pone su resumen en la cabecera y añade la
	 * versión actual (o el aviso de que no hay instalación) y el botón de cancelar.</p>
	 *
	 * @param resumen texto del resumen de la vista
	 */
	private void nuevaVista(String resumen) {
		contenidoPanel.removeAll();
		navegacionPanel.removeAll();
		resumenLabel.setText(resumen);

		if (datos.isError()) {
			JLabel errorLabel = new JLabel("<html>No se ha encontrado ninguna instalación de FundeWeb en " + carpeta + "</html>");
			errorLabel.setBounds(34, 7, 457, 32);
			contenidoPanel.add(errorLabel);
		} else {
			JLabel versionTextLabel = new JLabel(Constantes.VERSION_ACTUAL);
			versionTextLabel.setFont(new Font("Arial", Font.BOLD, 12));
			versionTextLabel.setBounds(34, 7, 110, 14);
			contenidoPanel.add(versionTextLabel);

			JLabel versionLabel = new JLabel(datos.getLabel());
			versionLabel.setToolTipText(carpeta);
			versionLabel.setBounds(144, 7, 347, 14);
			contenidoPanel.add(versionLabel);
		}

		cancelBtn = new JButton(Constantes.CANCELAR);
		cancelBtn.addActionListener(e -> {
			frame.dispose();
			System.exit(Constantes.FINALIZAR.equals(cancelBtn.getText()) ? 0 : 1);
		});
		cancelBtn.setBounds(409, 11, 89, 23);
		navegacionPanel.add(cancelBtn);
	}

	/**
	 * Termina de montar una vista: repinta los paneles de contenido y navegación.</p>
	 */
	private void finVista() {
		contenidoPanel.revalidate();
		contenidoPanel.repaint();
		navegacionPanel.revalidate();
		navegacionPanel.repaint();
	}

	/**
	 * Muestra la vista principal con las operaciones disponibles. Actualizar, reparar y crear workspace sólo se ofrecen
	 * cuando se ha encontrado una instalación.</p>
	 */
	private void mostrarPrincipal() {
		nuevaVista("Seleccione la operación que desea realizar");

		anadeOperacion("Instalar", "Instala FundeWeb descargándolo del servidor.", 60, e -> {
			ControladorInstalacion.getInstance().setInstalacionLocal(false);
			frame.dispose();
			SelectorTipoInstalacionFundeweb.ver();
		});
		anadeOperacion("Instalación local", "Instala FundeWeb desde un directorio local.", 105, e -> {
			ControladorInstalacion.getInstance().setInstalacionLocal(true);
			frame.dispose();
			SelectorTipoInstalacionFundeweb.ver();
		});
		if (!datos.isError()) {
			anadeOperacion("Actualizar", "Instala las actualizaciones pendientes.", 150, e -> mostrarActualizacion());
			anadeOperacion("Reparar", "Reinstala los componentes que se elijan.", 195, e -> mostrarReparacion());
			anadeOperacion("Crear workspace", "Crea un nuevo workspace en la instalación.", 240, e -> mostrarCrearWorkspace());
		}
		finVista();
	}

	/**
	 * Añade a la vista principal el botón de una operación con su descripción.</p>
	 */
	private void anadeOperacion(String texto, String descripcion, int y, ActionListener accion) {
		JButton boton = new JButton(texto);
		boton.addActionListener(accion);
		boton.setBounds(34, y, 150, 28);
		contenidoPanel.add(boton);

		JLabel descripcionLabel = new JLabel(descripcion);
		descripcionLabel.setBounds(200, y + 7, 291, 14);
		contenidoPanel.add(descripcionLabel);
	}

	/**
	 * Muestra la vista de actualización con las actualizaciones pendientes de la versión instalada.</p>
	 */
	private void mostrarActualizacion() {
		nuevaVista(Constantes.RESUMEN_ACTUALIZACION);
		EntornoUtil.calculaVersionActual(datos.getVersion());
		List<String> pendientes = ControladorActualizacion.getInstance().cargaActualizacionesPendientes();

		JLabel pendientesLabel = new JLabel("Actualizaciones pendientes:");
		pendientesLabel.setBounds(34, 28, 457, 14);
		contenidoPanel.add(pendientesLabel);
		JList<String> lista = anadeLista(pendientes, 34, 44, 457, 100);
		ControladorActualizacion.getInstance().setDetalleActualizacion(lista);
		crearAreaProgreso();

		JButton actualizarBtn = anadeNavegacion("Actualizar");
		actualizarBtn.addActionListener(e -> {
			entregarAreaProgreso(actualizarBtn);
			ControladorActualizacion.getInstance().instalaActualizaciones();
		});
		finVista();

		if (pendientes.isEmpty()) {
			pendientesLabel.setText("No hay actualizaciones pendientes.");
			actualizarBtn.setEnabled(false);
			// El aviso se muestra cuando la ventana ya es visible
			EventQueue.invokeLater(() -> ControladorVisual.getInstance().mostrarMensajeDialogoInformacion("Información",
					"La versión instalada no tiene actualizaciones pendientes."));
		}
	}

	/**
	 * Muestra la vista de reparación: los componentes a reinstalar y las versiones que se reinstalarán.</p>
	 */
	private void mostrarReparacion() {
		nuevaVista(Constantes.RESUMEN_REPARACION);
		EntornoUtil.calculaVersionActual(datos.getVersion());

		JLabel componentesLabel = new JLabel("Componentes a reparar:");
		componentesLabel.setBounds(34, 28, 290, 14);
		contenidoPanel.add(componentesLabel);

		final List<JCheckBox> checks = new ArrayList<JCheckBox>();
		JPanel checksPanel = new JPanel(new GridLayout(0, 1));
		anadeComponente(checksPanel, checks, "Eclipse", Constantes.MODULO_ECLIPSE);
		anadeComponente(checksPanel, checks, "Java", Constantes.MODULO_JAVA);
		anadeComponente(checksPanel, checks, "Utilidades", Constantes.MODULO_UTILIDADES);
		anadeComponente(checksPanel, checks, "Repositorio Maven", Constantes.MODULO_MAVEN_REPOSITORY);
		anadeComponente(checksPanel, checks, "Workspace", Constantes.MODULO_WORKSPACE);
		for (String id : EntornoUtil.getServidores()) {
			anadeComponente(checksPanel, checks, "Servidor " + EntornoUtil.getServerName(id), Constantes.MODULO_SERVIDORES + "#" + id);
			anadeComponente(checksPanel, checks, "Dominio " + EntornoUtil.getServerName(id), Constantes.MODULO_DOMINIOS + "#" + id);
		}
		JScrollPane checksScroll = new JScrollPane(checksPanel);
		checksScroll.setBounds(34, 44, 300, 100);
		contenidoPanel.add(checksScroll);

		JLabel versionesLabel = new JLabel("Versiones a reinstalar:");
		versionesLabel.setBounds(344, 28, 147, 14);
		contenidoPanel.add(versionesLabel);
		List<String> versiones = ControladorCrearWorkspaces.getInstance().obtenActualizaciones();
		ControladorReparacion.getInstance().setDetalleRestauracion(anadeLista(versiones, 344, 44, 147, 100));
		crearAreaProgreso();

		JButton repararBtn = anadeNavegacion("Reparar");
		repararBtn.addActionListener(e -> {
			List<String> componentes = new ArrayList<String>();
			for (JCheckBox check : checks) {
				if (check.isSelected()) {
					componentes.add(check.getActionCommand());
				}
			}
			if (componentes.isEmpty()) {
				ControladorVisual.getInstance().mostrarMensajeDialogoWarning("Aviso",
						"Debe seleccionar al menos un componente a reparar.");
				return;
			}
			for (JCheckBox check : checks) {
				check.setEnabled(false);
			}
			entregarAreaProgreso(repararBtn);
			ControladorReparacion.getInstance().setComponentes(componentes);
			ControladorReparacion.getInstance().iniciaReparacion();
		});
		finVista();
	}

	/**
	 * Añade al panel indicado la casilla de un componente reparable; su id queda como action command.</p>
	 */
	private void anadeComponente(JPanel panel, List<JCheckBox> checks, String texto, String id) {
		JCheckBox check = new JCheckBox(texto);
		check.setActionCommand(id);
		checks.add(check);
		panel.add(check);
	}

	/**
	 * Muestra la vista de creación de un workspace nuevo en la instalación actual.</p>
	 */
	private void mostrarCrearWorkspace() {
		nuevaVista("Resumen de la creación del workspace");
		EntornoUtil.calculaVersionActual(datos.getVersion());

		JLabel nombreLabel = new JLabel("Nombre del workspace:");
		nombreLabel.setBounds(34, 28, 290, 14);
		contenidoPanel.add(nombreLabel);
		JLabel prefijoLabel = new JLabel("workspace-");
		prefijoLabel.setBounds(34, 50, 80, 25);
		contenidoPanel.add(prefijoLabel);
		final JTextField nombreTxt = new JTextField();
		nombreTxt.setBounds(114, 50, 210, 25);
		contenidoPanel.add(nombreTxt);

		JLabel versionesLabel = new JLabel("Versiones a instalar:");
		versionesLabel.setBounds(344, 28, 147, 14);
		contenidoPanel.add(versionesLabel);
		List<String> versiones = ControladorCrearWorkspaces.getInstance().obtenActualizaciones();
		ControladorCrearWorkspaces.getInstance().setDetalle(anadeLista(versiones, 344, 44, 147, 100));
		crearAreaProgreso();

		JButton crearBtn = anadeNavegacion("Crear");
		crearBtn.addActionListener(e -> {
			String nombre = nombreTxt.getText().trim();
			if (nombre.isEmpty()) {
				ControladorVisual.getInstance().mostrarMensajeDialogoWarning("Aviso",
						"Debe indicar el nombre del workspace.");
				return;
			}
			nombreTxt.setEditable(false);
			GlobalContextHelper.putProceso(Proceso.CREAR_WORKSPACE);
			entregarAreaProgreso(crearBtn);
			ControladorCrearWorkspaces.getInstance().crearWorkspace("workspace-" + nombre);
		});
		finVista();
	}

	/**
	 * Añade al panel de contenido una lista con las versiones (versión padre + "." + fix) de las actualizaciones indicadas.</p>
	 *
	 * @return la lista creada
	 */
	private JList<String> anadeLista(List<String> actualizaciones, int x, int y, int ancho, int alto) {
		DefaultListModel<String> modelo = new DefaultListModel<String>();
		for (String fix : actualizaciones) {
			modelo.addElement(GlobalContextHelper.getVersionPadre() + "." + fix);
		}
		JList<String> lista = new JList<String>(modelo);
		JScrollPane scroll = new JScrollPane(lista);
		scroll.setBounds(x, y, ancho, alto);
		contenidoPanel.add(scroll);
		return lista;
	}

	/**
	 * Añade al panel de navegación los botones "Volver" (a la vista principal) y el de inicio de la operación.</p>
	 *
	 * @param textoInicio texto del botón de inicio
	 * @return el botón de inicio, sin acción asociada
	 */
	private JButton anadeNavegacion(String textoInicio) {
		volverBtn = new JButton(Constantes.VOLVER);
		volverBtn.addActionListener(e -> mostrarPrincipal());
		volverBtn.setBounds(209, 11, 89, 23);
		navegacionPanel.add(volverBtn);

		JButton inicioBtn = new JButton(textoInicio);
		inicioBtn.setBounds(310, 11, 89, 23);
		navegacionPanel.add(inicioBtn);
		return inicioBtn;
	}

	/**
	 * Crea en la parte inferior del panel de contenido el área de progreso común a las operaciones: consejos, botón de
	 * detalle, barra de progreso total y las tres barras parciales (ocultas hasta que las usen los hilos).</p>
	 */
	private void crearAreaProgreso() {
		JPanel tipsPanel = new JPanel();
		tipsPanel.setBorder(new TitledBorder(null, "\u00BFSab\u00EDas que...?", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		tipsPanel.setBounds(34, 146, 457, 58);
		tipsPanel.setLayout(null);
		contenidoPanel.add(tipsPanel);

		lblTips = new JLabel("");
		lblTips.setBounds(12, 17, 435, 36);
		tipsPanel.add(lblTips);

		btnVerDetalle = new JButton(Constantes.VER_DETALLE);
		btnVerDetalle.setEnabled(false);
		btnVerDetalle.addActionListener(e -> dp.setVisible(true));
		btnVerDetalle.setBounds(391, 206, 100, 23);
		contenidoPanel.add(btnVerDetalle);

		lblProgressBarTotal = new JLabel("Progreso:");
		lblProgressBarTotal.setBounds(34, 216, 350, 14);
		contenidoPanel.add(lblProgressBarTotal);
		progressBarTotal = anadeBarra(232, 22);
		progressBarTotal.setVisible(true);

		lblProgressBarParcialCero = anadeEtiqueta(256);
		progressBarParcialCero = anadeBarra(270, 18);
		lblProgressBarParcialUno = anadeEtiqueta(290);
		progressBarParcialUno = anadeBarra(304, 18);
		lblProgressBarParcialDos = anadeEtiqueta(324);
		progressBarParcialDos = anadeBarra(338, 18);
	}

	/**
	 * Añade al panel de contenido una etiqueta vacía de barra de progreso.</p>
	 */
	private JLabel anadeEtiqueta(int y) {
		JLabel etiqueta = new JLabel("");
		etiqueta.setBounds(34, y, 457, 14);
		contenidoPanel.add(etiqueta);
		return etiqueta;
	}

	/**
	 * Añade al panel de contenido una barra de progreso oculta.</p>
	 */
	private JProgressBar anadeBarra(int y, int alto) {
		JProgressBar barra = new JProgressBar();
		barra.setStringPainted(true);
		barra.setBounds(34, y, 457, alto);
		barra.setVisible(false);
		contenidoPanel.add(barra);
		return barra;
	}

	/**
	 * Entrega el área de progreso y el botón de cancelar al {@link ControladorVisual} para que los hilos informen del
	 * avance, y bloquea la navegación mientras dura la operación.</p>
	 *
	 * @param inicioBtn botón de inicio de la operación, que se desactiva
	 */
	private void entregarAreaProgreso(JButton inicioBtn) {
		inicioBtn.setEnabled(false);
		volverBtn.setEnabled(false);
		btnVerDetalle.setEnabled(true);
		ControladorVisual.getInstance().setLblTips(lblTips);
		ControladorVisual.getInstance().setLblProgressBarTotal(lblProgressBarTotal);
		ControladorVisual.getInstance().setBarraInstalacionTotal(progressBarTotal);
		ControladorVisual.getInstance().setBarraInstalacionParcialCero(progressBarParcialCero);
		ControladorVisual.getInstance().setBarraInstalacionParcialUno(progressBarParcialUno);
		ControladorVisual.getInstance().setBarraInstalacionParcialDos(progressBarParcialDos);
		ControladorVisual.getInstance().setLblProgressBarParcialCero(lblProgressBarParcialCero);
		ControladorVisual.getInstance().setLblProgressBarParcialUno(lblProgressBarParcialUno);
		ControladorVisual.getInstance().setLblProgressBarParcialDos(lblProgressBarParcialDos);
		ControladorVisual.getInstance().setCancelBtn(cancelBtn);
	}

	/**
	 * Muestra la vista principal sobre el directorio de instalación ya conocido, si lo hay.</p>
	 */
	public static void ver() {
		ver(WindowFordwardType.MAIN, GlobalContextHelper.getRutaInstalacion());
	}

	/**
	 * Crea y muestra la ventana principal con la vista indicada.</p>
	 *
	 * @param tipo vista a mostrar
	 * @param directorio directorio de instalación de FundeWeb o null para usar el directorio por defecto
	 */
	public static void ver(WindowFordwardType tipo, String directorio) {
		MainFrameFundeWeb window = new MainFrameFundeWeb(tipo, directorio);
		window.getFrame().setVisible(true);
	}
}
