package org.um.atica.fundeweb.commands;

import org.um.atica.fundeweb.commands.win.WindowsCommandFactory;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.util.Os;

/**
 * Patrón fábrica para la construcción de comandos
 *
 */
public abstract class CommandFactory {
	
	/**
	 * Crea el comando de enlace simbólico entre el fichero de destino
	 * y el fichero de origen
	 * @param installPath ruta de instalación
	 * @param sourcePath ruta del ficherod de origen (con respecto a installPath)
	 * @param targetPath ruta del fichero de destino (con respecto a installPath)
	 * @return comando
	 */
	public abstract Command createSymbolicLink(String installPath, String sourcePath, String targetPath);
	
	/**
	 * Crea un accceso directo
	 * @param targetPath destino del acceso directo (programa al que lanza)
	 * @param shortcutPath ruta del acceso directo
	 * @return comando
	 */
	public abstract Command createDirectAccess(String targetPath, String shortcutPath);
	
	/**
	 * Crea la variable de entorno con el valor
	 * @param name variable de entorno
	 * @param value valor
	 * @return comando
	 */
	public abstract Command createEnvironmentVariable(String name, String value);
	
	/**
	 * Borra la variable de entorno temporal que se utiliza
	 * en el proceso de instalación
	 * @return comando
	 */
	public abstract Command deleteEnvironmentVariable();
	
	/**
	 * Ejecuta un programa especificado 
	 * en toda su ruta bajo el path indicado.
	 * @param path directorio donde residen los scripts a lanzar
	 * @param commandLine ruta y comando en la consola
	 * @param params parametros bajo el comando
	 * @return comando generado
	 */
	public abstract Command executeProgram(String path, String commandLine, String[] params);
	
	/**
	 * Se obtiene una instancia de la fabrica de comandos
	 * @return commandFactory
	 */
	public static CommandFactory getInstance() {
		CommandFactory commandFactory = null;
		
		if (Os.isWindows())
			commandFactory = new WindowsCommandFactory();
		else if (Os.isLinux())
			commandFactory = null;
		else if (Os.isMac())
			commandFactory = null;
		
		GlobalContextHelper.putCommandFactory(commandFactory);
		
		return commandFactory;
	}
}
