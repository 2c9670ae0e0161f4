/*
 * Hands this application and its arguments to SU to be launched. When run, it picks the start
 * window and an optional directory from the arguments on the event thread and opens that window.
 */
package org.um.atica.fundeweb;

import com.calrerel.java.suapp.SU;
import com.calrerel.java.suapp.SuperUserApplication;
import com.calrerel.java.suapp.exception.SudoNotSuccessfulException;

import java.awt.EventQueue;
import java.util.logging.Logger;

import org.um.atica.fundeweb.visual.MainFrameFundeWeb;

/**
 * 
 * Programa principal que levanta el interfaz gráfico.
 *
 */
public class MainFundeWeb implements SuperUserApplication  {
	/**
	 * Log
	 */
	private static Logger log = Logger.getLogger(MainFundeWeb.class.getName());
	
	/**
	 * Método principal
	 * Crea una nueva instancia del aplicativo y la ejecuta.
	 */
	public static void main(String[] args) {
		MainFundeWeb application = new MainFundeWeb();
		
		// Daemon mode is set only when the process already has super-user rights.
		if(SU.isSuperUser()){
			SU.daemon = true;
		}
		SU.debug = true;
		
		try {
			SU.run(application, args);
		} catch (SudoNotSuccessfulException e) {
			e.printStackTrace();
			log.severe(e.getMessage());
		}
	}

	@Override
	public int run(final String[] args) {
		log.info("RUN AS ADMIN! YAY!");
		
		// Only the scheduling is guarded; exceptions thrown later on the event thread are not
		// caught here.
		try {
			// Muestra la aplicación.
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					// Comprobamos parametros
					MainFrameFundeWeb.WindowFordwardType fordwardType = MainFrameFundeWeb.WindowFordwardType.MAIN;
					String directory = null;
					// Later flags win, so "-update -repair" opens REPAIR.
					for(String arg: args){
						if(arg.equalsIgnoreCase("-update")){
							fordwardType = MainFrameFundeWeb.WindowFordwardType.UPDATE;
						} else if(arg.equalsIgnoreCase("-repair")) {
							fordwardType = MainFrameFundeWeb.WindowFordwardType.REPAIR;
						} else if(arg.contains("-dir:")){
							// Text after the first colon is kept, so "-dir:C:\work" gives
							// "C:\work".
							directory = arg.substring(arg.indexOf(':') + 1);
						}
					}
					
					MainFrameFundeWeb.ver(fordwardType, directory);
				}
			});
		} catch(Throwable t){
			t.printStackTrace();
			log.severe(t.getMessage());
		}
		
		// Returns 0 as soon as the window is queued, before it is shown.
		return 0;
	}
}
