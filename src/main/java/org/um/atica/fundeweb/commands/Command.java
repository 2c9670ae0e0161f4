package org.um.atica.fundeweb.commands;

import org.um.atica.fundeweb.util.GlobalContextHelper;

/**
 * Comando genérico del patrón Command.
 * 
 *
 */
public abstract class Command {
	
	/**
	 * Operaciones previas a la ejecución del comando.
	 * @return true si se ha ejecutado correctamente
	 */
	public boolean preExecute(){
		// asociamos el comando al contexto 
		GlobalContextHelper.putCommand(this);
		return true;
	}
	
	/**
	 * Ejecución del comando.
	 * @return true si se ha ejecutado correctamente
	 */
	public abstract boolean run();
	
	/**
	 * Operaciones posteriores a la ejecución del comando.
	 * @return true si el proceso ha ido correctamente
	 */
	public boolean postExecute(){
		GlobalContextHelper.removeCommand();
		return true;
	}
	
	/**
	 * Ejecuta cada una de las tareas del comando en orden:
	 * 1.- preExecute()
	 * 2.- run()
	 * 3.- postExecute()
	 * @return true si se han ejecutado correctamente
	 */
	public boolean execute(){
		if(!preExecute()){
			return false;
		}
		if(!run()){
			return false;
		}
		if(!postExecute()){
			return false;
		}
		return true;
	}
	
}
