/*
 * Drives a fresh installation as a ThreadInstalador subclass. process decides which version to
 * install, copies or downloads its files, runs the configured operations, unpacks, writes the
 * version file and may create a desktop shortcut, advancing the TOTAL bar along the way. Version
 * data is stored in GlobalContextHelper, which later steps read. Any Throwable stops the sequence,
 * deletes downloaded files when the source was FTP and shows an error dialog; the finally block
 * resets the partial bars and shows the final label either way. Only after a successful install
 * does it hand off to ControladorActualizacion to apply updates.
 */
package org.um.atica.fundeweb.threads;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.net.ftp.FTPFile;
import org.um.atica.fundeweb.commands.CommandFactory;
import org.um.atica.fundeweb.controllers.ControladorActualizacion;
import org.um.atica.fundeweb.controllers.ControladorInstalacion;
import org.um.atica.fundeweb.exceptions.AbortOperationException;
import org.um.atica.fundeweb.listener.BarraProgresoEvent;
import org.um.atica.fundeweb.listener.BarraProgresoListener;
import org.um.atica.fundeweb.util.Constantes;
import org.um.atica.fundeweb.util.EntornoUtil;
import org.um.atica.fundeweb.util.FicherosUtil;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.xml.ficherocomandos.CommandsType;

public class ThreadInstalacion extends ThreadInstalador {

    private Logger log = Logger.getLogger(ThreadInstalacion.class.getName());

    /**
     * process treats a null rutaLocal as a request to download from FTP; in that case this message
     * shows null as the origin.
     */
    public ThreadInstalacion(final String rutaLocal) {
        super(rutaLocal);
        ControladorVisual.getInstance().addTextoPanelDetalle("Iniciamos la Instalacion con origen: " + rutaLocal + "\n");
    }

    /**
     * Crea el acceso directo
     */
    private void creaAccesoDirecto() {
        // Creando el acceso directo
        this.log.log(Level.INFO, "Creando el acceso directo.");
        // Builds the shortcut for the stored parent version and the workspace named workspace, the
        // single workspace registered in process.
        CommandFactory.getInstance().createDirectAccess(GlobalContextHelper.getVersionPadre(), "workspace").execute();
    }

    @Override
    protected List<Runnable> descomprimeWorkspaces(final File fichero, final String directorioDescompresion) {

        final List<Runnable> hilos = new ArrayList<Runnable>(1);
        hilos.add(new ThreadDescomprimirFichero(fichero, directorioDescompresion));

        return hilos;
    }

