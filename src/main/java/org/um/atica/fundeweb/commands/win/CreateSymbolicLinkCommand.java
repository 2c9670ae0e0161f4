/*
 * Tries the parent's link creation first. If that reports failure, it falls back to cmd's mklink
 * /J, which makes a directory junction. If the fallback also fails, an error dialog is shown and
 * false is returned.
 */
package org.um.atica.fundeweb.commands.win;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

import org.um.atica.fundeweb.commands.DefaultCreateSymbolicLinkCommand;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;

public class CreateSymbolicLinkCommand extends DefaultCreateSymbolicLinkCommand {

	public CreateSymbolicLinkCommand(String installPath, String sourcePath, String targetPath) {
		super(installPath, sourcePath, targetPath);
	}

	private static Logger log = Logger.getLogger(CreateSymbolicLinkCommand.class.getName());

	@Override
	public boolean execute() {
		log.info("Creamos el enlace simbolico. ");
		if (super.execute()) {
			return true;
		} else {
			if (manualCreation()) {
				return true;
			} else {
				ControladorVisual.getInstance().mostrarMensajeDialogoError("Error", "Error creando enlace simbolico para FundeWeb.");
				return false;
			}
		}
	}

	/**
	 * Calls preExecute before running mklink. mklink /J takes the new link first and the existing
	 * directory second, so sourcePath becomes the junction pointing at targetPath. Forward slashes
	 * are turned into backslashes for cmd. Success means cmd exits with code 0, after up to 1024
	 * bytes of output have been read. Exceptions show a dialog and give false.
	 */
	private boolean manualCreation() {
		preExecute();
		boolean result = true;
		byte[] b = new byte[1024];
		InputStream ips = null;

		try {

			String[] comando = { "cmd.exe", "/c", "mklink", "/J", getSourcePath().replace("/", "\\"), getTargetPath().replace("/", "\\") };
			Process proc = Runtime.getRuntime().exec(comando);
			ips = proc.getInputStream();
			ips.read(b);
			result = proc.waitFor() == 0;

		} catch (IOException | InterruptedException e) {
			ControladorVisual.getInstance().mostrarMensajeDialogoError("Error", "Error creando enlace simbolico para FundeWeb.");
			log.severe("Error creando enlace simbolico para FundeWeb: " + getSourcePath() + " y destino "
					+ getTargetPath() + ". Causa: " + e.getMessage());
			result = false;
		} finally {
			if (ips != null) {
				try {
					ips.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}

}
