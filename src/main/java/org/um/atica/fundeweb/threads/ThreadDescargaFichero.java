/*
 * Downloads one FTP file into a local directory as a Runnable, reporting progress on a borrowed
 * partial bar and on the shared TOTAL bar. run connects the ControladorFTP to the source
 * directory, takes a free partial bar from ControladorVisual, checks that the target path stays
 * inside the destination, then calls copyFtpFileToHostFile in a loop until it succeeds or the
 * retry limit is passed. Each copied or already present file is appended to the caller's
 * ficherosDescargados list. The finally block in run closes the connection and hands the bar back
 * whether or not the download succeeded, and only a successful download adds one to TOTAL.
 */
package org.um.atica.fundeweb.threads;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.io.CopyStreamAdapter;
import org.um.atica.fundeweb.exceptions.AbortOperationException;
import org.um.atica.fundeweb.ftp.ControladorFTP;
import org.um.atica.fundeweb.listener.BarraProgresoEvent;
import org.um.atica.fundeweb.listener.BarraProgresoListener;
import org.um.atica.fundeweb.util.Constantes;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;

public class ThreadDescargaFichero implements Runnable {

    private Logger log = Logger.getLogger(ThreadDescargaFichero.class.getName());
    /**
     * Partial bar assigned in run from ControladorVisual and handed back in run's finally block;
     * it stays null until run has fetched it.
     */
    private ControladorVisual.BarraProgreso barraProgreso;
    private FTPFile ficheroFtp;
    private String directorioOrigen;
    private String directorioDestino;
    private ControladorFTP controladorFTP;
    /**
     * List supplied by the caller and shared with it; each downloaded or already present file path
     * is appended here.
     */
    protected List<String> ficherosDescargados;
    private BarraProgresoListener eventListener;

    public ThreadDescargaFichero(final FTPFile ficheroFtp, final String directorioOrigen, final String directorioDestino, final List<String> ficherosDescargados) {
        this.ficheroFtp = ficheroFtp;
        this.directorioOrigen = directorioOrigen;
        this.directorioDestino = directorioDestino;
        // Each instance creates its own ControladorFTP rather than receiving one.
        this.controladorFTP = new ControladorFTP();
        this.ficherosDescargados = ficherosDescargados;
        this.eventListener = new BarraProgresoListener();
    }

    /**
     * Sends the text three ways: to the log, as a SET_LABEL event on this thread's partial bar,
     * and to the detail panel with a trailing newline.
     */
    protected synchronized void establecerTexto(final String texto) {
        this.log.info(texto);
        BarraProgresoListener.notifyBarraProgresoEvent(
            this.eventListener,
            this.barraProgreso,
            BarraProgresoEvent.BarraProgresoEventType.SET_LABEL,
            texto
        );
        ControladorVisual.getInstance().addTextoPanelDetalle(texto + "\n");
    }

