package org.um.atica.fundeweb.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.net.ftp.FTPFile;
import org.um.atica.fundeweb.ftp.ControladorFTP;
import org.um.atica.fundeweb.listener.BarraProgresoEvent;
import org.um.atica.fundeweb.listener.BarraProgresoListener;
import org.um.atica.fundeweb.listener.EventListener;
import org.um.atica.fundeweb.threads.ThreadDescargaFichero;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;

/**
 * Clase de utilidad para realizar la configuración de las instalación. 
 *
 */
public class ConfiguradorUtil {

    private static ConfiguradorUtil configurador;

    private Logger log = Logger.getLogger(ConfiguradorUtil.class.getName());

    /**
     * Enumerado para los posibles valores de las variables de entorno.
     * 
     *
     */
    @SuppressWarnings("javadoc")
    public enum SustitucionesEnum {

        FUNDEWEB_HOME_1(":\\", "\\"),
        FUNDEWEB_HOME_2(":/", "/"),
        FUNDEWEB_HOME_3(":\\\\", "\\\\"),
        FUNDEWEB_HOME_4("\\:\\\\", "\\\\"),
        FUNDEWEB_HOME_5("\\:/", "/"),
        FUNDEWEB_HOME_6("\\:_", "_"),
        FUNDEWEB_HOME_7("\\:\\\\\\\\", "\\\\\\\\"),
        FUNDEWEB_HOME_8("\\:__", "_"),
        FUNDEWEB_HOME_9("\\://", "/"), 

        FUNDEWEB_USER_HOME_1(":\\", "\\"),
        FUNDEWEB_USER_HOME_2(":/", "/"),
        FUNDEWEB_USER_HOME_3(":\\\\", "\\\\"),
        FUNDEWEB_USER_HOME_4("\\:\\\\", "\\\\"),
        FUNDEWEB_USER_HOME_5("\\:/", "/"),
        FUNDEWEB_USER_HOME_6("\\:_", "_"),
        FUNDEWEB_USER_HOME_7("\\:\\\\\\\\", "\\\\\\\\"),
        FUNDEWEB_USER_HOME_8("\\:__", "_"),
        FUNDEWEB_USER_HOME_9("\\://", "/"),
        ;

        private final String sustitucionUnidad;
        private final String formatoBarra;

        /**
         * Constructor por defecto
         * @param sustitucionUnidad cadena que sustituye a la unidad
         * @param formatoBarra formato de la barra separadora
         */
        SustitucionesEnum(final String sustitucionUnidad, final String formatoBarra) {
            this.sustitucionUnidad = sustitucionUnidad;
            this.formatoBarra = formatoBarra;
        }

        /**
         * @return the sustitucionUnidad
         */
        public String getSustitucionUnidad() {
            return sustitucionUnidad;
        }

        /**
         * @return the formatoBarra
         */
        public String getFormatoBarra() {
            return formatoBarra;
        }
    }

    private ConfiguradorUtil() {
    }

    /**
     * Si no existe una instancia de la clase, la crea, en caso contrario devuelve la misma. <br>
     * Usa el patrón singleton.
     * @return La instancia de la clase
     */
    public static ConfiguradorUtil getInstance() {
        if (configurador == null) {
            configurador = new ConfiguradorUtil();
        }
        return configurador;
    }


    /**
     * Descarga el fichero con la lista de ficheros configurables de la instalación y realiza
     * sobre cada uno de ellos las sustituciones y reemplazos de patrones.
     * @param eventListener listener de la barra de progreso
     */
    public void configuraInstalacion(EventListener eventListener) {

        final List<String> ficheros = new ArrayList<String>(1);

        try {
            // Primero descargamos el fichero de configuración de la instalación
            final String rutaFTP = GlobalContextHelper.getVersionPadre() + "/" + GlobalContextHelper.getSO()
                    + "/" + GlobalContextHelper.getArquitectura();

            final FTPFile fichero =
                    ControladorFTP.instance().obtenerFichero(rutaFTP, Constantes.FICHERO_FICHEROS_CONFIGURABLES);

            final ExecutorService executor = Executors.newFixedThreadPool(1);
            Runnable hilo;

            hilo =
                    new ThreadDescargaFichero(fichero, rutaFTP,
                            GlobalContextHelper.getRutaInstalacion(), ficheros);
            executor.execute(hilo);
            // This will make the executor accept no new threads and finish all existing threads in the queue
            executor.shutdown();
            // Wait until all threads are finish
            while (!executor.awaitTermination(1, TimeUnit.MINUTES)) {
            }


            // Una vez tenemos los fichero a configurar. Los configuramos
            if (ficheros.size() == 1) {
                configuraFicheros(ficheros.get(0), GlobalContextHelper.getFundeWebHome(),
                        GlobalContextHelper.getRutaInstalacion(), eventListener);
            }

        } catch (final Throwable t) {
            log.severe("No se ha podido configruar el firewall, razon: " + t.getMessage());
            ControladorVisual
                    .getInstance()
                    .mostrarMensajeDialogoError(
                            "Error",
                            "No se ha podido configruar el firewall, razon, razon: "
                                    + t.getMessage());
            return;
        } finally {
            if (ficheros.size() > 0) {
                final File fichero = new File(ficheros.get(0));
                if (fichero.exists()) {
                    fichero.delete();
                }
            }
            ficheros.clear();
        }
    }

