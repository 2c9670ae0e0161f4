package org.um.atica.fundeweb;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.junit.rules.ExternalResource;
import org.um.atica.fundeweb.controllers.ControladorActualizacion;
import org.um.atica.fundeweb.controllers.ControladorInstalacion;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.visual.MainFrameFundeWeb;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.visual.instalacion.InicioInstalacionFundeweb;

/**
 * Ayudas de las pruebas: el servidor FTP de muestra (stubs/ftp) en un puerto libre de loopback,
 * la contestación de los diálogos que muestran los hilos y la búsqueda de botones en las ventanas.
 */
public final class EntornoPruebas {

	/** Mensajes de los diálogos contestados. */
	public static final List<String> DIALOGOS = new CopyOnWriteArrayList<String>();

	private EntornoPruebas() {
	}

	/**
	 * Sirve stubs/ftp como servidor anónimo y apunta el instalador a él (propiedad fundeweb.ftp).
	 * @return el servidor arrancado
	 */
	public static FtpServer arrancaFtp() throws Exception {
		return arrancaFtp(new File("stubs/ftp"));
	}

	/**
	 * Sirve la carpeta como servidor anónimo y apunta el instalador a él (propiedad fundeweb.ftp).
	 * @return el servidor arrancado
	 */
	public static FtpServer arrancaFtp(final File raiz) throws Exception {
		final int puerto = puertoLibre();
		final FtpServerFactory fabrica = new FtpServerFactory();
		final ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(puerto);
		fabrica.addListener("default", listener.createListener());
		final PropertiesUserManagerFactory usuarios = new PropertiesUserManagerFactory();
		usuarios.setFile(File.createTempFile("usuarios-ftp", ".properties"));
		final BaseUser anonimo = new BaseUser();
		anonimo.setName("anonymous");
		anonimo.setHomeDirectory(raiz.getAbsolutePath());
		fabrica.setUserManager(usuarios.createUserManager());
		fabrica.getUserManager().save(anonimo);
		final FtpServer servidor = fabrica.createServer();
		servidor.start();
		System.setProperty("fundeweb.ftp", "127.0.0.1:" + puerto);
		return servidor;
	}

	/**
	 * @return un puerto de loopback libre (y cerrado) en este momento
	 */
	public static int puertoLibre() throws Exception {
		try (ServerSocket libre = new ServerSocket(0)) {
			return libre.getLocalPort();
		}
	}

	/**
	 * Regla de clase: el servidor FTP de muestra arrancado mientras dura la clase de pruebas, con
	 * los diálogos contestados.
	 */
	public static ExternalResource servidorFtp() {
		return new ExternalResource() {
			private FtpServer servidor;

			@Override
			protected void before() throws Exception {
				servidor = arrancaFtp();
				contestaDialogos();
			}

			@Override
			protected void after() {
				servidor.stop();
			}
		};
	}

	/**
	 * Arranca como stubs/windows/LanzadorWindows: AWT, los procesos y la red como en Linux y después
	 * os.name de Windows, antes de que nadie lea la clase Os.
	 */
	public static void arrancaComoWindows() throws Exception {
		Toolkit.getDefaultToolkit();
		GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		Class.forName("java.lang.ProcessImpl");
		new ServerSocket(0).close();
		System.setProperty("os.name", "Windows 10");
	}

	/**
	 * Contesta con su primer botón (Sí / Aceptar) cada diálogo que se muestre, y guarda su mensaje.
	 */
	public static void contestaDialogos() {
		final Thread hilo = new Thread() {
			@Override
			public void run() {
				while (true) {
					for (final Window ventana : Window.getWindows()) {
						if (ventana instanceof JDialog && ventana.isShowing()) {
							final JOptionPane panel = busca(ventana, JOptionPane.class, null);
							if (panel != null) {
								DIALOGOS.add(String.valueOf(panel.getMessage()));
								pulsa(ventana, null);
							}
						}
					}
					try {
						Thread.sleep(200);
					} catch (final InterruptedException e) {
						return;
					}
				}
			}
		};
		hilo.setDaemon(true);
		hilo.start();
	}

