/*
 * Builds and shows the Swing window where the user chooses the FundeWeb version and the
 * destination folder, plus the source folder for a local installation, before moving on to the
 * installation start view. The constructor loads the environment and installer configuration
 * first, because the layout code reads whether the installation is local and whether the
 * environment is configured. The chooser, combo and button listeners store the choices in
 * GlobalContextHelper and ControladorInstalacion and refresh the full-path preview. They then call
 * checkSigBtnEnabled, which enables "Siguiente" or warns about the first missing value. ver() is
 * the entry point that builds the view and makes it visible.
 */
package org.um.atica.fundeweb.visual.instalacion;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.border.MatteBorder;

import org.um.atica.fundeweb.controllers.ControladorInstalacion;
import org.um.atica.fundeweb.ftp.ControladorFTP;
import org.um.atica.fundeweb.util.EntornoUtil;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.util.StringUtil;
import org.um.atica.fundeweb.visual.MainFrameFundeWeb;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;

/**
 * Clase encargada de mostrar el panel principal para la selección del tipo de instalación (local o remota). En esta vista se
 * permitirá indicar la versión de FundeWeb, directorios de origen y/o destino, y configuración del entorno de ejecución.</p>
 *
 */
public class SelectorTipoInstalacionFundeweb {

  /** Variable para loggear trazas de FundeWeb */
  private Logger log = Logger.getLogger(InicioInstalacionFundeweb.class.getName());

  /** Ventana principal del servicio */
  private JFrame frame;

  /**
   * The frame is created inside the constructor, so it is already non-null when ver() calls this
   * to show the window.
   */
  public JFrame getFrame() {
    return frame;
  }

  public void setFrame(JFrame frame) {
    this.frame = frame;
  }

  /** Botón para continuar con la instalación */
  private JButton sigBtn;

  /** Selector de ficheros para la selección de los directorios in/out de la instalación */
  private JFileChooser fc;

  /** Directorio de origen de la instalación local, donde está la versión de FundeWeb a instalar */
  private JTextField dirOrigenInst;

  /** etiqueta que solicita el directorio de origen de la instalación */
  private JLabel directorioLabel;

  /** permite indicar si se actualizarán o no las variables de entorno */
  private JCheckBox chActualizar;

  /** ruta destino a la que se instalará FundeWeb */
  private JTextField dirDestinoInst;

  /** Combo con las versiones de FundeWeb instalables */
  private JComboBox<String> versionComboBox;

  /** Caja de texto con la ruta completa que se creará para guardar la nueva instalación de FundeWeb. */
  private JTextPane txtRutaCompleta;

  /**
   * Constructor que inicializa la vista y carga la configuración del entorno de ejecución de FundeWeb.</p>
   */
  public SelectorTipoInstalacionFundeweb() {
    // Carga la configuración del entorno automáticamente
    EntornoUtil.cargarEntornoFundeWeb();
    ControladorInstalacion.getInstance().cargaConfiguracionInstalador();
    // The layout must run after both loads above, since it reads isInstalacionLocal and
    // isEntornoConfigurado to decide which panels and options to show.
    initializeView();
  }

