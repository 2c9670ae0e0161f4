package org.um.atica.fundeweb.controllers.commands;

import org.um.atica.fundeweb.commands.Command;
import org.um.atica.fundeweb.commands.CommandFactory;
import org.um.atica.fundeweb.listener.BarraProgresoEvent;
import org.um.atica.fundeweb.listener.BarraProgresoListener;
import org.um.atica.fundeweb.listener.EventListener;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.util.ParametersUtils;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.xml.ficherocomandos.CreateLinkType;

public class CreateLinkCommand extends Command {


   private CreateLinkType createLink;

   private String rutaFundeWebHome;

   private EventListener eventListener;

   /**
    * Constructor del comando para creación de un enlace simbólico
    *
    * @param createLink        recurso xml que contiene el comando configurado
    * @param rutaFundeWebHome  ruta del directorio raiz en el equipo
    * @param eventListener     eventlistener de las actualizaciones de la GUI
    */
   public CreateLinkCommand(CreateLinkType createLink, String rutaFundeWebHome, EventListener eventListener) {
      this.createLink = createLink;
      this.rutaFundeWebHome = rutaFundeWebHome;
      this.eventListener = eventListener;
   }

   /**
    * Ejecuta la creación de un enlace simbólico
    *
    * @return boolean indicando el resultado de la ejecución de la creación del enlace simbólico
    * @see org.um.atica.fundeweb.commands.Command#run()
    */
   @Override
   public boolean run() {

      // Colocamos un indicador para emplear en caso de haber usuario
      GlobalContextHelper.putUsernameIndicator(createLink.getSourcePath());

      // Formateamos los parámetros de la ruta origen
      String srcFile = ParametersUtils.parameterExpressionParser(this.createLink.getSourcePath());

      // Colocamos un indicador para emplear en caso de haber usuario
      GlobalContextHelper.putUsernameIndicator(createLink.getTargetPath());

      // Formateamos los parámetros de la ruta destino
      String tgtFile = ParametersUtils.parameterExpressionParser(this.createLink.getTargetPath());

      GlobalContextHelper.removeUsernameIndicator();
      
      // Notficamos un nuevo evento para la barra de progreso
      BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO,
            BarraProgresoEvent.BarraProgresoEventType.SET_LABEL,
            "Operación: crear enlace simbolico [" + srcFile + "] a [" + tgtFile + "].");

      return CommandFactory.getInstance().createSymbolicLink(this.rutaFundeWebHome, srcFile, tgtFile).execute();
   }
}
