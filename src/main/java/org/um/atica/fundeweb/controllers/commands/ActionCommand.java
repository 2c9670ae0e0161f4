/*
 * Runs one configured action as a command: run first sends the progress listener a label naming
 * the action, then passes the action configuration to ExecuteProgramHelper.execute.
 */
package org.um.atica.fundeweb.controllers.commands;

import org.um.atica.fundeweb.commands.Command;
import org.um.atica.fundeweb.commands.ExecuteProgramHelper;
import org.um.atica.fundeweb.listener.BarraProgresoEvent;
import org.um.atica.fundeweb.listener.BarraProgresoListener;
import org.um.atica.fundeweb.listener.EventListener;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.xml.ficherocomandos.ExecuteType;

public class ActionCommand extends Command {

   /**
    * Configured action; its getAction() value goes into the progress label, and the whole object
    * goes to the helper.
    */
   private ExecuteType execute;

   private EventListener eventListener;

   public ActionCommand(ExecuteType execute, EventListener eventListener) {
      this.execute = execute;
      this.eventListener = eventListener;
   }

   /**
    * Ejecuta una acción
    *
    * @return siempre true
    * @see org.um.atica.fundeweb.commands.Command#run()
    */
   @Override
   public boolean run() {
      // Notficamos un nuevo evento para la barra de progreso
      BarraProgresoListener.notifyBarraProgresoEvent(eventListener, ControladorVisual.BarraProgreso.CERO,
             BarraProgresoEvent.BarraProgresoEventType.SET_LABEL, "Operación: ejecutando [" + this.execute.getAction() + "]");

      // Ejecutamos la acción configurada
      ExecuteProgramHelper.execute(this.execute);
      // True is returned whenever the helper call finishes without throwing.
      return true;
   }
}
