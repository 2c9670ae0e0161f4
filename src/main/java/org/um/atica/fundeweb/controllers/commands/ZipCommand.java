/*
 * Compresses a file or directory into an archive through ZipUtil. run builds both the source and
 * target files by parsing parameter expressions in each path and prefixing the result with the
 * FUNDEWeb home path and a separator. It then sets the progress bar label to the two names, logs
 * the absolute paths and zips. The username indicator is set before each path is parsed.
 */
package org.um.atica.fundeweb.controllers.commands;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.um.atica.fundeweb.commands.Command;
import org.um.atica.fundeweb.listener.BarraProgresoEvent;
import org.um.atica.fundeweb.listener.BarraProgresoListener;
import org.um.atica.fundeweb.listener.EventListener;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.util.ParametersUtils;
import org.um.atica.fundeweb.util.ZipUtil;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.xml.ficherocomandos.ZipType;

public class ZipCommand extends Command {

	private static Logger log = Logger.getLogger(ZipCommand.class.getName());

	private ZipType zip;
	private String rutaFundeWebHome;
	private EventListener eventListener;

	public ZipCommand(final ZipType zip, final String rutaFundeWebHome, final EventListener eventListener) {
		super();
		this.zip = zip;
		this.rutaFundeWebHome = rutaFundeWebHome;
		this.eventListener = eventListener;
	}

	@Override
	public boolean run() {

		GlobalContextHelper.putUsernameIndicator(this.zip.getPath());
		final File file = new File(
				this.rutaFundeWebHome + File.separatorChar + ParametersUtils.parameterExpressionParser(this.zip.getPath()));
		// The indicator is set again from the target path before that path is parsed, and it is
		// removed only once, after both files are built.
		GlobalContextHelper.putUsernameIndicator(this.zip.getNewPath());
		final File newfile = new File(this.rutaFundeWebHome + File.separatorChar
				+ ParametersUtils.parameterExpressionParser(this.zip.getNewPath()));
		GlobalContextHelper.removeUsernameIndicator();
		
		BarraProgresoListener.notifyBarraProgresoEvent(
				this.eventListener, 
				ControladorVisual.BarraProgreso.CERO,
				BarraProgresoEvent.BarraProgresoEventType.SET_LABEL,
				"Operación: zip [" + file.getName() + "] a [" + newfile.getName() + "].");
		
		log.log(Level.INFO, "Zip fichero/directorio: " + file.getAbsolutePath() + ", a " + newfile.getAbsolutePath() + ".");
		// Progress during compression goes to the same listener, and run returns true without
		// checking the outcome of this call.
		ZipUtil.zipFicheroDirectorio(file, newfile, this.eventListener);

		return true;
	}

}