    /**
     * Realiza las sustituciones y reemplazos sobre el fichero indicado dentro de cada uno de
     * los workspaces.
     * @param ruta ruta del fichero, comenzando por "workspace"
     * @param directorioInstalacion directorio de la instalación
     * @param rutaFundeWebHome ruta de FUNDEWEB_HOME
     */
    private void sustitucionesEnWorkspace(final String ruta, final String directorioInstalacion,
            final String rutaFundeWebHome) {
        // Primero obtenemos la lista con los nombres de todos los workspaces
        final String[] workspaces = GlobalContextHelper.getWorkspaces();

        // Reemplazamos el nombre workspace de la cadena con el valor correspondiente
        // y sustituimos dentro del fichero
        for (final String workspace : workspaces) {

            final String nuevaRuta = ruta.replace("workspace", workspace);

            log.info("Procesando fichero: " + nuevaRuta);

            final String rutaFichero = directorioInstalacion + File.separatorChar + nuevaRuta;

            if (!estaDentroDe(directorioInstalacion, rutaFichero)) {
                log.severe("Ruta fuera del directorio de instalacion, se ignora: " + nuevaRuta);
                continue;
            }

            for (final SustitucionesEnum patron : SustitucionesEnum.values()) {
                // Sustituimos dentro del fichero
                sustituyePatron(patron, rutaFichero, rutaFundeWebHome);
            }
            for (final ReemplazosManager.ReemplazosEnum reemplazo : ReemplazosManager.ReemplazosEnum.values()) {
                realizaReemplazo(reemplazo, rutaFichero);
            }
        }
    }

