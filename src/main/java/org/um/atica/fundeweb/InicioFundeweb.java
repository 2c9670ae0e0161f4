package org.um.atica.fundeweb;

import org.um.atica.fundeweb.ftp.ControladorFTP;

public abstract class InicioFundeweb {
	
	/**
	 * Cliente FTP
	 */
	private ControladorFTP controladorFTP;
	
	/**
	 * Constructor
	 * Se crea una nueva instancia del MainFundeweb
	 */
	protected InicioFundeweb(){
		this.controladorFTP = new ControladorFTP();
	}

	/**
	 * Obtiene el cliente FTP
	 * @return controladorFTP
	 */
	protected ControladorFTP getControladorFTP() {
		return controladorFTP;
	}

	/**
	 * Establece el cliente FTP
	 * @param controladorFTP controladorFTP
	 */
	protected void setControladorFTP(ControladorFTP controladorFTP) {
		this.controladorFTP = controladorFTP;
	}
}
