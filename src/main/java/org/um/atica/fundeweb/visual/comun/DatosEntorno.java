package org.um.atica.fundeweb.visual.comun;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.logging.Logger;

import org.um.atica.fundeweb.util.EntornoUtil;
import org.um.atica.fundeweb.validation.FactoriaEsquemasValidacion;
import org.um.atica.fundeweb.validation.ValidaEsquemaInstalacion;

/**
 * Datos del entorno
 *
 */
public class DatosEntorno {

	/** Logger. */
	private static final Logger log = Logger.getLogger(DatosEntorno.class.getName());

	private String arquitecturaInstalacion;
	private String soInstalacion;
	private String versionPadre;
	private String version;
	private String label;
	private boolean error = true;

	/**
	 * Obtiene la arquitectura de la instalación
	 * 
	 * @return String
	 */
	public String getArquitecturaInstalacion() {
		return arquitecturaInstalacion;
	}

	/**
	 * Establece la arquitectura de la instalación
	 */
	public void setArquitecturaInstalacion(String arquitecturaInstalacion) {
		this.arquitecturaInstalacion = arquitecturaInstalacion;
	}

	/**
	 * Obtiene el sistema operativo de la instalación
	 * 
	 * @return
	 */
	public String getSoInstalacion() {
		return soInstalacion;
	}

	/**
	 * Establece el sistema operativo de la instalación
	 */
	public void setSoInstalacion(String soInstalacion) {
		this.soInstalacion = soInstalacion;
	}

	/**
	 * Obtiene la versión padre
	 * 
	 * @return
	 */
	public String getVersionPadre() {
		return versionPadre;
	}

	/**
	 * Establece la versión padre
	 */
	public void setVersionPadre(String versionPadre) {
		this.versionPadre = versionPadre;
	}

	/**
	 * Obtiene la versión
	 * 
	 * @return
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Establece la versión
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Obtiene la etiqueta del entorno
	 * 
	 * @return
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Establece la etiqueta del entorno
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Obtiene si ha habido algún error al validar el entorno
	 * 
	 * @return
	 */
	public boolean isError() {
		return error;
	}

	/**
	 * Establece si ha habido algún error al validar el entorno
	 */
	public void setError(boolean error) {
		this.error = error;
	}

	/**
	 * Calcula la etiqueta del entorno.
	 *
	 * @return etiqueta calculada
	 */
	public static DatosEntorno calculaEtiquetaEntorno(String ruta) {

		final File ficheroVersion = new File(ruta + File.separatorChar + "version.txt");
		DatosEntorno datos = new DatosEntorno();

		// si existe version.txt usamos la información del fichero
		if (ficheroVersion.exists()) {

			try (BufferedReader br = new BufferedReader(new FileReader(ficheroVersion))) {
				datos.setVersion(br.readLine());
				br.close();
			} catch (final IOException e) {
				log.warning("Problemas al calcular la etiqueta del entorno: " + e.getMessage());
				e.printStackTrace();
			}
			// sin versión leída (fichero vacío o ilegible) el entorno queda con error
			if (datos.getVersion() == null) {
				return datos;
			}

			String[] propiedades = datos.getVersion().split("-");
			datos.setArquitecturaInstalacion(propiedades[0]);
			datos.setSoInstalacion(propiedades[1]);
			datos.setVersionPadre(propiedades[2].substring(0, 3));
			datos.setLabel(textoEtiqueta(propiedades[0], propiedades[1], propiedades[2]));
			datos.setError(false);

		} else { // si no existe version.txt

			datos.setVersionPadre(ruta.substring(ruta.lastIndexOf(File.separatorChar) + 1));

			datos.setArquitecturaInstalacion(EntornoUtil.getArquitectura());
			datos.setSoInstalacion(EntornoUtil.getSO());

			// se valida el esquema en la ruta actual
			ValidaEsquemaInstalacion vei = FactoriaEsquemasValidacion.getValidaEsquemaInstalacion(
					datos.getVersionPadre(), datos.getArquitecturaInstalacion(), datos.getSoInstalacion());
			if (vei.valida(ruta)) {
				datos.setVersion(datos.getArquitecturaInstalacion() + "-" + datos.getSoInstalacion() + "-" + datos.getVersionPadre() + ".0");
				datos.setLabel(textoEtiqueta(datos.getArquitecturaInstalacion(), datos.getSoInstalacion(), datos.getVersionPadre() + ".0"));
				datos.setError(false);
			} else {
				datos.setError(true);
			}

		}

		return datos;

	}

	/**
	 * Calcula la etiqueta del entorno a partir de la información proporcionada
	 * 
	 * @param arquitectura
	 * @param so
	 * @param version
	 * @return
	 */
	private static String textoEtiqueta(String arquitectura, String so, String version) {
		StringBuilder sb = new StringBuilder();
		sb.append(version);
		sb.append(" - ");
		sb.append(so);
		sb.append(" - ");
		sb.append(arquitectura);
		return sb.toString();
	}
}
