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
import org.um.atica.fundeweb.xml.ficherocomandos.CreateFileType;

public class CreateFileCommand extends Command {

   /** Inicializa Logger */
   private static Logger log = Logger.getLogger(CreateFileCommand.class.getName());

   private CreateFileType createFile;

   private String rutaFundeWebHome;

   private EventListener eventListener;

   /**
    * Constructor del comando para crear ficheros
    *
    * @param createFile        recurso xml que contiene el comando configurado
    * @param rutaFundeWebHome  ruta del directorio raiz en el equipo
    * @param eventListener     eventlistener de las actualizaciones de la GUI
    */
   public CreateFileCommand(CreateFileType createFile, String rutaFundeWebHome, EventListener eventListener) {
      this.createFile = createFile;
      this.rutaFundeWebHome = rutaFundeWebHome;
      this.eventListener = eventListener;
   }
   
   /**
    * Ejecuta el comando de creación de ficheros
    *
    * @return boolean indicando el resultado de la ejecución
    * @see org.um.atica.fundeweb.commands.Command#run()
    */
   @Override
   public boolean run() {

      // Colocamos un indicador para emplear en caso de haber usuario
      GlobalContextHelper.putUsernameIndicator(createFile.getPath());

      // Obtenemos el fichero a partir de la ruta expandiendo los posibles parámetros
      File file = new File(rutaFundeWebHome + File.separatorChar + ParametersUtils.parameterExpressionParser(this.createFile.getPath()));

      GlobalContextHelper.removeUsernameIndicator();
 
      // Notficamos un nuevo evento para la barra de progreso
      BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO,
            BarraProgresoEvent.BarraProgresoEventType.SET_LABEL,
            "Operación: crear fichero [" + file.getName() + ", directory=" + createFile.isDirectory() + "].");

      log.log(Level.INFO, "Create fichero/directorio: " + file.getAbsolutePath() + ", directory " + createFile.isDirectory() + ".");

      if (createFile.isDirectory()) {
         // Debe crearse un directorio
         FicherosUtil.crearDirectorio(file, createFile.isForce());
      } else {
         // Debe crearse un fichero
         FicherosUtil.crearFichero(file, createFile.isForce());
      }

      return true;
   }
}