    @Override
    protected void process() {

        // Inidicamos que estamos en proceso de instalación
        this.log.info("Iniciando instalacion de FundeWeb");

        // Creamos el directorio de instalación
        FicherosUtil.crearDirectorio(GlobalContextHelper.getFundeWebHome());

        String destinoInstalacion = null;
        String sistemaYversion = null;
        String origen;
        String version;

        // Falls back to 2.1 when no parent version is set, and stores that value so that later
        // reads of GlobalContextHelper see the same version.
        String versionPadre = GlobalContextHelper.getVersionPadre();
        if (versionPadre == null) {
            versionPadre = "2.1";
            GlobalContextHelper.putVersionPadre(versionPadre);
        }

        // Versión por defecto
        GlobalContextHelper.putVersionFix("0");
        GlobalContextHelper.putWorkspaces(new String[] {"workspace"});

        // These defaults hold when the FTP lookup finds nothing: the source is the local route and
        // the version is the parent version plus .0.
        origen = getRutaOrigenLocal();
        version = versionPadre + ".0";
        sistemaYversion = EntornoUtil.getNumeroVervisionFicheroTXT();

        try {
            establecerTexto("Obteniendo la ultima versión disponible");
            // A non-null result's name replaces the parent version in both the local variable and
            // the context.
            final FTPFile versionInstalacion = getControladorFTP().obtenerInstalacion(versionPadre);

            if (versionInstalacion != null) {
                versionPadre = versionInstalacion.getName();
                GlobalContextHelper.putVersionPadre(versionPadre);

                // The remote path has the form version/SO/architecture, and the base install is in
                // subfolder 0.
                final String versionAInstalar = versionPadre + "/" + GlobalContextHelper.getSO() + "/" + GlobalContextHelper.getArquitectura();

                // The +4 matches the four TOTAL increments issued in this method, and the doubled
                // term is for the download and decompression threads, each of which adds one on
                // success. If calculaTamanioInicial returns 10, the maximum is 24. This is set
                // only when the lookup found a version.
                ControladorVisual.getInstance().getBarraInstalacionTotal().setMaximum(calculaTamanioInicial(versionAInstalar) * 2 + 4);

                origen = versionAInstalar + "/0";
                version = versionPadre + ".0";
                // Recomputed after putVersionPadre, so it is read once the context holds the new
                // version.
                sistemaYversion = EntornoUtil.getNumeroVervisionFicheroTXT();
                establecerTexto("Descargando versión: " + version);
            }
            

            // The target folder is home/FundeWeb/version. If it already exists, the install aborts
            // before environment variables are created or anything is downloaded.
            destinoInstalacion = GlobalContextHelper.getFundeWebHome() + File.separatorChar + "FundeWeb" + File.separatorChar + versionPadre;
            GlobalContextHelper.putRutaInstalacion(destinoInstalacion);
            if (FicherosUtil.exists(destinoInstalacion)) {
                throw new AbortOperationException("Existe la carpeta: " + destinoInstalacion);
            }

            ControladorInstalacion.getInstance().crearVariablesEntorno(GlobalContextHelper.getFundeWebHome(), versionPadre);

            BarraProgresoListener.notifyBarraProgresoEvent(
                getEventListener(),
                ControladorVisual.BarraProgreso.TOTAL,
                BarraProgresoEvent.BarraProgresoEventType.INCREMENT,
                1
            );

            // A local source is copied from disk; otherwise the files under origen are fetched
            // from FTP into the home directory.
            if (getRutaOrigenLocal() != null) {
                descargaDirectorioLocal(getRutaOrigenLocal());
            } else {
                descargaFicherosInstalacion(origen, GlobalContextHelper.getFundeWebHome());
            }
            resetBarraProgresoParciales();

            establecerTexto("Ejecutando las operaciones de " + version);
            ejecutarOperaciones(GlobalContextHelper.getFundeWebHome());

            resetBarraProgresoParciales();
            BarraProgresoListener.notifyBarraProgresoEvent(
                getEventListener(),
                ControladorVisual.BarraProgreso.TOTAL,
                BarraProgresoEvent.BarraProgresoEventType.INCREMENT,
                1
            );

            establecerTexto("Desempaquetando versión: " + version);
            // Unpacking comes after the operations have run on the fetched files and uses at most
            // MAX_THREAD_DESCOMPRESION threads.
            descomprimeFicheros(Constantes.MAX_THREAD_DESCOMPRESION.byteValue(), GlobalContextHelper.getFundeWebHome());

            establecerTexto("Borrando los ficheros descargados. ");
            // Only files fetched from FTP are deleted; files from a local source are left in
            // place.
            if (getRutaOrigenLocal() == null) borrarFicherosDescargados();

            establecerTexto("Ejecutando las operaciones de despues de la descompresion " + version);
            ejecutarOperacionesDespuesDescomrpimir();

            resetBarraProgresoParciales();

            this.log.log(Level.INFO, "Descarga y descompresión finalizadas, configurando entorno");

            establecerTexto("Configurando el fichero de versión: " + sistemaYversion);
            configurandoFicheroVersion(destinoInstalacion, sistemaYversion);

            BarraProgresoListener.notifyBarraProgresoEvent(
                getEventListener(),
                ControladorVisual.BarraProgreso.TOTAL,
                BarraProgresoEvent.BarraProgresoEventType.INCREMENT,
                1
            );

            // The shortcut is optional, but the increment below always runs, so TOTAL receives all
            // four increments.
            if (ControladorInstalacion.getInstance().isCreaAD()) {
                establecerTexto("Creando acceso directo en el escritorio");
                creaAccesoDirecto();
            }

            BarraProgresoListener.notifyBarraProgresoEvent(
                getEventListener(),
                ControladorVisual.BarraProgreso.TOTAL,
                BarraProgresoEvent.BarraProgresoEventType.INCREMENT,
                1
            );

        } catch (final Throwable t) {

            // Any failure lands here, including the abort for an existing folder. The return skips
            // the update step, while the finally block still resets the bars and shows the
            // finished label.
            establecerTexto("Abortando la actualización", t);
            if (getRutaOrigenLocal() == null) borrarFicherosDescargados();
            ControladorVisual.getInstance().mostrarMensajeDialogoError("Error al instalar", "Nose ha podido realizar la instalación, causa: \n" + t.getMessage());

            return;
        } finally {

            resetBarraProgresoParciales();
            establecerTexto("Instalación finalizada");
        }

        // Runs only after a successful install and passes the version string and
        // getOperacionesFinales() to the update controller.
        ControladorActualizacion.getInstance().instalaActualizaciones(sistemaYversion, true, getOperacionesFinales());

        // The environment variables created earlier only take effect in a new session, so this
        // notice is shown when the controller flags that a restart is needed.
        if (ControladorInstalacion.getInstance().isReninicio()) {
            ControladorVisual.getInstance().mostrarMensajeDialogoInformacion("Información Importante", "Es necesario que cierre la sesión o reinicie el equipo para que los cambios en las variables de entorno tengan efecto.");
        }
    }

    @Override
    protected Logger getLogger() {
        return this.log;
    }

    /**
     * Returns null; no special command set is built for an installation.
     */
    @Override
    protected CommandsType crearOperacionesEspeciales() {
        return null;
    }

}
