/*
 * Checks the layout of a 2.0 install. A map of six required folder names starts all false. Each
 * subfolder with a known name either marks its own entry or, for "servidores" and "eclipse", goes
 * through overridable checks. The directory is valid only when every entry has become true, and
 * subclasses reuse this loop and change only those checks.
 */
package org.um.atica.fundeweb.validation;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.um.atica.fundeweb.util.EntornoUtil;
import org.um.atica.fundeweb.util.FicherosUtil;

public class ValidaEsquemaInstalacion20 extends ValidaEsquemaInstalacion {

	/**
	 * Keys are the required top-level folder names, and a value turns true once that part of the
	 * layout is found.
	 */
	private Map<String, Boolean> esquema = new HashMap<String, Boolean>();
	
	public ValidaEsquemaInstalacion20(String version, String arquitectura, String so) {
		super(version, arquitectura, so);
		
		esquema.put("dominios", Boolean.FALSE);
		esquema.put("eclipse", Boolean.FALSE);
		esquema.put("java", Boolean.FALSE);
		esquema.put("servidores", Boolean.FALSE);
		esquema.put("utilidades", Boolean.FALSE);
		esquema.put("workspace", Boolean.FALSE);
	}
	
	@Override
	public boolean validaDirectorioInstalacion(String directorioOrigen) {
		File directorioPadre = new File(directorioOrigen);
		
		if(FicherosUtil.isDirectory(directorioPadre)) {

			// The filter decides which entries are visited. File.listFiles returns null if the
			// directory cannot be read.
			File[] files = directorioPadre.listFiles(new DirectoryFilenameFilter());
			
			for(File directorio : files) {
				
				// Names that are not keys of the map are ignored.
				if(esquema.get(directorio.getName()) != null) {
					// The "dominios" entry can be set here from the servers folder, or at 356 by a
					// top-level "dominios" folder.
					if(directorio.getName().equals("servidores")) {
						validaServidores(directorio);
						validaDominioServidores(directorio);
					} else if(directorio.getName().equals("eclipse")){
						validaEclipse(directorio);
					} else {
						esquema.put(directorio.getName(), Boolean.TRUE);
					}
				}
			}
			
			// A single false entry makes the whole layout invalid.
			for(Map.Entry<String, Boolean> entrada: esquema.entrySet()) {
				if(!entrada.getValue()) {
					return false;
				}
			}
			
			return true;
		}
		
		return false;
	}

	protected Map<String, Boolean> getEsquema() {
		return esquema;
	}
	
	protected void validaServidores(File directorio) {
		// Either WebLogic 12.1.2 or 12.1.3 under servidores is enough to accept the servers
		// folder.
		String rutaWeblogic1212 = directorio.getAbsolutePath() + File.separatorChar + EntornoUtil.getServerPathName("Weblogic 12.1.2");
		String rutaWeblogic1213 = directorio.getAbsolutePath() + File.separatorChar + EntornoUtil.getServerPathName("Weblogic 12.1.3");
		
		if(FicherosUtil.isDirectory(rutaWeblogic1212) || FicherosUtil.isDirectory(rutaWeblogic1213)) {
			esquema.put(directorio.getName(), Boolean.TRUE);
		}
	}
	
	protected void validaDominioServidores(File directorio) {
		// The domain is expected at servidores/<server folder>/dominios/fundeweb.
		String rutaDominio1212 = directorio.getAbsolutePath() + File.separatorChar + EntornoUtil.getServerPathName("Weblogic 12.1.2")
				+ File.separatorChar + "dominios" + File.separatorChar + "fundeweb";
		// The 12.1.3 path is the same path with the server folder name swapped.
		String rutaDominio1213 = rutaDominio1212.replace(EntornoUtil.getServerPathName("Weblogic 12.1.2"),
				EntornoUtil.getServerPathName("Weblogic 12.1.3"));
		
		if(FicherosUtil.isDirectory(rutaDominio1212) || FicherosUtil.isDirectory(rutaDominio1213)) {
			esquema.put("dominios", Boolean.TRUE);
		}
	}
	
	/**
	 * In 2.0 the mere presence of an eclipse folder is enough.
	 */
	protected void validaEclipse(File directorio) {
		esquema.put(directorio.getName(), Boolean.TRUE);
	}
}
