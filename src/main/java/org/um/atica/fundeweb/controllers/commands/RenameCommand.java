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
import org.um.atica.fundeweb.xml.ficherocomandos.RenameType;

public class RenameCommand extends Command {

   /** Inicializa Logger */
   private static Logger log = Logger.getLogger(RenameCommand.class.getName());

   private RenameType rename;

   private String rutaFundeWebHome;

   private EventListener eventListener;

   /**
    * Constructor del comando para renombra directorios o ficheros
    *
    * @param rename            recurso xml que contiene el comando configurado
    * @param rutaFundeWebHome  ruta del directorio raiz en el equipo
    * @param eventListener     eventlistener de las actualizaciones de la GUI
    */
   public RenameCommand(RenameType rename, String rutaFundeWebHome, EventListener eventListener) {
      this.rename = rename;
      this.rutaFundeWebHome = rutaFundeWebHome;
      this.eventListener = eventListener;
   }
   
   /**
    * Ejecuta el comando que se encarga de renombrar directorios y ficheros
    *
    * @return boolean indicando el resultado de la ejecución
    * @see org.um.atica.fundeweb.commands.Command#run()
    */
   @Override
   public boolean run() {

      // Colocamos un indicador para emplear en caso de haber usuario
      GlobalContextHelper.putUsernameIndicator(this.rename.getPath());

      // Obtenemos el fichero a partir de la ruta expandiendo los posibles parámetros
      File file = new File(rutaFundeWebHome + File.separatorChar + ParametersUtils.parameterExpressionParser(this.rename.getPath()));

      // Colocamos un indicador para emplear en caso de haber usuario
      GlobalContextHelper.putUsernameIndicator(this.rename.getNewPath());
      // Obtenemos el fichero a partir de la ruta expandiendo los posibles parámetros
      File newfile = new File(rutaFundeWebHome + File.separatorChar + ParametersUtils.parameterExpressionParser(this.rename.getNewPath()));
      
      GlobalContextHelper.removeUsernameIndicator();
      
      // Notficamos un nuevo evento para la barra de progreso
      BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO,
            BarraProgresoEvent.BarraProgresoEventType.SET_LABEL,
            "Operación: renombrar [" + file.getName() + "] a [" + newfile.getName() + "].");

      log.log(Level.INFO, "Renombrando fichero/directorio: " + file.getAbsolutePath() + ", a " + newfile.getAbsolutePath() + ".");

      FicherosUtil.renombrarFicheroDirectorio(file, newfile);

      return true;
   }
}
