package org.um.atica.fundeweb.controllers.commands;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.um.atica.fundeweb.commands.Command;
import org.um.atica.fundeweb.listener.BarraProgresoEvent;
import org.um.atica.fundeweb.listener.BarraProgresoListener;
import org.um.atica.fundeweb.listener.EventListener;
import org.um.atica.fundeweb.util.FicherosUtil;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.util.ParametersUtils;
import org.um.atica.fundeweb.util.files.AppendToFileFinder;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.xml.ficherocomandos.AppendToFileType;

public class AppendToFileCommand extends Command {

   /** Inicializa Logger */
   private static Logger log = Logger.getLogger(AppendToFileCommand.class.getName());

   private AppendToFileType appendToFile;

   private String rutaFundeWebHome;

   private EventListener eventListener;

   /**
    * Constructor del comando para añadir contenido al final del fichero
    *
    * @param appendToFile      recurso xml que contiene el comando configurado
    * @param rutaFundeWebHome  ruta del directorio raiz en el equipo
    * @param eventListener     eventlistener de las actualizaciones de la GUI
    */
   public AppendToFileCommand(AppendToFileType appendToFile, String rutaFundeWebHome, EventListener eventListener) {
      this.appendToFile = appendToFile;
      this.rutaFundeWebHome = rutaFundeWebHome;
      this.eventListener = eventListener;
   }
   
   /**
    * Ejecuta el comando para añadir contenido al final del fichero
    *
    * @return boolean indicando el resultado de la ejecución
    * @see org.um.atica.fundeweb.commands.Command#run()
    */
   @Override
   public boolean run() {

      // Colocamos un indicador para emplear en caso de haber usuario
      GlobalContextHelper.putUsernameIndicator(appendToFile.getPath());

      // Almacenamos la ruta exacta del fichero destino
      String rutaFichero = FicherosUtil.formatearRuta(this.rutaFundeWebHome + File.separatorChar + ParametersUtils.parameterExpressionParser(appendToFile.getPath()));
      
      Path path = null;
      Path pathPadre = null;
      String fileName = null;
      try {
         // Si no existe el fichero, se crea cuando así se ha configurado
         path = Paths.get(rutaFichero);
         pathPadre = path.getParent();
         fileName = path.getFileName().toString();

         log.log(Level.INFO, "Crear fichero sino existe para añadir contenido al fichero: " + path.toString() + ", crear el fichero sino existe '" + appendToFile.isCreateFileIfNotExist() + "'.");
         if (appendToFile.isCreateFileIfNotExist()) {
            FicherosUtil.crearFichero(path, false);
         }
      } catch (InvalidPathException ipe) {
         // Es posible que sea una expresión regular de fichero
         pathPadre = FicherosUtil.rutaPadre(rutaFichero);
         fileName = FicherosUtil.nombreFichero(rutaFichero);
      }

      // Notficamos un nuevo evento para la barra de progreso
      BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO,
            BarraProgresoEvent.BarraProgresoEventType.SET_LABEL,
            "Operación: añadiendo contenido al fichero [" + fileName + "], crear=" + appendToFile.isCreateFileIfNotExist() + "].");

      try {
         // Requerimos NIO2 para el filtrado de ficheros. Pasamos el patron para coincidencia de fichero
         AppendToFileFinder atf = new AppendToFileFinder(FicherosUtil.rutaToRegExp(rutaFichero), appendToFile);
         Files.walkFileTree(pathPadre, atf);
      } catch (IOException e) {
         log.severe("Error al añadir contenido al fichero [" + fileName + "]: " + e.getMessage());
         return false;
      }
      finally {
         GlobalContextHelper.removeUsernameIndicator();
      }
      return true;
   }
}
