package org.um.atica.fundeweb.controllers.commands;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Logger;

import org.um.atica.fundeweb.commands.Command;
import org.um.atica.fundeweb.listener.BarraProgresoEvent;
import org.um.atica.fundeweb.listener.BarraProgresoListener;
import org.um.atica.fundeweb.listener.EventListener;
import org.um.atica.fundeweb.util.FicherosUtil;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.util.ParametersUtils;
import org.um.atica.fundeweb.util.files.ReplaceFileFinder;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.xml.ficherocomandos.ReplaceOnFileType;

public class ReplaceCommand extends Command {

   /** Inicializa Logger */
   private static Logger log = Logger.getLogger(ReplaceCommand.class.getName());

   private ReplaceOnFileType reemplazo;

   private String rutaFundeWebHome;

   private EventListener eventListener;

   /**
    * Constructor del comando para reemplazar cadenas en ficheros
    *
    * @param reemplazo         recurso xml que contiene el comando configurado
    * @param rutaFundeWebHome  ruta del directorio raiz en el equipo
    * @param eventListener     eventlistener de las actualizaciones de la GUI
    */
   public ReplaceCommand(ReplaceOnFileType reemplazo, String rutaFundeWebHome, EventListener eventListener) {
      this.reemplazo = reemplazo;
      this.rutaFundeWebHome = rutaFundeWebHome;
      this.eventListener = eventListener;
   }

   /**
    * Ejecuta el comando de reemplazos de cadenas en ficheros
    *
    * @return boolean indicando el resultado de la operación
    * @see org.um.atica.fundeweb.commands.Command#run()
    */
   @Override
   public boolean run() {
      // Colocamos un indicador para emplear en caso de haber usuario
      GlobalContextHelper.putUsernameIndicator(this.reemplazo.getFile());

      // Almacenamos la ruta exacta del fichero destino
      String rutaFichero = FicherosUtil.formatearRuta(this.rutaFundeWebHome + File.separatorChar + ParametersUtils.parameterExpressionParser(this.reemplazo.getFile()));

      Path path = null;
      Path pathPadre = null;
      String fileName = null;
      try {
         // Obtenemos el directorio padre y el nombre del fichero
         path = Paths.get(rutaFichero);
         pathPadre = path.getParent();
         fileName = path.getFileName().toString();
      } catch (InvalidPathException ipe) {
         // Es posible que sea una expresión regular de fichero
         pathPadre = FicherosUtil.rutaPadre(rutaFichero);
         fileName = FicherosUtil.nombreFichero(rutaFichero);
      }

      // Notficamos un nuevo evento para la barra de progreso
      BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO,
            BarraProgresoEvent.BarraProgresoEventType.SET_LABEL, "Operación: reemplazar [" + fileName + "]");

      try {
         // Requerimos NIO2 para el filtrado de ficheros. Pasamos el patron para coincidencia de fichero
         ReplaceFileFinder rff = new ReplaceFileFinder(FicherosUtil.rutaToRegExp(rutaFichero), this.reemplazo);
         Files.walkFileTree(pathPadre, rff);
      } catch (IOException e) {
         log.severe("Error al realizar los reemplazos en el fichero [" + fileName + "]: " + e.getMessage());
         return false;
      }
      finally {
         GlobalContextHelper.removeUsernameIndicator();
      }
      return true;
   }
}
