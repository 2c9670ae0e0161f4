package org.um.atica.fundeweb.validation;

import java.io.File;

import org.um.atica.fundeweb.util.EntornoUtil;
import org.um.atica.fundeweb.util.FicherosUtil;

public class ValidaEsquemaInstalacion21 extends ValidaEsquemaInstalacion20 {

	public ValidaEsquemaInstalacion21(String version, String arquitectura, String so) {
		super(version, arquitectura, so);
	}	
	
	@Override
	protected void validaServidores(File directorio) {
		String rutaWeblogic1221 = directorio.getAbsolutePath() + File.separatorChar + EntornoUtil.getServerPathName("Weblogic 12.2.1.3");
		
		if(FicherosUtil.isDirectory(rutaWeblogic1221)) {
			this.getEsquema().put(directorio.getName(), Boolean.TRUE);
		}
	}
	
	@Override
	protected void validaDominioServidores(File directorio) {
		String rutaDominio1221 = directorio.getAbsolutePath() + File.separatorChar + EntornoUtil.getServerPathName("Weblogic 12.2.1.3")
				+ File.separatorChar + "dominios" + File.separatorChar + "fundeweb";
		
		if(FicherosUtil.isDirectory(rutaDominio1221)) {
			this.getEsquema().put("dominios", Boolean.TRUE);
		}
	}
	
	@Override
	protected void validaEclipse(File directorio) {
		// The suffix is added to the eclipse folder's own path, so /opt/fw/eclipse requires
		// /opt/fw/eclipse-user-space to exist.
		String eclipseUserSpace = directorio.getAbsolutePath() + "-user-space";
		
		if(FicherosUtil.isDirectory(eclipseUserSpace)) {
			this.getEsquema().put(directorio.getName(), Boolean.TRUE);
		}
	}
	
}
