package org.um.atica.fundeweb.commands;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.apache.commons.net.ftp.FTPFile;
import org.um.atica.fundeweb.ftp.ControladorFTP;
import org.um.atica.fundeweb.threads.ThreadDescargaFichero;
import org.um.atica.fundeweb.util.EntornoUtil;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.util.Proceso;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.xml.ficherocomandos.ExecuteType;

/**
 * Helper que ejecuta programas concretos.
 *
 */
public class ExecuteProgramHelper {
	
	/**
	 * Log
	 */
	private static Logger log = Logger.getLogger(ExecuteProgramHelper.class.getName());
	
	/**
	 * Ejecuta un programa concreto
	 * @param execute objeto
	 */
	public static void execute(ExecuteType execute){
		switch(execute.getAction()){
			case ECLIPSE_CLEAN:
				ExecuteProgramHelper.executeEclipseClean();
				break;
			case FIREWALL:
				ExecuteProgramHelper.executeFirewallRulesConfig();
				break;
			default:
				// ninguno
				break;
		}
	}
	
	/**
	 * Ejecuta el eclipse -clean del workspace actual
	 */
	private static void executeEclipseClean(){
		try {
			String comando = "eclipse -clean";
			// Parametrizamos con los workspaces para instalación o creación de workspace
			if((Proceso.INSTALACION.equals(GlobalContextHelper.getProceso()))||(Proceso.CREAR_WORKSPACE.equals(GlobalContextHelper.getProceso()))){
				comando = comando + " -data ." + File.separatorChar + ".." + File.separatorChar +  GlobalContextHelper.getWorkspaces()[0];
			}
			String directorio = GlobalContextHelper.getRutaInstalacion() + File.separatorChar + "eclipse";
			CommandFactory.getInstance().executeProgram(directorio, comando, null).execute();
		} catch(Throwable t){
			log.severe("No se ha podido lanzar el eclpse -clean, razon: " + t.getMessage());
			ControladorVisual.getInstance().mostrarMensajeDialogoError("Error", "No se ha podido lanzar el eclpse -clean, razon: " + t.getMessage());
		}
	}
	
	/**
	 * Configura las reglas del cortafuegos
	 */
	private static void executeFirewallRulesConfig(){
		List<String> ficheros = new ArrayList<String>(1);
		try {
			// Obtenemos del ftp el script de configuración del firewall
			FTPFile fichero = ControladorFTP.instance().obtenerFichero("scripts", "config_firewall.vbs");
			
			// Lanzamos el hilo para descargar el fichero
			ExecutorService executor = Executors.newFixedThreadPool(1);
			Runnable hilo = new ThreadDescargaFichero(fichero, "scripts", GlobalContextHelper.getRutaInstalacion(), ficheros);
			executor.execute(hilo);
			executor.shutdown();

			// Esperamos a la descarga del fichero
			while(!executor.awaitTermination(1, TimeUnit.MINUTES));
			
			//generamos y ejecutamnos el comando
			String comando = "config_firewall.vbs";
			for(String jdk: EntornoUtil.getJDKs()){
				comando = comando + ' ' + GlobalContextHelper.getRutaInstalacion() + File.separatorChar + "java" + File.separatorChar + jdk;
			}
			CommandFactory.getInstance().executeProgram(GlobalContextHelper.getRutaInstalacion(), comando.trim(), null).execute();
		} catch(Throwable t){
			log.severe("No se ha podido configruar el firewall, razon: " + t.getMessage());
			ControladorVisual.getInstance().mostrarMensajeDialogoError("Error", "No se ha podido configruar el firewall, razon, razon: " + t.getMessage());
		} finally {
			// borramos el fichero del script
			if(ficheros.size() > 0) {
				File fichero = new File(ficheros.get(0));
				if(fichero.exists()) {
					fichero.deleteOnExit();
				}
			}
			ficheros.clear();
		}
	}

}
