/*
 * Runs one XML command from a command file. It resolves parameter expressions in the command's
 * target file path and shows that path on the progress bar label. It then hands the command to
 * XmlCommandHelper together with the FUNDEWeb home path and the listener. The username indicator
 * is set from the unresolved path before parsing and removed after the helper returns.
 */
package org.um.atica.fundeweb.controllers.commands;

import org.um.atica.fundeweb.commands.Command;
import org.um.atica.fundeweb.commands.xml.XmlCommandHelper;
import org.um.atica.fundeweb.listener.BarraProgresoEvent;
import org.um.atica.fundeweb.listener.BarraProgresoListener;
import org.um.atica.fundeweb.listener.EventListener;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.util.ParametersUtils;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.xml.ficherocomandos.XmlCommandType;

public class XmlCommand extends Command {

	private XmlCommandType xmlCommand;
	
	/** Ruta de la operativa de trabajo de FUNDEWeb. */
	private String rutaFundeWebHome;
	
	private EventListener eventListener;
	

	public XmlCommand(XmlCommandType xmlCommand, String rutaFundeWebHome, EventListener eventListener) {
		super();
		this.xmlCommand = xmlCommand;
		this.rutaFundeWebHome = rutaFundeWebHome;
		this.eventListener = eventListener;
	}


	@Override
	public boolean run() {
		GlobalContextHelper.putUsernameIndicator(xmlCommand.getFile());
		String file = ParametersUtils.parameterExpressionParser(xmlCommand.getFile());
		
		BarraProgresoListener.notifyBarraProgresoEvent(
				this.eventListener,
				ControladorVisual.BarraProgreso.CERO,
				BarraProgresoEvent.BarraProgresoEventType.SET_LABEL,
				"Operación: comando XML en [" + file + "].");
		
		// Ponemos la ruta calculada.
		xmlCommand.setFile(file);
		// The helper receives the command with the resolved path already written back into it, so
		// the XmlCommandType object keeps that path after this call.
		XmlCommandHelper.executeXmlCommand(xmlCommand, this.rutaFundeWebHome, this.eventListener);
		GlobalContextHelper.removeUsernameIndicator();

		return true;
	}

}
