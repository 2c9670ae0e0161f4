package org.um.atica.fundeweb.controllers.commands;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.um.atica.fundeweb.commands.Command;
import org.um.atica.fundeweb.listener.BarraProgresoEvent;
import org.um.atica.fundeweb.listener.BarraProgresoListener;
import org.um.atica.fundeweb.listener.EventListener;
import org.um.atica.fundeweb.util.FicherosUtil;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.util.ParametersUtils;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.xml.ficherocomandos.RemovePropertyOfFileType;
import org.um.atica.fundeweb.xml.ficherocomandos.TextOrRegexpType;

public class RemovePropertyOfFileCommand extends Command {

   /** Inicializa Logger */
   private static Logger log = Logger.getLogger(ReplacePropertyOfFileCommand.class.getName());

   private RemovePropertyOfFileType removeProperty;

   private String rutaFundeWebHome;

   private EventListener eventListener;

   /**
    * Constructor del comando para la eliminación de una propiedad en un fichero
    *
    * @param removeProperty    recurso xml que contiene el comando configurado
    * @param rutaFundeWebHome  ruta del directorio raiz en el equipo
    * @param eventListener     eventlistener de las actualizaciones de la GUI
    */
   public RemovePropertyOfFileCommand(RemovePropertyOfFileType removeProperty, String rutaFundeWebHome, EventListener eventListener) {
      this.removeProperty = removeProperty;
      this.rutaFundeWebHome = rutaFundeWebHome;
      this.eventListener = eventListener;
   }

   /**
    * Ejecuta el comando para la eliminación de una propiedad en un fichero 
    *
    * @return boolean indicando el resultado de la operación
    * @see org.um.atica.fundeweb.commands.Command#run()
    */
   @Override
   public boolean run() {

      // Colocamos un indicador para emplear en caso de haber usuario
      GlobalContextHelper.putUsernameIndicator(this.removeProperty.getPath());

      // Almacenamos del fichero directorio destino
      String file = this.rutaFundeWebHome + File.separatorChar + ParametersUtils.parameterExpressionParser(this.removeProperty.getPath());

      // Notificamos un nuevo evento para la barra de progreso del fichero
      BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO,
            BarraProgresoEvent.BarraProgresoEventType.SET_LABEL,
            "Operación: comando eliminar propiedad '" + this.removeProperty.getProperty() + "' en el fichero [" + file + "].");

      boolean fileExist = FicherosUtil.exists(file);

      if (!fileExist) {
         GlobalContextHelper.removeUsernameIndicator();
         return true;
      }

      log.log(Level.INFO, "Eliminando la propiedad '" + this.removeProperty.getProperty() + "' en el  fichero: " + file.toString());
      try {
         String content = new String(Files.readAllBytes(Paths.get(file)));

         // Compatibilidad con la configuración anterior, ignoreIfContains -> ignoreIfContainsText
         if (removeProperty.getIgnoreIfContains() != null && removeProperty.getIgnoreIfContains().length() > 0) {
            TextOrRegexpType ignore = new TextOrRegexpType();
            ignore.setValue(removeProperty.getIgnoreIfContains());
            ignore.setRegexp(Boolean.FALSE);
            removeProperty.getIgnoreIfContainsText().add(0, ignore);
         }

         // Evaluamos si se debe de ignorar
         boolean ignorar, borrar = true;
         for (TextOrRegexpType ignorarTexto : removeProperty.getIgnoreIfContainsText()) {
            ignorar = Boolean.FALSE;
            // Formateamos los parametros del texto a ignorar
            String valorIgnorarTexto = ParametersUtils.parameterExpressionParser(ignorarTexto.getValue());
            // Evaluamos el texto como REGEXP o como CADENA
            if (ignorarTexto.isRegexp()) {
               // Utilizamos el motor de expresiones regulares
               Pattern pattern = Pattern.compile(valorIgnorarTexto);
               Matcher matcher = pattern.matcher(content);
               ignorar = matcher.find();
            } else {
               // Evaluamos como cadena de texto
               ignorar = content.contains(valorIgnorarTexto);
            }

            if (ignorar) {
               log.warning("No se realiza el borrado de la propiedad '" + removeProperty.getProperty() + "' en el fichero, contiene la cadena [" + valorIgnorarTexto + "].");
               borrar = false;
               break;
            }
         }

         if (borrar) {
            // Instanciamos el objeto Properties
            Properties properties = new Properties();
            // Cargamos las propiedades desde el fichero
            loadPropertiesFromFile(file, properties);
            // Si el fichero existe, realizar una copia
            if (fileExist) {
               // Generamos un nuevo fichero destino que corresponde con la copia.bak
               String newFileName = file + ".bak";
               log.log(Level.INFO, "Guardando copia del fichero de propiedades '" + file + "' en '" + newFileName + "'");
               FicherosUtil.renombrarFicheroDirectorio(file, newFileName);
            }
            // Eliminamos la propiedad
            properties.remove(this.removeProperty.getProperty());
            // Escribimos el fichero de propiedades sin la propiedad eliminada
            writePropertiesFromFile(file, properties);
         }

      } catch (IOException e) {
         log.severe("Error al realizar el borrado de la propiedad '" + this.removeProperty.getProperty() + "' en el fichero [" + file.toString() + "]. Razon: " + e.getMessage());
         String newFileName = file + ".bak";
         if (!FicherosUtil.exists(file) && FicherosUtil.exists(newFileName)) {
            FicherosUtil.renombrarFicheroDirectorio(newFileName, file);
         }
         return false;
      } 
      finally {
         GlobalContextHelper.removeUsernameIndicator();
      }
      return true;
   }

   /**
    * Carga las propiedades de un fichero
    *
    * @param fileName    Nombre del fichero properties a cargar.
    * @param properties  Propiedades.
    */
   private void loadPropertiesFromFile(String fileName, Properties properties) {
      try (InputStream input = new FileInputStream(fileName)) {
         // Carga de las propiedades
         properties.load(input);
      } catch (IOException ex) {
         log.severe("Error al realizar la carga del fichero de propiedades [" + fileName + "]: " + ex.getMessage());
      }
   }

   /**
    * Escribe un fichero de propiedades con las modificaciones
    *
    * @param fileName    fichero de propiedades a escribir
    * @param properties  properties del fichero
    * @throws IOException si no se puede escribir
    */
   private void writePropertiesFromFile(String fileName, Properties properties) throws IOException {
      try (OutputStream output = new FileOutputStream(fileName)) {
         properties.store(output, null);
      } catch (IOException io) {
         log.severe("Error al realizar escribir el fichero de propiedades [" + fileName + "]: " + io.getMessage());
         throw io;
      }
   }
}
