package org.um.atica.fundeweb.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.um.atica.fundeweb.commands.CommandFactory;

/**
 * Clase de utilidad para comprobar los parámetros del entorno necesarios para la ejecución del
 * instalador.
 */
public class EntornoUtil {

    private static Logger log = Logger.getLogger(EntornoUtil.class.getName());
    private static final Pattern WIN_UNIT_PATTERN = Pattern.compile("[a-zA-Z]?:");

    /**
     * Devuelve el sistema operativo en el que nos encontramos, cogiendo solo el subtring de las
     * tres primeras letras.
     * Por ejemplo: win en vez de Windows
     * @return el sistema operativo
     */
    public static String getSO() {
        return Os.OS_NAME.substring(0, 3).toLowerCase();
    }


    /**
     * Devuelve el dominio del usuario. Por ejemplo: MATEMATICAS
     * @return el dominio del usuario
     */
    public static String getUserDomain() {
        return System.getenv(Constantes.USERDOMAIN);
    }

    /**
     * Obtiene la cadena del perfil del usuario, por ejemplo: C:\Users\Usuario
     * @return la cadena del perfil del usuario.
     */
    public static String getUserProfile() {
        return System.getProperty(Constantes.USER_HOME);
    }


    /**
     * Obtiene la arquitectura del SO en el que nos encontramos. Devuelve un String con el numero de
     * bits.
     * @return si es de 64 bits devuelve "64", si es de 32 devuelve "32"
     */
    public static String getArquitectura() {
        if (Os.is64Bits()) {
            return "64";
        }
        return "32";
    }

    /**
     * Obtiene la ruta de la variable de entorno FUNDEWEB_HOME. Si no está definida devuelve "C:".
     * @return la ruta de FUNDEWEB_HOME
     */
    public static String getFundeWebHomeEnv() {
        if (isEntornoConfigurado()) {
             return System.getenv(Constantes.FUNDEWEB_HOME);
        }
        
        return "C:";
    }
    
    /**
     * Obtiene la ruta de la variable de entorno FUNDEWEB_USER_HOME.
     * Si no está definida devuelve "C:".
     * @return la ruta de FUNDEWEB_USER_HOME
     */
    public static String getFundeWebUserHomeEnv() {
        if (System.getenv(Constantes.FUNDEWEB_USER_HOME) != null) {
            return System.getenv(Constantes.FUNDEWEB_USER_HOME);
        }

        return "C:"; 
    }

    /**
     * Comprueba si están o no realizadas las comprobaciones básicas para la ejecución.
     * @return True si del entorno de ejecución está configurado. False en caso contrario.
     */
    public static boolean isEntornoConfigurado() {

        if (!StringUtil.esCadenaVacia(System.getenv(Constantes.FUNDEWEB_HOME))) {

            log.info("Variable de entorno " + Constantes.FUNDEWEB_HOME + " encontrada: "
                    + System.getenv(Constantes.FUNDEWEB_HOME));

            return true;
        } 

        log.info("No se encontró " + Constantes.FUNDEWEB_HOME);

        return false;
    }

    /**
     * Elimina las variables de entorno FUNDEWEB_HOME y FUNDEWEB_USER_HOME
     * @return Si la ejecución del comando ha tenido éxito o no
     */
    public static boolean eliminaVariablesEntorno() {

        // Eliminamos las variables de entorno
        log.info("Eliminamos las variables de entorno");

        return CommandFactory.getInstance().deleteEnvironmentVariable().execute();
    }

    /**
     * Crea las variable de entorno FUNDEWEB_HOME con la ruta indicada.
     * @param ruta ruta de FUNDEWEB_HOME
     * @param versionPadre versión
     * @return Si la ejecución del comando ha tenido éxito o no
     */
    public static boolean crearVariablesEntorno(final String ruta, final String versionPadre) {
        // Creamos las variables de entorno FUNDEWEB_HOM y FUNDEWEB_USER_HOME
        // con la ruta indicada


        log.info("Creamos las variables de entorno");


        return CommandFactory.getInstance().createEnvironmentVariable(ruta, versionPadre).execute();
    }

