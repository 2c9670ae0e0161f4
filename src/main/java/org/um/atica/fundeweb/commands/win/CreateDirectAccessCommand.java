/*
 * Creates a Windows desktop shortcut that starts the installed Eclipse with a chosen workspace.
 * run first derives a name suffix from the workspace name. It then deletes any earlier shortcut
 * with that name from the user's Desktop. Finally it writes a VBScript file and runs it through
 * cmd to build the new .lnk. The deleted path and the script's shortcut name both follow the
 * pattern FundeWeb-<version><suffix>.lnk, so the new shortcut takes the old one's place.
 */
package org.um.atica.fundeweb.commands.win;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.um.atica.fundeweb.commands.Command;
import org.um.atica.fundeweb.util.FicherosUtil;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;

public class CreateDirectAccessCommand extends Command {

	private static Logger log = Logger.getLogger(CreateDirectAccessCommand.class.getName());

	private String version;

	private String workspace;

	public CreateDirectAccessCommand(String version, String workspace) {
		this.version = version;
		this.workspace = workspace;
	}

	/**
	 * Returns VBScript source that saves the shortcut. The target, icon and working directory all
	 * come from the installation path. The -data argument is relative to the working directory,
	 * which is the eclipse folder, so the workspace is taken as a sibling of that folder. For
	 * example, workspace "workspace-x" gives the argument -data .\..\workspace-x.
	 */
	private String contruyeScriptVB(String nombre) {

		String pathFundeWeb = GlobalContextHelper.getRutaInstalacion();
		String data = "-data ." + File.separatorChar + ".." + File.separatorChar + this.workspace;
		StringBuilder scriptVB = new StringBuilder();
		scriptVB.append("set WshShell = WScript.CreateObject(\"WScript.Shell\") \n");
		scriptVB.append("strDesktop = WshShell.SpecialFolders(\"Desktop\") \n");
		scriptVB.append("set oShellLink = WshShell.CreateShortcut(strDesktop & \"\\FundeWeb-").append(version)
				.append(nombre).append(".lnk\") \n");
		scriptVB.append("oShellLink.TargetPath = \"").append(pathFundeWeb).append("\\eclipse\\eclipse.exe\" \n");
		scriptVB.append("oShellLink.WindowStyle = 1 \n");
		scriptVB.append("oShellLink.IconLocation = \"").append(pathFundeWeb).append("\\icon.ico, 0\" \n");
		scriptVB.append("oShellLink.Description = \"FundeWeb ").append(version).append(nombre).append("\" \n");
		scriptVB.append("oShellLink.WorkingDirectory = \"").append(pathFundeWeb).append("\\eclipse\" \n");
		scriptVB.append("oShellLink.Arguments = \"").append(data).append("\"\n");
		scriptVB.append("oShellLink.Save");
		return scriptVB.toString();
	}

	/**
	 * Any exception, including a missing old shortcut, is only logged as a warning, so creation
	 * still goes ahead.
	 */
	private void borrarAccesoDirecto(String nombre) {
		String ruta = null;
		try {
			ruta = System.getProperty("user.home") + File.separatorChar + "Desktop" + File.separatorChar + "FundeWeb-"
					+ version + nombre + ".lnk";
			log.log(Level.INFO, "Borrando el acceso directo anterior [" + ruta + "].");
			FicherosUtil.borrarFicheroDirectorio(ruta);
		} catch (Exception ex) {
			log.log(Level.WARNING, "No se ha podido borrar el acceso directo [" + ruta + "]. Razon [" + ex.getMessage()
					+ "].");
		}
	}

	/**
	 * Returns false only on an IOException, after showing an error dialog and adding the cause to
	 * the detail panel. Otherwise it returns true once the script has been launched and its first
	 * output has been read.
	 */
	private boolean crearAccesoDirecto(String nombre) {

		log.log(Level.INFO, "Creando el acceso directo.");

		String comando = contruyeScriptVB(nombre);
		log.log(Level.INFO, "Comando [" + comando + "]");

		// The relative name puts creaAD.vbs in the process's current directory. deleteOnExit in
		// finally removes it when the JVM ends, not straight away.
		File plantilla = new File("creaAD.vbs");
		byte[] leido = new byte[500];

		try {
			FileOutputStream fos = new FileOutputStream(plantilla);
			fos.write(comando.getBytes());
			fos.close();

			String[] command = { "cmd", "/c", plantilla.getAbsolutePath() };
			Process proc = Runtime.getRuntime().exec(command);

			InputStream inputstream = proc.getInputStream();
			// Reads one chunk of at most 500 bytes. This blocks until the script writes something
			// or closes its output, and the bytes are not used afterwards.
			inputstream.read(leido);

			inputstream.close();
		} catch (IOException e) {
			ControladorVisual.getInstance().mostrarMensajeDialogoError("Error", "Error creando acceso directo.");
			log.severe("Error creando acceso directo: " + e.getMessage());
			ControladorVisual.getInstance().addTextoPanelDetalle("Error al crear el acceso directo: " + e.getMessage() + "\n");
			return false;
		}  finally {
			if (plantilla != null) {
				plantilla.deleteOnExit();
			}
		}

		return true;
	}

	@Override
	public boolean run() {
		log.log(Level.INFO, "Creacion el acceso directo para Windows.");
		String nombre = "";
		// The default workspace named exactly "workspace" gets no suffix. Any other name keeps the
		// text from its first hyphen on, so "workspace-pruebas" gives "-pruebas". A name with no
		// hyphen makes substring(-1) throw StringIndexOutOfBoundsException.
		if (!this.workspace.equals("workspace")) {
			nombre = this.workspace.substring(this.workspace.indexOf('-'));
		}

		// Deleting first lets the new shortcut replace the old one of the same name.
		this.borrarAccesoDirecto(nombre);
		return this.crearAccesoDirecto(nombre);
	}

}