    /**
     * The remote file is requested by bare name, so it depends on the directory passed to connect
     * in run. If a file already exists at hostfilePath the transfer is skipped but its path is
     * still recorded. IOExceptions propagate to run's retry loop.
     */
    protected void copyFtpFileToHostFile(final FTPFile ftpFile, final String hostfilePath) throws IOException {

        InputStream fis = null;
        FileOutputStream fos = null;

        try {
            final File outFile = new File(hostfilePath);
            if (!outFile.exists()) {

                fis = this.controladorFTP.retrieveFileStream(ftpFile.getName());
                fos = new FileOutputStream(outFile);

                // Resets the partial bar with its maximum set to the file size in bytes, narrowed
                // to int; a 10000-byte file gives a maximum of 10000.
                BarraProgresoListener.notifyBarraProgresoEvent(
                    this.eventListener,
                    this.barraProgreso,
                    BarraProgresoEvent.BarraProgresoEventType.INIT,
                    0,
                    null,
                    0,
                    (int)ftpFile.getSize()
                );

                final CopyStreamAdapter streamListener = new CopyStreamAdapter() {

                    @Override
                    public void bytesTransferred(final long totalBytesTransferred, final int bytesTransferred, final long streamSize) {
                        // bytesTransferred is this chunk's count, not the running total, so the
                        // bar is advanced by each chunk and the chunks add up to the file size.
                        super.bytesTransferred(totalBytesTransferred, bytesTransferred, streamSize);
                        ControladorVisual.getInstance().incrementaBarraInstalacion(ThreadDescargaFichero.this.barraProgreso, bytesTransferred);
                    }
                };

                this.controladorFTP.copyStream(fis, fos, 4096, ftpFile.getSize(), streamListener, true);

                // Streams are closed before completePendingCommand, the order Commons Net's
                // FTPClient requires after retrieveFileStream before it reads the transfer reply.
                fis.close();
                fos.close();

                this.controladorFTP.completePendingCommand();
            }

            // Anadimos el fichero a la lista de ficheros descargados
            this.ficherosDescargados.add(outFile.getPath());

        } catch (final IOException ioe) {
            throw ioe;
        } finally {
            // On failure this closes whatever was opened; on success these are second closes, and
            // any IOException from them is ignored.
            if (fis != null) {
                try {
                    fis.close();
                } catch (final IOException ce) {
                    // ignore this one
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (final IOException ce) {
                    // ignore this one
                }
            }
        }
    }

    /**
     * Canonical paths resolve "..", "." and links before the comparison. The separator appended to
     * the base makes a sibling with the same prefix fail: with base /data/dest, /data/destino/x is
     * rejected because it does not start with /data/dest/.
     */
    private static boolean estaDentroDe(final String directorioBase, final String ruta) throws IOException {
        String base = new File(directorioBase).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return new File(ruta).getCanonicalPath().startsWith(base);
    }

    @Override
    public void run() {

        boolean reintento = false;
        int indiceReintentos = 0;

        try {

            // Connecting happens outside the retry loop, so a connection failure goes straight to
            // the outer catch and is not retried.
            this.controladorFTP.connect(this.directorioOrigen);
            this.barraProgreso = ControladorVisual.getInstance().getBarraInstalacionParcialLibre();
            establecerTexto("Descargando: " + this.ficheroFtp.getName());

            // A remote name such as ../x would resolve outside the destination. It is rejected
            // before any transfer, and because the check is outside the loop it is never retried.
            final String rutaDestino = this.directorioDestino + File.separatorChar + this.ficheroFtp.getName();
            if (!estaDentroDe(this.directorioDestino + File.separatorChar, rutaDestino)) {
                throw new IOException("Nombre de fichero no valido: " + this.ficheroFtp.getName());
            }

            // The index is compared before it is incremented and uses >, so with MAX_REINTENTOS
            // equal to N the abort fires on failure number N+2. That is N+2 attempts in all.
            do {
                try {
                    copyFtpFileToHostFile(this.ficheroFtp, rutaDestino);
                    reintento = false;
                } catch (final Exception ex) {
                    final String mensaje = "Error descargando el fichero " + this.ficheroFtp.getName();

                    reintento = true;
                    // Se borra lo descargado a medias para que el reintento lo vuelva a descargar
                    new File(rutaDestino).delete();
                    // The error dialog is shown on every failed attempt, not only the last.
                    ControladorVisual.getInstance().mostrarMensajeDialogoError("Error", mensaje);

                    this.log.severe(mensaje + " - causa:" + ex.getMessage());
                    BarraProgresoListener.notifyBarraProgresoEvent(
                        this.eventListener,
                        this.barraProgreso,
                        BarraProgresoEvent.BarraProgresoEventType.SET_LABEL,
                        mensaje
                    );
                    ControladorVisual.getInstance().addTextoPanelDetalle(mensaje + " - causa: " + ex.getMessage() + "\n");

                    if (indiceReintentos > Constantes.MAX_REINTENTOS.byteValue()) {
                        final String mensajeAborto = "No se ha podido descargar el fichero " + this.ficheroFtp.getName() + " despues de " + Constantes.MAX_REINTENTOS + " reintentos";
                        this.log.severe(mensajeAborto + ". Se aborta la actualizacion.");
                        BarraProgresoListener.notifyBarraProgresoEvent(
                            this.eventListener,
                            this.barraProgreso,
                            BarraProgresoEvent.BarraProgresoEventType.SET_LABEL,
                            "Abortando la operacion."
                        );

                        ControladorVisual.getInstance().addTextoPanelDetalle(mensajeAborto + ". \nSe aborta la actualizacion.\n");
                        // AbortOperationException is unchecked here. It is caught by the Throwable
                        // handler below, so it ends this thread with a log entry instead of
                        // leaving run.
                        throw new AbortOperationException(mensajeAborto + ".");
                    }
                    indiceReintentos++;
                }
            } while(reintento);

        } catch (final Throwable t) {
            this.log.log(Level.SEVERE, "Problema al descargar fichero", t);
            // La descarga no ha terminado: ni se da por finalizada ni cuenta en el progreso
            return;
        } finally {
            // Runs on success and on failure: closes the FTP connection and returns the partial
            // bar to ControladorVisual.
            this.controladorFTP.disconnect();
            ControladorVisual.getInstance().setBarraInstalacionParcialLibre(this.barraProgreso);
        }

        // Reached only after the loop has ended with a successful copy.
        establecerTexto("Descarga de " + this.ficheroFtp.getName() + " finalizada.");

        // Adds one unit to TOTAL for each finished file.
        BarraProgresoListener.notifyBarraProgresoEvent(
            this.eventListener,
            ControladorVisual.BarraProgreso.TOTAL,
            BarraProgresoEvent.BarraProgresoEventType.INCREMENT,
            1
        );
    }
}