    /**
     * Obtiene una lista con los nombres de los directorios de los servidores.
     * @return una lista con los nombres de los directorios de los servidores
     */
    public static String[] getServidores() {


        final List<String> servidores = new ArrayList<String>(5);

        try {
            final String serversPath =
                    GlobalContextHelper.getRutaInstalacion() + File.separatorChar
                            + Constantes.MODULO_SERVIDORES;


            final DirectoryStream.Filter<Path> filter = new DirectoryStream.Filter<Path>() {
                @Override
                public boolean accept(final Path file) throws IOException {

                    final String filename = file.getFileName().toString();

                    return FicherosUtil.isDirectory(file) && filename.startsWith("wls12")
                            && filename.endsWith("_dev");
                }
            };

            final Path dir = Paths.get(serversPath);
            try (final DirectoryStream<Path> stream = Files.newDirectoryStream(dir, filter)) {

                final Iterator<Path> iterator = stream.iterator();

                while (iterator.hasNext()) {
                    final Path file = iterator.next();
                    final String name = file.getFileName().toString();
                    servidores.add(name);
                }
            }

        } catch (final Throwable t) {
        }

        return servidores.toArray(new String[servidores.size()]);
    }


    /**
     * Obtiene una lista con todos los nombres de los diretorios de los workspaces.
     * @return una lista con todos los nombres de los directorios de los workspaces
     */
    public static String[] getWorkspaces() {


        final List<String> workspaces = new ArrayList<String>(5);

        try {

            final String rutaInstalacion = GlobalContextHelper.getRutaInstalacion();

            final DirectoryStream.Filter<Path> filter = new DirectoryStream.Filter<Path>() {

                @Override
                public boolean accept(final Path file) throws IOException {

                    final String filename = file.getFileName().toString();

                    return FicherosUtil.isDirectory(file) && filename.startsWith("workspace")
                            && !filename.endsWith("-bak") && !filename.endsWith(".old")
                            & !filename.endsWith("_bak") && !filename.endsWith("_");
                }
            };

            final Path dir = Paths.get(rutaInstalacion);
            try (final DirectoryStream<Path> stream = Files.newDirectoryStream(dir, filter)) {

                Path file;

                final Iterator<Path> iterator = stream.iterator();

                String name;
                while (iterator.hasNext()) {
                    file = iterator.next();

                    name = file.getFileName().toString();

                    workspaces.add(name);
                }
            }
        } catch (final Throwable t) {
        }

        return workspaces.toArray(new String[workspaces.size()]);
    }


    /**
     * Devuelve la lista con las versiones de java instaladas en el equipo.
     * @return la lista con las versiones de java instaladas en el equipo.
     */
    public static String[] getJDKs() {


        final List<String> workspaces = new ArrayList<String>(3);

        try {
            final String rutaInicial =
                    GlobalContextHelper.getRutaInstalacion() + File.separatorChar
                            + Constantes.MODULO_JAVA;

            final DirectoryStream.Filter<Path> filter = new DirectoryStream.Filter<Path>() {
                @Override
                public boolean accept(final Path file) throws IOException {

                    final String filename = file.getFileName().toString();

                    return FicherosUtil.isDirectory(file) && filename.startsWith("jdk1.")
                            && !filename.endsWith("bak") && !filename.endsWith(".old")
                            && !filename.endsWith("_");
                }
            };

            final Path dir = Paths.get(rutaInicial);
            try (final DirectoryStream<Path> stream = Files.newDirectoryStream(dir, filter)) {

                Path file;
                final Iterator<Path> iterator = stream.iterator();
                String name;
                while (iterator.hasNext()) {
                    file = iterator.next();
                    name = file.getFileName().toString();
                    workspaces.add(name);
                }
            }

        } catch (final Throwable t) {
        }

        return workspaces.toArray(new String[workspaces.size()]);
    }

    /**
     * Obtiene el nombre de la versión de FundeWeb con el Id del servidor del parámetro,
     * @param serverid el id del servidor del que obtener el nombre
     * @return el nombre del servidor. Devolverá 'N/A' si no se ha encontrado ninguna versión
     * correspondiente con el Id del servidor pasado por parámetro.
     */
    public static String getServerName(final String serverid) {

        switch (serverid) {
        case "wls1212_dev":
            return "Weblogic 12.1.2";
        case "wls1213_dev":
            return "Weblogic 12.1.3";
        case "wls1221_dev":
            return "Weblogic 12.2.1.3";
        case "wls12214_dev":
            return "Weblogic 12.2.1.4";
        default:
            return "N/A";

        }
    }

    /**
     * Obtiene el id del servidor a partir del nombre del servidor del parámetro,
     * @param serverName el nombre del servidor del que obtener el id
     * @return el id del servidor. Devolverá 'N/A' si no se ha encontrado ningún servidor
     * correspondiente con el nombre pasado por parámetro.
     */
    public static String getServerPathName(final String serverName) {

        switch (serverName) {
        case "Weblogic 12.1.2":
            return "wls1212_dev";
        case "Weblogic 12.1.3":
            return "wls1213_dev";
        case "Weblogic 12.2.1.3":
            return "wls1221_dev";
        case "Weblogic 12.2.1.4":
            return "wls12214_dev";
        default:
            return "N/A";

        }
    }

