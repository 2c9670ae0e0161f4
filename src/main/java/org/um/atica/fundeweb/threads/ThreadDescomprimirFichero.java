/*
 * Unpacks one archive into a destination directory through ZipUtil as a Runnable, retrying on
 * failure and reporting on a borrowed partial bar. run takes a free partial bar from
 * ControladorVisual and calls descomprimeFichero in a loop until it succeeds or the retry limit is
 * reached. The finally block hands the bar back in every case. Unlike the download thread,
 * failures leave run as AbortOperationException, and only a successful run adds one to the TOTAL
 * bar.
 */
package org.um.atica.fundeweb.threads;

import java.io.File;
import java.util.List;
import java.util.logging.Logger;

import org.um.atica.fundeweb.exceptions.AbortOperationException;
import org.um.atica.fundeweb.listener.BarraProgresoEvent;
import org.um.atica.fundeweb.listener.BarraProgresoListener;
import org.um.atica.fundeweb.util.Constantes;
import org.um.atica.fundeweb.util.ZipUtil;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;

public class ThreadDescomprimirFichero implements Runnable {

    private Logger log = Logger.getLogger(ThreadDescargaFichero.class.getName());
    private ControladorVisual.BarraProgreso barraProgreso;
    private File fichero;
    private String directorioDestino;
    /**
     * Optional value passed through to ZipUtil.descomprime; the two-argument constructor sets it
     * to null.
     */
    private String ignoreSourcePath;
    private BarraProgresoListener eventListener;
    protected List<String> ficherosDescargados;

    public ThreadDescomprimirFichero(final File fichero, final String directorioDestino) {
        this(fichero, directorioDestino, null);
    }

    public ThreadDescomprimirFichero(final File fichero, final String directorioDestino, final String ignoreSourcePath) {
        this.fichero = fichero;
        this.directorioDestino = directorioDestino;
        this.ignoreSourcePath = ignoreSourcePath;
        this.eventListener = new BarraProgresoListener();
    }

    /**
     * Writes the text to this thread's partial bar label and appends it to the detail panel.
     * Unlike the download thread, it does not log the text.
     */
    protected synchronized void establecerTexto(final String texto) {
        ControladorVisual.getInstance().addTextoLblProgressBarParcial(this.barraProgreso, texto);
        ControladorVisual.getInstance().addTextoPanelDetalle(texto + "\n");
    }

    /**
     * Uses the bar taken in run, so it must be called after run has assigned it. The closing
     * message appears only if ZipUtil returns without throwing; an exception goes to run's retry
     * loop.
     */
    protected void descomprimeFichero(final File fichero) {

        establecerTexto("Descomprimiendo " + fichero.getName());
        ZipUtil.descomprime(fichero, new File(this.directorioDestino), this.eventListener, this.barraProgreso, this.ignoreSourcePath);
        establecerTexto("Descompresión de " + fichero.getName() + " finalizada");

    }

    @Override
    public void run() {

        boolean reintento = false;
        int indiceReintentos = 0;

        try {

            this.barraProgreso = ControladorVisual.getInstance().getBarraInstalacionParcialLibre();

            // The index is compared with >= before it is incremented, so with MAX_REINTENTOS equal
            // to N there are N+1 attempts, and the abort fires on the last failure.
            do {
                try {
                    descomprimeFichero(this.fichero);
                    reintento = false;
                } catch (final Exception ex) {
                    final String mensaje = "Error descomprimiendo el fichero " + this.fichero.getName();

                    reintento = true;
                    // The error dialog appears on each failed attempt.
                    ControladorVisual.getInstance().mostrarMensajeDialogoError("Error", mensaje);

                    this.log.severe(mensaje + " - causa " + ex.getMessage());
                    establecerTexto(mensaje);

                    BarraProgresoListener.notifyBarraProgresoEvent(
                        this.eventListener,
                        this.barraProgreso,
                        BarraProgresoEvent.BarraProgresoEventType.SET_LABEL,
                        mensaje
                    );

                    if (indiceReintentos >= Constantes.MAX_REINTENTOS.byteValue()) {
                        final String mensajeAborto = "No se ha podido descomprimir el fichero " + this.fichero.getName() + " despues de " + Constantes.MAX_REINTENTOS + " reintentos";
                        this.log.severe(mensajeAborto + ". Se aborta la actualizacion.");
                        BarraProgresoListener.notifyBarraProgresoEvent(
                            this.eventListener,
                            this.barraProgreso,
                            BarraProgresoEvent.BarraProgresoEventType.SET_LABEL,
                            "Abortando la operacion."
                        );

                        ControladorVisual.getInstance().addTextoPanelDetalle(mensajeAborto + ". \nSe aborta las operaciones.\n");
                        // Thrown from the inner catch. The first outer handler rethrows it
                        // unchanged, so the caller of run sees the abort.
                        throw new AbortOperationException(mensajeAborto + ".");
                    }
                    indiceReintentos++;
                }
            } while(reintento);

        } catch (final AbortOperationException e) {
            throw e;
        } catch (final Exception e) {
            // Any other Exception, such as one from getBarraInstalacionParcialLibre, is wrapped so
            // that it leaves run as AbortOperationException.
            throw new AbortOperationException("Error inesperado. Abortamos las operaciones", e);
        } finally {
            ControladorVisual.getInstance().setBarraInstalacionParcialLibre(this.barraProgreso);
        }

        // Reached only after a successful unpack; adds one TOTAL unit for the file.
        BarraProgresoListener.notifyBarraProgresoEvent(
            this.eventListener,
            ControladorVisual.BarraProgreso.TOTAL,
            BarraProgresoEvent.BarraProgresoEventType.INCREMENT,
            1
        );
    }
}
