package org.um.atica.fundeweb.commands;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Logger;

import org.um.atica.fundeweb.util.FicherosUtil;

/**
 * Comando por defecto de creación de enlaces simbólicos
 * independientemente del sistema operativo del usuario
 *
 */
public abstract class DefaultCreateSymbolicLinkCommand extends Command {
	
	/**
	 * Log
	 */
	private static Logger log = Logger.getLogger(DefaultCreateSymbolicLinkCommand.class.getName());
	
	/**
	 * Ruta de los ficheros de origen.
	 */
	private String sourcePath;
	
	/**
	 * Ruta de los ficheros de destino.
	 * Esos ficheros son los que se usan en la aplicación real.
	 */
	private String targetPath;

	/**
	 * Constructor.
	 * Crea una nueva instancia del comando.
	 * @param installPath ruta de instalación
	 * @param sourcePath ruta de los ficheros de origen relativa a la instalación
	 * @param targetPath ruta de los ficheros de destino relativa a la instalación
	 */
	public DefaultCreateSymbolicLinkCommand(final String installPath, final String sourcePath, final String targetPath) {
		super();
		this.sourcePath = installPath + File.separator + sourcePath;
		this.targetPath = installPath + File.separator + targetPath;
	}

	/**
	 * Obtiene la ruta de los ficheros de origen.
	 * @return ruta
	 */
	public String getSourcePath() {
		return sourcePath;
	}

	/**
	 * Obtiene la ruta de los ficheros de destino.
	 * @return ruta
	 */
	public String getTargetPath() {
		return targetPath;
	}
	
	@Override
	public boolean preExecute() {
		// borramos el enlace/fichero que va a ser creado ahora, por si existe
		Path srcPath = Paths.get(this.sourcePath);
		FicherosUtil.borrarFicheroDirectorio(srcPath);
		
		// Crea el directorio si no existe
		if(!Files.exists(srcPath.getParent())){
			FicherosUtil.crearDirectorio(srcPath.getParent());
		}
		
		return true;
	}
	
	@Override
	public boolean run() {
		log.info("Creamos el enalce simbolico. ");
		try {
			Files.createSymbolicLink(Paths.get(this.sourcePath), Paths.get(this.targetPath));
			
			return true;
		} catch (IOException e) {
			log.warning("No se ha podido crear el enlace simbolico de " + this.sourcePath + " a " + this.targetPath + ". Causa: " + e.getMessage());
			return false;
		}
	}
	
}