    /**
     * Obtiene el Id correspondiente al servidor del parámetro.
     * @param serverName el servidor del queobtener su Id
     * @return el ID correspondiente al servidor. Devuelve 'N/A' si no se ha encontrado el servidor.
     */
    public static String getServerId(final String serverName) {
        return EntornoUtil.getServerPathName(serverName);
    }


    /**
     * Cogerá la cadena con el formato: 64-win-3.0.6, y obtendrá a partir de la misma la versión,
     * guardándolo en las variables asociadas: versioPadre, versionFix, SO y arquitectura.
     * @param version cadena con la versión
     */
    public static void calculaVersionActual(final String version) {

        // Nos lo guardamos en las variables adecuadas
        final String[] parametros = version.split("-");

        // versionActual[0,1] = Versión en curso: ej: 3.0
        // versionActual[2] = version fix: ej: 6
        final String[] versionActual = parametros[2].split("\\.");

        GlobalContextHelper.putSO(parametros[1]);
        GlobalContextHelper.putArquitectura(parametros[0]);
        GlobalContextHelper.putVersionPadre(versionActual[0] + "." + versionActual[1]);
        GlobalContextHelper.putVersionFix(versionActual[2]);
    }

    /**
     * Obtiene la ruta correspondiente a la versión padre, sistema operativo y la versión del
     * sistema operativo actuales.
     * @return una cadena con el formato padre/SO/arquitectura
     */
    public static String getRutaFTPPadre() {
        return GlobalContextHelper.getVersionPadre() + "/" + GlobalContextHelper.getSO() + "/"
                + GlobalContextHelper.getArquitectura();
    }

    /**
     * Obtiene un valor con el formato versionPadre.versionFix. Por ejemplo: 3.0.6
     * @return la versión actual
     */
    public static String getNumeroVersion() {
        return GlobalContextHelper.getVersionPadre() + "."
                + GlobalContextHelper.getVersionFix();
    }

    /**
     * Obtiene un valor con el formato Arquitectura-SO-versionPadre.versionFix. Por ejemplo:
     * 64-win-3.0.6
     * @return el nombre actual de la versión
     */
    public static String getNumeroVervisionFicheroTXT() {
        return GlobalContextHelper.getArquitectura() + "-"
                + GlobalContextHelper.getSO() + "-"
                + GlobalContextHelper.getVersionPadre() + "."
                + GlobalContextHelper.getVersionFix();
    }

    /**
     * Dada la definición para FundeWebHome, obtnemos la ruta donde se habrán de instalar los
     * workspaces.
     * @return la ruta destino para la carpeta de workspaces
     */
    public static String getDefaultPathFundeWeb() {

        return GlobalContextHelper.getFundeWebHome()
                + File.separatorChar
                + Constantes.DIRECTORIO_FUNDEWEB
                + File.separatorChar
                + Constantes.VERSION_FUNDEWEB_DEFECTO;
    }

    /**
     * A través de la variable de entorno recogemos la definición. El resultado final es un String
     * del tipo "C:" o "D:" (rutas unidad).
     */
    public static void cargarEntornoFundeWeb() {
        // Si la ruta de la definición acaba en el separador del sistema lo quitamos.            
        String path = EntornoUtil.getFundeWebHomeEnv();

        if (path.endsWith(File.separatorChar + "")) {
            path = path.substring(0, path.length() - 1);
        }

        GlobalContextHelper.putFundeWebHome(path);
        GlobalContextHelper.putFundeWebUserHome(path);

        log.info("FundeWebHome: " + path);
    }

    /**
     * Comprueba si la ruta es solo una unidad de Windows, por ejemplo "C:".
     * @param ruta la ruta a comprobar
     * @return true si es una unidad de Windows y estamos en Windows
     */
    public static boolean esRutaUnidadWindows(final String ruta) {
        if (StringUtil.esCadenaVacia(ruta) || !Os.isWindows()) {
            return false;
        }

        return WIN_UNIT_PATTERN.matcher(ruta).matches();
    }

    /**
     * Devuelve la unidad de ruta por defecto en función del sistema operativo.
     * 
     * @return Ruta por defecto en función del S.O. Para Windows será 'C:\', y para
     *         Unix será '/'.
     */
    public static String getDefaultUnit() {
        return Os.isWindows() ? "C:" + File.separatorChar : Character.toString(File.separatorChar);
    }
}