  /**
   * Método encargado de inicializar la vista de selección del tipo de instalación de FundeWeb.</p>
   */
  private void initializeView() {
    frame = new JFrame();
    frame.setResizable(false);
    frame.setBounds(100, 100, 670, 498);
    // Closing is routed only through the confirmation listener below; without DO_NOTHING_ON_CLOSE
    // the window would close before the question is asked.
    frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    frame.addWindowListener(new WindowAdapter() {

      @Override
      public void windowClosing(WindowEvent windowEvent) {
        // Only a YES answer ends the process; No or dismissing the dialog leaves the window open.
        if (JOptionPane.showConfirmDialog(frame, "¿Estas seguro que deseas salir de la aplicación?",
                "Salir de la aplicación", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
          System.exit(1);
        }
      }
    });
    frame.setIconImage(new ImageIcon(getClass().getClassLoader().getResource("icon_fw.png")).getImage());
    frame.setTitle("Instalador FundeWeb v2.0.11");
    fc = new JFileChooser();
    fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    fc.setAcceptAllFileFilterUsed(false);
    fc.setApproveButtonText("Seleccionar");
    // The FundeWeb home serves both as the chooser's starting folder and, further down, as the
    // default destination text.
    String path = GlobalContextHelper.getFundeWebHome();
    // When EntornoUtil.esRutaUnidadWindows accepts the home path, a separator is appended before
    // it is used; the same appended value becomes the default destination.
    if (EntornoUtil.esRutaUnidadWindows(path)) {
      path += File.separatorChar;
    }
    fc.setCurrentDirectory(new File(path));
    // Set look and feel
    try {
      UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
    } catch (Exception e1) {
      // A look-and-feel failure is only logged and printed, and the window is still built with
      // whatever look and feel is active.
      log.warning("Problemas al establecer el LookAndFeel: " + e1.getMessage());
      e1.printStackTrace();
    }
    // With a null layout every component is placed by its own setBounds: the banner fills x 0–142,
    // and the centre and navigation panels start at x 142.
    frame.getContentPane().setLayout(null);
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
    banner.setMaximumSize(new Dimension(150, 449));
    JPanel centro = new JPanel();
    centro.setBounds(142, 0, 509, 399);
    centro.setAlignmentY(0f);
    centro.setBorder(new MatteBorder(0, 2, 0, 0, new Color(128, 128, 128)));
    centro.setLayout(null);
    frame.getContentPane().add(centro);
    JPanel intruccionesPanel = new JPanel();
    intruccionesPanel.setBorder(new MatteBorder(0, 0, 2, 0, new Color(128, 128, 128)));
    intruccionesPanel.setBounds(3, 0, 517, 49);
    intruccionesPanel.setAlignmentX(0.0f);
    intruccionesPanel.setBackground(Color.WHITE);
    intruccionesPanel.setLayout(null);
    centro.add(intruccionesPanel);
    JLabel instaladorLabel = new JLabel("Soporte Técnico Ejemplo");
    instaladorLabel.setBounds(6, 6, 221, 16);
    instaladorLabel.setFont(new Font("Arial", Font.BOLD, 13));
    intruccionesPanel.add(instaladorLabel);
    JLabel lblBienvenidoAlInstalador = new JLabel("Indique qué operación desea realizar");
    lblBienvenidoAlInstalador.setFont(new Font("SansSerif", Font.PLAIN, 10));
    lblBienvenidoAlInstalador.setBounds(6, 28, 505, 15);
    intruccionesPanel.add(lblBienvenidoAlInstalador);
    JLabel lblContacto = new JLabel("Contacto: soporte@instalador.example");
    lblContacto.setBounds(365, 8, 142, 15);
    intruccionesPanel.add(lblContacto);
    JPanel contenidoPanel = new JPanel();
    contenidoPanel.setBounds(3, 48, 511, 351);
    centro.add(contenidoPanel);
    contenidoPanel.setLayout(null);
    // The button is created before the listeners and before the final check that may enable it;
    // its action, bounds and initial disabled state are set further down.
    sigBtn = new JButton("Siguiente");
    JLabel lblEntornoDeInstalacin = new JLabel("Entorno de instalación:");
    lblEntornoDeInstalacin.setFont(new Font("Arial", Font.PLAIN, 12));
    lblEntornoDeInstalacin.setBounds(33, 59, 126, 15);
    contenidoPanel.add(lblEntornoDeInstalacin);
    JLabel entornoLabel = new JLabel("No se pudo recuperar el entorno ");
    entornoLabel.setFont(new Font("Arial", Font.PLAIN, 12));
    entornoLabel.setBounds(170, 59, 337, 15);
    contenidoPanel.add(entornoLabel);
    // Indicar si es instalación local o remota y si hay entorno definido
    if (ControladorInstalacion.getInstance().isInstalacionLocal()) {
      entornoLabel.setText("Instalación local");
    } else {
      entornoLabel.setText(GlobalContextHelper.getSO() + " - " + GlobalContextHelper.getArquitectura() + "-bit");
    }
    chActualizar = new JCheckBox("Actualizar variables de entorno");
    // When the environment is not configured the box is unticked and disabled, so the Siguiente
    // action can only delete variables when a configured environment exists.
    if (EntornoUtil.isEntornoConfigurado()) {
      chActualizar.setSelected(true);
    } else {
      chActualizar.setSelected(false);
      chActualizar.setEnabled(false);
    }
    chActualizar.setBounds(33, 91, 241, 23);
    contenidoPanel.add(chActualizar);
    JLabel lblIndiqueDirectorioDestino = new JLabel("Indique directorio destino de la instalación:");
    lblIndiqueDirectorioDestino.setFont(new Font("Arial", Font.PLAIN, 12));
    lblIndiqueDirectorioDestino.setBounds(33, 214, 379, 14);
    contenidoPanel.add(lblIndiqueDirectorioDestino);
    dirDestinoInst = new JTextField();
    dirDestinoInst.setToolTipText("Ruta base de la instalación.");
    // Read-only, so the destination can change only through the chooser button and always passes
    // through its listener.
    dirDestinoInst.setEditable(false);
    dirDestinoInst.setColumns(10);
    dirDestinoInst.setBounds(33, 239, 408, 30);
    contenidoPanel.add(dirDestinoInst);
    dirDestinoInst.setText(path);
    JButton destinoBtn = new JButton("New button");
    destinoBtn.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        fc.setDialogTitle("Seleccione directorio");
        if (fc.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
          // Nos cerciorarnos de establecer la ruta home de FundeWeb sin ninguna barra al final
          String path = fc.getSelectedFile().getAbsolutePath();
          // A trailing separator is removed before the path is stored as both FundeWeb home and
          // user home, so both are stored without a final slash.
          if (!StringUtil.esCadenaVacia(path)) {
            if (path.endsWith("" + File.separatorChar)) {
              path = path.substring(0, path.lastIndexOf(File.separatorChar));
            }
            GlobalContextHelper.putFundeWebHome(path);
            GlobalContextHelper.putFundeWebUserHome(path);
            // Establecer la ruta padre del explorador
            if (EntornoUtil.esRutaUnidadWindows(path)) {
              // Usar la ruta seleccionada
              path = fc.getSelectedFile().getAbsolutePath();
            }
            // The chooser's start folder changes only when the trimmed path differs from the
            // selection, which happens when a trailing separator was removed and the drive-path
            // branch did not restore it.
            if (!path.equals(fc.getSelectedFile().getAbsolutePath())) {
              fc.setCurrentDirectory(new File(path));
            }
            dirDestinoInst.setText(path);
            // Joins destination, "FundeWeb" and the selected version, adding a separator only when
            // needed: "D:\dev" with version 2.1 gives "D:\dev\FundeWeb\2.1", and "D:\" gives
            // "D:\FundeWeb\2.1"; with no selected version the text ends in a separator.
            txtRutaCompleta.setText(path + (path.endsWith("" + File.separatorChar) ? "" : File.separatorChar) + "FundeWeb"
                    + File.separatorChar + Objects.toString(versionComboBox.getSelectedItem(), ""));
          }
        }
        // Runs even when the dialog is cancelled, so a missing destination or version is reported
        // again on every press.
        checkSigBtnEnabled();
      }
    });
    destinoBtn.setBounds(451, 239, 30, 30);
    contenidoPanel.add(destinoBtn);
    JPanel origenInstPanl = new JPanel();
    origenInstPanl.setBounds(10, 121, 497, 79);
    contenidoPanel.add(origenInstPanl);
    // The source-folder row is shown only for a local installation; for a remote one the source is
    // never asked.
    origenInstPanl.setVisible(ControladorInstalacion.getInstance().isInstalacionLocal());
    origenInstPanl.setLayout(null);
    directorioLabel = new JLabel("Indique directorio origen de la instalación:");
    directorioLabel.setBounds(21, 11, 379, 14);
    origenInstPanl.add(directorioLabel);
    directorioLabel.setFont(new Font("Arial", Font.PLAIN, 12));
    JButton origenBtn = new JButton("New button");
    origenBtn.setBounds(439, 36, 30, 30);
    origenInstPanl.add(origenBtn);
    dirOrigenInst = new JTextField();
    dirOrigenInst.setBounds(21, 36, 408, 30);
    origenInstPanl.add(dirOrigenInst);
    dirOrigenInst.setEditable(false);
    dirOrigenInst.setColumns(10);
    // This empty combo remains in use when the FTP list is null or empty, leaving the selected
    // item null.
    versionComboBox = new JComboBox<String>();
    // Establecer por defecto una versión padre
    GlobalContextHelper.putVersionPadre("2.1");
    List<String> versiones = ControladorFTP.instance()
            .obtenerInstalacionesPadre(EntornoUtil.getArquitectura(), EntornoUtil.getSO());
    if (versiones != null && versiones.size() > 0) {
      String[] versionesArray = new String[versiones.size()];
      versionComboBox = new JComboBox<String>(versiones.toArray(versionesArray));
      // The combo is not yet editable here, so if "2.1" is not in the list the selection stays on
      // the first entry; for example, with a list of 2.0 and 2.2, "2.0" is what gets stored next.
      versionComboBox.setSelectedItem("2.1");
      GlobalContextHelper.putVersionPadre((String) versionComboBox.getSelectedItem());
      // Made editable only after the initial selection, so the user can also type a version that
      // is not in the list.
      versionComboBox.setEditable(true);
    }
    versionComboBox.setToolTipText("Versión de FundeWeb a instalar.");
    versionComboBox.setFont(new Font("Arial", Font.PLAIN, 12));
    versionComboBox.setBounds(102, 19, 72, 23);
    // The listener is added after the initial selection so building the combo does not fire it
    // while txtRutaCompleta is still null; that field is created further down.
    versionComboBox.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // Proponer siempre la versión seleccionada
        GlobalContextHelper.putVersionPadre((String) versionComboBox.getSelectedItem());
        // Rebuilds the preview the same way the destination listener does, using the current
        // destination text with the newly chosen version.
        txtRutaCompleta.setText(dirDestinoInst.getText()
                + (dirDestinoInst.getText().endsWith("" + File.separatorChar) ? "" : File.separatorChar) + "FundeWeb"
                + File.separatorChar + (String) versionComboBox.getSelectedItem());
        checkSigBtnEnabled();
      }
    });
    contenidoPanel.add(versionComboBox);
    JLabel versionLabel = new JLabel("Versión:");
    versionLabel.setFont(new Font("Arial", Font.PLAIN, 12));
    versionLabel.setBounds(33, 23, 59, 15);
    contenidoPanel.add(versionLabel);
    JLabel lblRutaCompleta = new JLabel("Ruta completa de instalación:");
    lblRutaCompleta.setFont(new Font("Arial", Font.BOLD, 12));
    lblRutaCompleta.setBounds(33, 280, 408, 14);
    contenidoPanel.add(lblRutaCompleta);
    txtRutaCompleta = new JTextPane();
    txtRutaCompleta.setFont(new Font("Tahoma", Font.BOLD, 12));
    txtRutaCompleta.setToolTipText("La ruta completa de instalación.");
    txtRutaCompleta.setBounds(33, 303, 448, 23);
    contenidoPanel.add(txtRutaCompleta);
    txtRutaCompleta.setEditable(false);
    origenBtn.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        fc.setDialogTitle("Seleccione directorio");
        if (fc.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
          // The chosen source is only shown here; checkSigBtnEnabled is what copies it into
          // ControladorInstalacion.
          dirOrigenInst.setText(fc.getSelectedFile().getAbsolutePath());
        }
        checkSigBtnEnabled();
      }
    });
    JPanel navegacionPanel = new JPanel();
    navegacionPanel.setBounds(142, 399, 506, 50);
    frame.getContentPane().add(navegacionPanel);
    navegacionPanel.setBorder(new MatteBorder(2, 2, 0, 0, new Color(128, 128, 128)));
    navegacionPanel.setLayout(null);
    JButton volverBtn = new JButton("Volver");
    volverBtn.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // Disposes this window and hands control back to the main frame without keeping any of the
        // choices shown here.
        frame.dispose();
        MainFrameFundeWeb.ver();
      }
    });
    volverBtn.setBounds(209, 11, 89, 23);
    navegacionPanel.add(volverBtn);
    sigBtn.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // An unconfigured environment only triggers an informational notice; the next view is
        // still opened.
        if (!EntornoUtil.isEntornoConfigurado()) {
          ControladorVisual.getInstance().mostrarMensajeDialogoInformacion("Información",
                  "El sistema va a proceder a crear las variables de entorno requeridas.");
        }
        // The ticked box (possible only when the environment is configured) deletes the existing
        // environment variables before the installation view opens.
        if (chActualizar.isSelected()) {
          ControladorInstalacion.getInstance().eliminarVariablesEntorno();
        }
        frame.dispose();
        InicioInstalacionFundeweb.ver();
      }
    });
    sigBtn.setIcon(null);
    sigBtn.setSelectedIcon(null);
    sigBtn.setBounds(308, 11, 89, 23);
    // Disabled until checkSigBtnEnabled finds every required value.
    sigBtn.setEnabled(false);
    navegacionPanel.add(sigBtn);
    JButton cancelBtn = new JButton("Cancelar");
    cancelBtn.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // Unlike closing the window, Cancelar disposes the frame without asking and without
        // calling System.exit.
        frame.dispose();
      }
    });
    cancelBtn.setBounds(407, 11, 89, 23);
    navegacionPanel.add(cancelBtn);
    // Poner ruta completa por defecto
    txtRutaCompleta.setText(dirDestinoInst.getText()
            + (dirDestinoInst.getText().endsWith("" + File.separatorChar) ? "" : File.separatorChar) + "FundeWeb"
            + File.separatorChar + Objects.toString(versionComboBox.getSelectedItem(), ""));
    // En la instalación local aún no hay origen: no se avisa de ello antes de mostrar la ventana
    if (!ControladorInstalacion.getInstance().isInstalacionLocal()) {
      checkSigBtnEnabled();
    }
  }

  /**
   * Método encargado de comprobar cuándo debe activarse el botón de siguiente operación.</p>
   */
  private void checkSigBtnEnabled() {
    // Every call re-evaluates from scratch and shows a warning for the first missing value, so the
    // button state always matches the current fields.
    boolean sigBtnEnabled = false;
    if (ControladorInstalacion.getInstance().isInstalacionLocal()) {
      // The source path is pushed to the controller on every check, even when empty, so the
      // controller always holds the latest text field value.
      ControladorInstalacion.getInstance().setPathOrigenLocalFundeWeb(dirOrigenInst.getText());
      // Local checks run in order destination, source, version; only the first gap is reported.
      // For example, with both destination and source empty, only the destination warning appears.
      if (StringUtil.esCadenaVacia(dirDestinoInst.getText())) {
        ControladorVisual.getInstance().mostrarMensajeDialogoWarning("Aviso",
                "Debe especificar una ruta destino para la instalación.");
      } else if (StringUtil.esCadenaVacia(dirOrigenInst.getText())) {
        ControladorVisual.getInstance().mostrarMensajeDialogoWarning("Aviso",
                "Debe especificar la ruta origen de la instalación.");
      } else if (StringUtil.esCadenaVacia((String) versionComboBox.getSelectedItem())) {
        ControladorVisual.getInstance().mostrarMensajeDialogoWarning("Aviso",
                "Si es posible, debe especificar la versión de la instalación.");
      } else {
        // Todo OK, activar botón siguiente
        sigBtnEnabled = true;
      }
    } else {
      // The remote case needs only a destination and a non-empty version from an enabled combo;
      // any other case warns about the version.
      if (StringUtil.esCadenaVacia(dirDestinoInst.getText())) {
        ControladorVisual.getInstance().mostrarMensajeDialogoWarning("Aviso",
                "Debe especificar una ruta destino para la instalación.");
      } else if (versionComboBox.isEnabled() && !StringUtil.esCadenaVacia((String) versionComboBox.getSelectedItem())) {
        sigBtnEnabled = true;
      } else {
        ControladorVisual.getInstance().mostrarMensajeDialogoWarning("Aviso",
                "Si es posible, debe especificar la versión de la instalación.");
      }
    }
    // Writing the result on every path also disables the button again if a previously valid value
    // has become empty.
    sigBtn.setEnabled(sigBtnEnabled);
  }

  /**
   * Crea y muestra la vista de selección del tipo de instalación de FundeWeb.</p>
   */
  public static void ver() {
    // Each call builds a new instance, which reloads the environment and installer configuration
    // before the window is shown.
    SelectorTipoInstalacionFundeweb selectorServ = new SelectorTipoInstalacionFundeweb();
    selectorServ.getFrame().setVisible(true);
  }
}
