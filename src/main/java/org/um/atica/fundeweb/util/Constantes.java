/*
 * Holds the installer's shared constants: screen labels, FTP connection settings, file and
 * directory names, environment variable names, module names, retry and thread limits, and version
 * strings, all read by the utility classes.
 */
package org.um.atica.fundeweb.util;

/**
 * Contiene las constantes que vamos a usar en este instalador.
 * 
 *
 */
@SuppressWarnings("javadoc")
public class Constantes {

    public static final String ATICA_UM = "Servicio Informático Ejemplo";
    public static final String RESUMEN_INSTALACION = "Resumen de la instalación";
    public static final String RESUMEN_ACTUALIZACION = "Resumen de la actualización";
    public static final String RESUMEN_REPARACION = "Resumen de la reparación";
    public static final String CONTACTO = "Contacto: ayuda@instalador.example";
    public static final String VERSION_ACTUAL = "Versión actual:";
    public static final String VER_DETALLE = "Ver detalle";
    public static final String CANCELAR = "Cancelar";
    public static final String FINALIZAR = "Finalizar";
    public static final String VOLVER = "Volver";

    public static final String FTP =  "descargas.example";
    public static final String USUARIO = "anonymous";
    public static final String PASSWORD = "";
    
    // FICHEROS
    public static final String FICHERO_VERSION = "version.txt";
    public static final String DIRECTORIO_FUNDEWEB = "FundeWeb";
    public static final String DIRECTORIO_SCRIPTS = "scripts";
    public static final String RAIZ_FTP = "pub/Fundeweb/instalaciones";
    
    // VARIABLES
    public static final String FUNDEWEB_HOME = "FUNDEWEB_HOME";
    public static final String FUNDEWEB_USER_HOME = "FUNDEWEB_USER_HOME";
    /**
     * Read by EntornoUtil through System.getenv, while USER_HOME below is a Java system property
     * read through System.getProperty.
     */
    public static final String USERDOMAIN = "USERDOMAIN";
    public static final String USER_HOME = "user.home";

    // FICHEROS DE CONFIGURACION
    public static final String FICHERO_OPERACIONES = "operaciones.xml";
    /**
     * ConfiguradorUtil downloads this list from versionPadre/SO/arquitectura on the FTP server;
     * each non-empty line not starting with "#" names a file relative to the installation
     * directory.
     */
    public static final String FICHERO_FICHEROS_CONFIGURABLES = "ficheros_configurables.fwd";
    public static final String FICHERO_FIREWALL = "config_firewall.vbs";
    public static final String FICHERO_ICON_ICO = "icon.ico";
    public static final String FICHERO_ICON_PNG = "icon.png";
    
    // Changelog.txt
    public static final String CHANGELOG_TXT_FILE = "changelog.txt";


    /**
     * These are boxed Byte values, so any new value must stay within -128 to 127.
     */
    public static final Byte MAX_REINTENTOS = 5;

    public static final Byte MAX_THREAD_DESCARGA = 1;
    public static final Byte MAX_THREAD_DESCOMPRESION = 2;

    public static final String MODULO_DOMINIOS = "dominios";
    public static final String MODULO_ECLIPSE = "eclipse";
    public static final String MODULO_JAVA = "java";
    public static final String MODULO_MAVEN_REPOSITORY = "maven_repository";
    public static final String MODULO_SERVIDORES = "servidores";
    public static final String MODULO_UTILIDADES = "utilidades";
    /**
     * Equals the literal prefix that ConfiguradorUtil and EntornoUtil use to find workspace
     * folders and entries.
     */
    public static final String MODULO_WORKSPACE = "workspace";

    public static final String MODULO_FILTRAR_FICHEROS = "filtrar-ficheros";

    /**
     * EntornoUtil.getDefaultPathFundeWeb appends this to FUNDEWEB_HOME, so a home of "C:" gives
     * C:\FundeWeb\2.1 on Windows.
     */
    public static final String VERSION_FUNDEWEB_DEFECTO = "2.1";

    public static final String VERSION_INSTALADOR = "2.0.11";

    /**
     * Built from VERSION_INSTALADOR, so the title becomes "Instalador FundeWeb v2.0.11" and
     * follows any version change.
     */
    public static final String TITULO_INSTALADOR = "Instalador FundeWeb v" + VERSION_INSTALADOR;

    public static final int NUMERO_FICHEROS_MODULO_DOMINIOS = 2700;
    public static final int NUMERO_FICHEROS_MODULO_ECLIPSE = 14700;
    public static final int NUMERO_FICHEROS_MODULO_JAVA = 14900;
    public static final int NUMERO_FICHEROS_MODULO_SERVIDORES = 7600;
    public static final int NUMERO_FICHEROS_MODULO_UTILIDADES = 13500;
    public static final int NUMERO_FICHEROS_MODULO_WORKSPACE = 800;


    public static final String DOMINIO_WEBLOGIC = "fundeweb";
}
