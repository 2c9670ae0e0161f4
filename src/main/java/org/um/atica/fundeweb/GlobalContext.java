package org.um.atica.fundeweb;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Contexto general de información para toda la aplicación.
 *
 */
public class GlobalContext {
	
	/**
	 * Mapa de datos clave:valor
	 */
	private final Map<String, Object> contexto;
	/**
	 * Instancia del contexto, según patrón de diseño Singleton.
	 */
	private static GlobalContext instance;
	
	/**
	 * Crea una nueva instancia del contexto.
	 */
	public GlobalContext(){
		this.contexto  = new ConcurrentHashMap<String, Object>(10);
	}
	
	/**
	 * Guarda un dato con su clave.
	 * @param key clave
	 * @param value objeto a guardar
	 */
	public void put(final String key, final Object value){
		if(null == value){
			remove(key);
		} else {
			this.contexto.put(key, value);
		}
	}
	
	/**
	 * Obtiene un dato a partir de su clave.
	 * @param key clave
	 * @return objeto con los datos
	 */
	public Object get(final String key){
		return this.contexto.get(key);
	}
	
	/**
	 * Borra un valor del contexto
	 * @param key clave
	 */
	public void remove(final String key){
		this.contexto.remove(key);
	}
	
	/**
	 * Resetea el contexto.
	 */
	public void clear(){
		this.contexto.clear();
	}
	
	/**
	 * Devuelve la instancia del contexto.
	 * @return instancia
	 */
	public static GlobalContext getInstance(){
		if(null == instance){
			instance = new GlobalContext();
		}
		return instance;
	}

}