	/**
	 * Pulsa en el hilo de eventos el botón con ese texto (o el primero, si es null).
	 */
	public static void pulsa(final Container contenedor, final String texto) {
		final AbstractButton boton = busca(contenedor, JButton.class, texto);
		if (boton == null) {
			throw new AssertionError("No existe el botón " + texto);
		}
		try {
			EventQueue.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					boton.doClick();
				}
			});
		} catch (final Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Busca en el contenedor el primer componente visible del tipo y, si se indica, con ese texto.
	 */
	public static <T extends Component> T busca(final Container contenedor, final Class<T> tipo, final String texto) {
		for (final Component componente : contenedor.getComponents()) {
			if (tipo.isInstance(componente) && componente.isVisible()
					&& (texto == null || texto.equals(((AbstractButton) componente).getText()))) {
				return tipo.cast(componente);
			}
			if (componente instanceof Container) {
				final T encontrado = busca((Container) componente, tipo, texto);
				if (encontrado != null) {
					return encontrado;
				}
			}
		}
		return null;
	}

	/**
	 * Entrega al controlador visual la barra de progreso de las operaciones, como hacen las ventanas.
	 */
	public static void preparaBarraOperaciones() {
		ControladorVisual.getInstance().setBarraInstalacionParcialCero(new JProgressBar());
		ControladorVisual.getInstance().setLblProgressBarParcialCero(new JLabel());
	}

	/**
	 * Prepara el contexto que deja el selector de instalación: la carpeta personal de FundeWeb,
	 * la versión 2.1 y la configuración del sistema.
	 */
	public static void seleccionaInstalacion(final File home) {
		GlobalContextHelper.putFundeWebHome(home.getAbsolutePath());
		GlobalContextHelper.putFundeWebUserHome(home.getAbsolutePath());
		GlobalContextHelper.putVersionPadre("2.1");
		ControladorInstalacion.getInstance().cargaConfiguracionInstalador();
	}

	/**
	 * Instala FundeWeb 2.1 en la carpeta como lo hace el usuario: la ventana de instalación, sin
	 * acceso directo (en Linux no hay comandos de Windows), y espera a la actualización encadenada.
	 * @return la carpeta de la instalación
	 */
	public static File instala(final File home) throws Exception {
		seleccionaInstalacion(home);
		final InicioInstalacionFundeweb ventana = new InicioInstalacionFundeweb();
		busca(ventana.getFrame().getContentPane(), JCheckBox.class, null).setSelected(false);
		pulsa(ventana.getFrame().getContentPane(), "Instalar");
		espera(ControladorInstalacion.getInstance().getThread());
		if (ControladorActualizacion.getInstance().getThread() != null) {
			espera(ControladorActualizacion.getInstance().getThread());
		}
		ventana.getFrame().dispose();
		return new File(home, "FundeWeb/2.1");
	}

	/**
	 * Abre la ventana principal en la vista indicada sobre la instalación, como MainFundeWeb.
	 */
	public static MainFrameFundeWeb abreVentana(final MainFrameFundeWeb.WindowFordwardType tipo, final File instalacion) throws Exception {
		final MainFrameFundeWeb[] ventana = new MainFrameFundeWeb[1];
		EventQueue.invokeAndWait(() -> {
			ventana[0] = new MainFrameFundeWeb(tipo, instalacion.getPath());
			ventana[0].getFrame().setVisible(true);
		});
		return ventana[0];
	}

	/**
	 * Lee un fichero de texto de la carpeta.
	 */
	public static String lee(final File carpeta, final String ruta) throws Exception {
		return new String(Files.readAllBytes(new File(carpeta, ruta).toPath()), StandardCharsets.UTF_8).trim();
	}

	/**
	 * Espera (como mucho 10 s) a que el log de cmd (FUNDEWEB_CMD_LOG) contenga el texto, pues los
	 * programas se lanzan sin esperarlos, y lo devuelve (vacío si no existe).
	 */
	public static String esperaLogCmd(final String texto) throws Exception {
		final Path log = Paths.get(System.getenv("FUNDEWEB_CMD_LOG"));
		String contenido = "";
		for (int i = 0; i < 100 && !contenido.contains(texto); i++) {
			Thread.sleep(i == 0 ? 0 : 100);
			contenido = Files.exists(log) ? new String(Files.readAllBytes(log), StandardCharsets.UTF_8) : "";
		}
		return contenido;
	}

	/**
	 * Espera al hilo del trabajo, como mucho dos minutos.
	 */
	public static void espera(final Thread hilo) throws InterruptedException {
		hilo.join(120000);
		if (hilo.isAlive()) {
			throw new AssertionError("El hilo no ha terminado: " + hilo);
		}
	}
}