    /**
     * Dado un fichero con la lista de ficheros configurables, realiza las sustituciones en cada uno de ellos
     * @param filePath ruta del fichero con la lista
     * @param rutaFundeWebHome ruta de FUNDEWEB_HOME
     * @param directorioInstalacion directorio de la instalación
     * @param eventListener listener de la barra de progreso
     */
    private void configuraFicheros(final String filePath, final String rutaFundeWebHome,
            final String directorioInstalacion, final EventListener eventListener) {


        log.info("Configurando ficheros de [" + filePath + "]");
        ControladorVisual.getInstance().addTextoPanelDetalle(
                "Configurando ficheros de [" + filePath + "]\n");

        InputStream is = null;
        BufferedReader br = null;

        try {

            // Obtenemos los ficheros de configuración
            is = new FileInputStream(filePath);

            if (is != null) {

                br = new BufferedReader(new InputStreamReader(is));
                String leido;
                final List<String> lineas = new ArrayList<String>();
                while ((leido = br.readLine()) != null) {
                    lineas.add(leido);
                }

                log.info("Numero total de lineas: " + lineas.size());

                BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO,
                        BarraProgresoEvent.BarraProgresoEventType.INIT, 0, "Sustituyendo patrones: " + filePath, 0,
                        lineas.size());

                for (final String linea : lineas) {
                    // Si está vacía o es un comentario la ignoramos
                    if (!StringUtil.esCadenaVacia(linea) && (linea.startsWith("#") == false)) {

                        BarraProgresoListener.notifyBarraProgresoEvent(eventListener,
                                ControladorVisual.BarraProgreso.CERO, BarraProgresoEvent.BarraProgresoEventType.SET_LABEL,
                                "Configurando: " + filePath);

                        if (linea.startsWith("workspace")) {
                            sustitucionesEnWorkspace(linea, directorioInstalacion, rutaFundeWebHome);
                        } else {

                            log.info("Procesando fichero: " + linea);

                            final String rutaFichero =
                                    directorioInstalacion + File.separatorChar + linea;

                            if (estaDentroDe(directorioInstalacion, rutaFichero)) {
                                for (final SustitucionesEnum patron : SustitucionesEnum.values()) {
                                    // Sustituimos dentro del fichero
                                    sustituyePatron(patron, rutaFichero, rutaFundeWebHome);
                                }
                                for (final ReemplazosManager.ReemplazosEnum reemplazo : ReemplazosManager.ReemplazosEnum.values()) {
                                    realizaReemplazo(reemplazo, rutaFichero);
                                }
                            } else {
                                log.severe("Ruta fuera del directorio de instalacion, se ignora: " + linea);
                            }
                        }
                    }

                    BarraProgresoListener.notifyBarraProgresoEvent(eventListener,
                            ControladorVisual.BarraProgreso.CERO, BarraProgresoEvent.BarraProgresoEventType.INCREMENT, 1);
                }

            }

            BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO,
                    BarraProgresoEvent.BarraProgresoEventType.VIEW_MAXIMUN);

        } catch (final Exception e) {
            log.log(Level.SEVERE, "Error al configurar ficheros", e);
            ControladorVisual.getInstance().addTextoPanelDetalle(
                    "Error al configurar los ficheros de [" + filePath + "]: " + e.getMessage()
                            + "\n");

        } finally {
            try {
                is.close();
            } catch (final Exception e2) {
            }
            try {
                br.close();
            } catch (final Exception e2) {
            }
        }
    }

    /**
     * Comprueba que la ruta del fichero queda dentro del directorio base.
     * @param directorioBase directorio base
     * @param rutaFichero ruta del fichero
     * @return true si el fichero está dentro del directorio base
     */
    private boolean estaDentroDe(final String directorioBase, final String rutaFichero) {
        try {
            final Path base = new File(directorioBase + File.separatorChar).getCanonicalFile().toPath();
            final Path destino = new File(rutaFichero).getCanonicalFile().toPath();
            return destino.startsWith(base);
        } catch (final IOException e) {
            log.severe("Error configurando aplicacion: " + e.getMessage());
            return false;
        }
    }

    /**
     * Dada una operación y la ruta del fichero, intentaremos realizarla sobre dicho fichero.
     * @param patron patrón a reemplazar
     * @param fichero ruta del fichero
     */
    private void realizaReemplazo(final ReemplazosManager.ReemplazosEnum patron, final String fichero) {

        final String cadenaSustitucion = ReemplazosManager.getReemplazo(patron);

        final List<String> lines = new ArrayList<String>();

        try {
            final BufferedReader in = new BufferedReader(new FileReader(fichero));

            String linea = in.readLine();

            while (linea != null) {

                if (linea.contains("@" + patron.name() + "@")) {
                    linea = linea.replace("@" + patron.name() + "@", cadenaSustitucion);
                }

                lines.add(linea);

                linea = in.readLine();
            }

            in.close();

            final PrintWriter out = new PrintWriter(new File(fichero));
            for (final String l : lines) {
                out.println(l);
            }
            out.close();
        } catch (final Exception e) {
            log.severe("Error configurando aplicacion: " + e.getMessage());
        }
    }

    /**
     * Dada una operación y la ruta del fichero, intentaremos realizarla sobre dicho fichero.
     * @param patron patrón a sustituir
     * @param fichero ruta del fichero
     * @param path ruta con la que sustituir el patrón
     */
    private void sustituyePatron(final SustitucionesEnum patron, final String fichero,
            final String path) {

        String cadenaSustitucion = path.replace(":\\", patron.getSustitucionUnidad());

        if (cadenaSustitucion.length() > 3)
            cadenaSustitucion =
                    cadenaSustitucion.substring(0, patron.getSustitucionUnidad().length() + 1)
                            + cadenaSustitucion
                                    .substring(patron.getSustitucionUnidad().length() + 1,
                                            cadenaSustitucion.length()).replace("\\",
                                            patron.getFormatoBarra());

        final List<String> lines = new ArrayList<String>();

        if (!cadenaSustitucion.endsWith(File.separator)) {
            cadenaSustitucion += patron.getFormatoBarra();
        }

        try {
            final BufferedReader in = new BufferedReader(new FileReader(fichero));

            String linea = in.readLine();

            while (linea != null) {

                if (linea.contains("@" + patron.name() + "@")) {
                    linea = linea.replace("@" + patron.name() + "@", cadenaSustitucion);
                }

                lines.add(linea);

                linea = in.readLine();
            }

            in.close();

            final PrintWriter out = new PrintWriter(new File(fichero));
            for (final String l : lines) {
                out.println(l);
            }
            out.close();
        } catch (final Exception e) {
            log.severe("Error configurando aplicacion: " + e.getMessage());
        }
    }
}
