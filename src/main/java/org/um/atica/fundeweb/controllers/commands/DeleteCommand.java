package org.um.atica.fundeweb.controllers.commands;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.um.atica.fundeweb.commands.Command;
import org.um.atica.fundeweb.listener.BarraProgresoEvent;
import org.um.atica.fundeweb.listener.BarraProgresoListener;
import org.um.atica.fundeweb.listener.EventListener;
import org.um.atica.fundeweb.util.FicherosUtil;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.util.ParametersUtils;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.xml.ficherocomandos.DeleteType;

public class DeleteCommand extends Command {

   /** Inicializa Logger */
   private static Logger log = Logger.getLogger(DeleteCommand.class.getName());

   private DeleteType delete;

   private String rutaFundeWebHome;

   private EventListener eventListener;

   /**
    * Constructor del comando para borrado de ficheros
    *
    * @param delete            recurso xml que contiene el comando configurado
    * @param rutaFundeWebHome  ruta del directorio raiz en el equipo
    * @param eventListener     eventlistener de las actualizaciones de la GUI
    */
   public DeleteCommand(DeleteType delete, String rutaFundeWebHome, EventListener eventListener) {
      this.delete = delete;
      this.rutaFundeWebHome = rutaFundeWebHome;
      this.eventListener = eventListener;
   }

   /**
    * Se encarga de borrar los directorios y ficheros
    *
    * @return boolean indicando el resultado del borrado
    * @see org.um.atica.fundeweb.commands.Command#run()
    */
   @Override
   public boolean run() {

      // Colocamos un indicador para emplear en caso de haber usuario
      GlobalContextHelper.putUsernameIndicator(delete.getPath());

      // Obtenemos el fichero a partir de la ruta expandiendo los posibles parámetros
      File file = new File(rutaFundeWebHome + File.separatorChar + ParametersUtils.parameterExpressionParser(this.delete.getPath()));

      GlobalContextHelper.removeUsernameIndicator();

      // Notficamos un nuevo evento para la barra de progreso
      BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO,
            BarraProgresoEvent.BarraProgresoEventType.SET_LABEL, "Operación: borrar [" + file.getName() + "]");

      if (file.exists()) {

         // Guardamos si es directorio antes de borrarlo
         boolean isDirectory = file.isDirectory();

         // Realizamos el borrado del fichero o directorio
         log.log(Level.INFO, "Borrando fichero/directorio: " + file.getAbsolutePath());
         FicherosUtil.borrarFicheroDirectorio(file);

         // Recreamos directorio/fichero
         if (this.delete.isRecreate()) {
            
            log.log(Level.INFO, "Re-creando fichero/directorio: " + file.getAbsolutePath() + ".");
            if (isDirectory) {
               // Creamos directorio
               FicherosUtil.crearDirectorio(file, true);
            } else {
               // Creamos fichero
               FicherosUtil.crearFichero(file, true);
            }
         }

      } else {
         log.log(Level.INFO, "Borrando fichero/directorio: " + file.getAbsolutePath() + ", no existe.");
      }
      return true;
   }
}
