/*
 * Sets FUNDEWEB_HOME and FUNDEWEB_USER_HOME, both to the same install path, as machine-wide
 * variables by running reg add on the system Environment key. Only when the parent version is
 * "2.0" does it also rewrite the system Path. In that case it puts the install's 64-bit Subversion
 * JavaHL plugin folder first and drops earlier entries for that plugin. readRegistry gets the
 * current Path through reg query, with a StreamReader thread draining its output. run returns true
 * only when Path was rewritten on a 64-bit system; otherwise, including after errors, it returns
 * false.
 */
package org.um.atica.fundeweb.commands.win;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.logging.Logger;

import org.um.atica.fundeweb.commands.Command;
import org.um.atica.fundeweb.util.Os;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;

public class CreateEnvironmentVariableCommand extends Command {

	private static Logger log = Logger.getLogger(CreateEnvironmentVariableCommand.class.getName());

	private String ruta;

	private String versionPadre;

	public CreateEnvironmentVariableCommand(String ruta, String versionPadre) {
		super();
		this.ruta = ruta;
		this.versionPadre = versionPadre;
	}

	@Override
	public boolean run() {
		boolean reinicio = false;
		
		log.info("Creando variable de entorno: FUNDEWEB_HOME" + ": " + this.ruta);
		InputStream ips = null;
		try {
			// The one-byte buffer makes each read wait for the reg process's first byte of output,
			// or its end, before the next command starts.
			byte[] b = new byte[1];
			// Una barra final se duplica para que no escape la comilla de cierre
			Process proc = Runtime
					.getRuntime()
					.exec("reg add \"" + WindowsConstants.WINDOWS_ENVIRONMENT_KEY + "\" /v FUNDEWEB_HOME /t REG_SZ /d \"" + ((ruta.endsWith("\\")) ? ruta + "\\" : ruta) + "\"");

			log.info("Creando variable de entorno: FUNDEWEB_USER_HOME" + ": " + this.ruta);
			ips = proc.getInputStream();
			ips.read(b);
			ips.close();

			proc = Runtime
					.getRuntime()
					.exec("reg add \"" + WindowsConstants.WINDOWS_ENVIRONMENT_KEY + "\" /v FUNDEWEB_USER_HOME /t REG_SZ /d \"" + ((ruta.endsWith("\\")) ? ruta + "\\" : ruta) + "\"");

			ips = proc.getInputStream();
			ips.read(b);
			ips.close();

			String pathev = readRegistry(WindowsConstants.WINDOWS_ENVIRONMENT_KEY, WindowsConstants.WINDOWS_PATH_ENVIRONMENT_VARIABLE);

			if ("2.0".equals(versionPadre)) {
				log.info("Leyendo la variable de entorno: " + WindowsConstants.WINDOWS_PATH_ENVIRONMENT_VARIABLE
						+ " - " + pathev);
				if (pathev == null)
					throw new IOException("No se ha podido leer la variable de entorno " + WindowsConstants.WINDOWS_PATH_ENVIRONMENT_VARIABLE);
				// Builds the entry <ruta>\FundeWeb\2.0<plugin folder>; with a backslash added only
				// when ruta lacks one. For example, C:\fw gives
				// C:\fw\FundeWeb\2.0\eclipse\plugins\…win64_1.6.17; and the trailing semicolon is
				// part of it. If this exact entry is already present, Path is left as it is.
				String rutaNueva = ruta + ((ruta.endsWith("\\")) ? "" : "\\");
				rutaNueva += "FundeWeb" + "\\" + versionPadre + WindowsConstants.WINDOWS_64_SVN_DLL + ";";
				if (!pathev.contains(rutaNueva)) {
					if (pathev.contains(WindowsConstants.WINDOWS_64_SVN_DLL)) {
						// Each existing segment naming the plugin is removed. A final segment is
						// trimmed off together with the ";" before it, and any other segment is
						// removed together with the ";" after it. For example, "A;X;B" becomes
						// "A;B" and "A;X" becomes "A".
						String[] paths = pathev.split(";");
						for (String path : paths) {
							if (path.contains(WindowsConstants.WINDOWS_64_SVN_DLL))
								pathev = (pathev.endsWith(";" + path) ? pathev.substring(0, pathev.length() - path.length() - 1) : pathev).replace(path + ";", "");
						}
					}
					// Prepending puts the new folder ahead of every other Path entry in search
					// order.
					pathev = rutaNueva + pathev;
					// Deleting the value with /f first means the reg add that follows finds no
					// existing value to overwrite.
					proc = Runtime.getRuntime().exec(
							"reg delete \"" + WindowsConstants.WINDOWS_ENVIRONMENT_KEY + "\" /v " + WindowsConstants.WINDOWS_PATH_ENVIRONMENT_VARIABLE + " /f");
					ips = proc.getInputStream();
					ips.read(b);
					ips.close();

					// REG_EXPAND_SZ keeps %VAR% references inside Path expandable.
					proc = Runtime.getRuntime().exec(
							"reg add \"" + WindowsConstants.WINDOWS_ENVIRONMENT_KEY + "\" /v " + WindowsConstants.WINDOWS_PATH_ENVIRONMENT_VARIABLE + " /t REG_EXPAND_SZ /d \"" + pathev
									+ "\"");
					ips = proc.getInputStream();
					ips.read(b);
					ips.close();
					log.info("Estableciendo la variable de entorno: " + WindowsConstants.WINDOWS_PATH_ENVIRONMENT_VARIABLE + " - " + pathev);
					if(Os.is64Bits())
						reinicio = true;
				}
			}
		} catch (IOException e1) {
			ControladorVisual.getInstance().mostrarMensajeDialogoError("Error", "Error creando variables de entorno para FundeWeb.");
			log.severe("Error creando la variable de entorno para fundeweb " + e1.getMessage());
		} finally {

			if (ips != null) {
				try {
					ips.close();
				} catch (IOException e) {
				}
			}

		}

		return reinicio;
	}
	
	/**
	 * Returns the last column of the reg query output, with CR and LF removed. It splits on tabs,
	 * then on four spaces, and the later split wins when both appear. For example, "    Path
	 * REG_EXPAND_SZ    C:\x\r\n" gives "C:\x". Any exception returns null, including output with
	 * neither separator, where value stays null.
	 */
	private static String readRegistry(String location, String key) {
		try {
			Process process = Runtime.getRuntime().exec("reg query " + '"' + location + "\" /v " + key);

			StreamReader reader = new StreamReader(process.getInputStream());

			// The reader drains stdout while waitFor blocks, so a full pipe cannot stall reg. join
			// makes sure all output has been copied before getResult is called.
			reader.start();
			process.waitFor();
			reader.join();

			String output = reader.getResult();


			String value = null;
			if (output.contains("\t")) {
				String[] parsed = output.split("\t");
				value = parsed[parsed.length - 1];
			}
			if (output.contains("    ")) {
				String[] parsed = output.split("    ");
				value = parsed[parsed.length - 1];
			}
			return value.replaceAll("(\\r|\\n)", "");

		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Copies a stream one character at a time into a StringWriter until end of stream. A read
	 * error ends the copy quietly and keeps what was already read. getResult gives the complete
	 * text only after join.
	 */
	static class StreamReader extends Thread {

		private InputStream is;

		private StringWriter sw = new StringWriter();

		public StreamReader(InputStream is) {
			this.is = is;
		}

		@Override
		public void run() {
			try {
				int c;
				while ((c = is.read()) != -1) {
					sw.write(c);
				}
			} catch (IOException e) {
				;
			}
		}

		public String getResult() {
			return sw.toString();
		}

	}

}
