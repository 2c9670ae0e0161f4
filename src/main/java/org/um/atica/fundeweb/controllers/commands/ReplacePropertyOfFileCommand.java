package org.um.atica.fundeweb.controllers.commands;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.um.atica.fundeweb.commands.Command;
import org.um.atica.fundeweb.listener.BarraProgresoEvent;
import org.um.atica.fundeweb.listener.BarraProgresoListener;
import org.um.atica.fundeweb.listener.EventListener;
import org.um.atica.fundeweb.util.FicherosUtil;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.util.ParametersUtils;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.xml.ficherocomandos.ReplacePropertyOfFileType;
import org.um.atica.fundeweb.xml.ficherocomandos.TextOrRegexpType;

/**
 * Comando de reemplazo de propiedad.
 * 
 */
public class ReplacePropertyOfFileCommand extends Command {

	private static Logger log = Logger.getLogger(ReplacePropertyOfFileCommand.class.getName());

	private ReplacePropertyOfFileType replaceProperty;

	/** Ruta de la operativa de trabajo de FUNDEWeb. */
	private String rutaFundeWebHome;

	private EventListener eventListener;

	/**
	 * Creacion de un objeto ReplacePropertyOfFileCommand.
	 * 
	 * @param replaceProperty
	 *            comando
	 * @param rutaFundeWebHome
	 *            ruta de la operativa de trabajo de FUNDEWeb
	 */
	public ReplacePropertyOfFileCommand(ReplacePropertyOfFileType replaceProperty, String rutaFundeWebHome, EventListener eventListener) {
		super();
		this.replaceProperty = replaceProperty;
		this.rutaFundeWebHome = rutaFundeWebHome;
		this.eventListener = eventListener;
	}

	@Override
	public boolean run() {
		GlobalContextHelper.putUsernameIndicator(replaceProperty.getPath());

		String file = this.rutaFundeWebHome + File.separatorChar + ParametersUtils.parameterExpressionParser(replaceProperty.getPath());

		BarraProgresoListener.notifyBarraProgresoEvent(
				this.eventListener, 
				ControladorVisual.BarraProgreso.CERO,
				BarraProgresoEvent.BarraProgresoEventType.SET_LABEL,
				"Operación: comando reemplazar propiedad '" + replaceProperty.getProperty() + "' en el fichero [" + file + "].");
		
		try {
			
			boolean fileExist = FicherosUtil.exists(file);
			
			// Si no existe el fichero y no está activo el indicativo para crearlo
			if(!fileExist && !replaceProperty.isCreateFileIfNotExist()){
				return true;
			}
	
			log.log(Level.INFO, "Reemplazando la propiedad '" + replaceProperty.getProperty() + "' en el  fichero: " + file.toString());
	
			Properties properties = new Properties();
			// Cargamos las propiedades del fichero.
			loadPropertiesFromFile(file, properties);
	
			boolean reemplazar = true;
			// Lista de textos a ignorar
			ignorar:{
				if(fileExist && properties.containsKey(replaceProperty.getProperty())){
					
		            // Verificamos si no existe el texto indicativo para no reemplazar.
					String content = (String) properties.get(replaceProperty.getProperty());
					
					// Si existe IgnoreIfContains se convierte el tag a la nueva lista IgnoreIfContainsText
					if(replaceProperty.getIgnoreIfContains() != null &&
							replaceProperty.getIgnoreIfContains().length() > 0){
						TextOrRegexpType ignore = new TextOrRegexpType();
						ignore.setValue(replaceProperty.getIgnoreIfContains());
						ignore.setRegexp(Boolean.FALSE);
						replaceProperty.getIgnoreIfContainsText().add(0, ignore);
					}
					
					boolean ignorar = false;
                    String valorIgnorarTexto = null;
	                for(TextOrRegexpType ignorarTexto : replaceProperty.getIgnoreIfContainsText()){
	                    ignorar = false;
	                    valorIgnorarTexto = ParametersUtils.parameterExpressionParser(ignorarTexto.getValue());
	                    if(ignorarTexto.isRegexp()){
	                            Pattern pattern = Pattern.compile(valorIgnorarTexto);
	                            Matcher matcher = pattern.matcher(content);
	                            ignorar = matcher.find();
	                    }else{
	                        ignorar = content.contains(valorIgnorarTexto);
	                    }
	                    if(ignorar)
	                    	break;
	                } 
	
					if (ignorar) {
						log.warning("No se realiza el reemplazo de la propiedad '" + replaceProperty.getProperty() + "' en el fichero, contiene la cadena [" + valorIgnorarTexto + "].");
						reemplazar = false;
						break ignorar;
					}
				}else{
					// Si no existe la propiedad comprobamos si hay que crearla
					if(!replaceProperty.isCreatePropertyIfNotExist()){
						reemplazar = false;
						break ignorar;
					}
				}
			}
	
			if(reemplazar){
				// Renombrar el fichero original por el sufijo .bak
				if(fileExist){
					String newFileName = file + ".bak"; 
					log.log(Level.INFO, "Guardando copia del fichero de propiedades '" + file + "' en '" + newFileName +"'");
					
					FicherosUtil.renombrarFicheroDirectorio(file, newFileName);
				}
				boolean putProperty = false;
				// Si no existe la propiedad comprobamos si hay que crearla
				if(!properties.containsKey(replaceProperty.getProperty()) && replaceProperty.isCreatePropertyIfNotExist()){
					putProperty = true;
				}else if(properties.containsKey(replaceProperty.getProperty())){
					// Si la propiedad Existe la eliminamos
					properties.remove(replaceProperty.getProperty());
					putProperty = true;
				}
				
				if(putProperty){
					// Añadimos la propiedad con su nuevo valor
					properties.put(replaceProperty.getProperty(), replaceProperty.getValue());
				}
				
				// Escribimos el fichero de propiedades con el reemplazo.
				writePropertiesFromFile(file,properties);
			}
		} finally {
			GlobalContextHelper.removeUsernameIndicator();
		}

		return true;
	}


	/**
	 * Carga en un objeto properties el ficheros de propiedes indicado en la
	 * ruta.
	 * 
	 * @param file
	 * @param properties
	 */
	private void loadPropertiesFromFile(String file, Properties properties) {
		// the stream holding the file content
		try(InputStream input = new FileInputStream(file)) {
	
			// load the properties file
			properties.load(input);
		} catch (IOException ex) {
	        log.severe("Error al realizar la carga del fichero de propiedades [" + file + "]: "+ex.getMessage());
		}
	}

	/**
	 * Escribe un objeto properties en un fichero de propiedes en la ruta
	 * indicada.
	 * 
	 * @param file
	 * @param properties
	 */
	private void writePropertiesFromFile(String file, Properties properties) {
		try (OutputStream output = new FileOutputStream(file)) {
			properties.store(output, null);
		} catch (IOException io) {
	        log.severe("Error al realizar escribir el fichero de propiedades [" + file + "]: "+io.getMessage());
		}
	}
}
