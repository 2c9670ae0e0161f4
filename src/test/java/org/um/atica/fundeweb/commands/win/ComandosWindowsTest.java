package org.um.atica.fundeweb.commands.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.um.atica.fundeweb.EntornoPruebas;
import org.um.atica.fundeweb.commands.CommandFactory;
import org.um.atica.fundeweb.commands.ExecuteProgramHelper;
import org.um.atica.fundeweb.controllers.commands.CreateLinkCommand;
import org.um.atica.fundeweb.util.EntornoUtil;
import org.um.atica.fundeweb.util.GlobalContextHelper;
import org.um.atica.fundeweb.util.Os;
import org.um.atica.fundeweb.util.Proceso;
import org.um.atica.fundeweb.xml.ficherocomandos.CreateLinkType;
import org.um.atica.fundeweb.xml.ficherocomandos.ExecuteActionsType;
import org.um.atica.fundeweb.xml.ficherocomandos.ExecuteType;

/**
 * Pruebas de los comandos de Windows con los sustitutos de reg y cmd de stubs/windows (en el
 * PATH, con el registro y el log que indica el pom). La máquina virtual se arranca como
 * stubs/windows/LanzadorWindows: AWT y los procesos como en Linux y después os.name de Windows.
 */
public class ComandosWindowsTest {

	private static final String SVN_DLL = WindowsConstants.WINDOWS_64_SVN_DLL;

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private static Path registro;

	private static Path logCmd;

	/** Arranca como el lanzador, antes de que nadie lea la clase Os. */
	@BeforeClass
	public static void arrancaComoWindows() throws Exception {
		EntornoPruebas.arrancaComoWindows();
		assertTrue(CommandFactory.getInstance() instanceof WindowsCommandFactory);

		assertNotNull("Ejecutar con mvn (variables del pom)", System.getenv("FUNDEWEB_REGISTRO"));
		registro = Paths.get(System.getenv("FUNDEWEB_REGISTRO"));
		logCmd = Paths.get(System.getenv("FUNDEWEB_CMD_LOG"));
		EntornoPruebas.contestaDialogos();
	}

	@Before
	public void limpia() throws IOException {
		Files.deleteIfExists(registro);
		Files.deleteIfExists(logCmd);
		EntornoPruebas.DIALOGOS.clear();
	}

	/** Ningún comando debe haber mostrado un diálogo de error. */
	@After
	public void sinDialogos() {
		assertEquals("[]", EntornoPruebas.DIALOGOS.toString());
	}

	/** Versión 2.1: crea FUNDEWEB_HOME y FUNDEWEB_USER_HOME (ruta con espacio) y las elimina. */
	@Test(timeout = 60000)
	public void creaYEliminaVariablesEntorno() throws Exception {
		final String ruta = carpeta.newFolder("mi fundeweb").getAbsolutePath();

		EntornoUtil.crearVariablesEntorno(ruta, "2.1");
		assertEquals(ruta, valorRegistro("FUNDEWEB_HOME"));
		assertEquals(ruta, valorRegistro("FUNDEWEB_USER_HOME"));
		assertNull(valorRegistro("Path"));

		EntornoUtil.eliminaVariablesEntorno();
		assertNull(valorRegistro("FUNDEWEB_HOME"));
		assertNull(valorRegistro("FUNDEWEB_USER_HOME"));
	}

	/** Versión 2.0: Path lleva una sola vez la DLL de SVN de esta instalación, delante. */
	@Test(timeout = 60000)
	public void creaVariablesEntornoVersion20CambiaPath() throws Exception {
		final String ruta = carpeta.getRoot().getAbsolutePath();
		Files.write(registro, Arrays.asList(WindowsConstants.WINDOWS_ENVIRONMENT_KEY + "\tPath\tREG_EXPAND_SZ\t"
				+ "C:\\Windows;D:\\vieja\\FundeWeb\\2.0" + SVN_DLL + ";C:\\Program Files\\Java\\bin"));

		// En 64 bits pide reiniciar
		assertEquals(Os.is64Bits(), EntornoUtil.crearVariablesEntorno(ruta, "2.0"));
		assertEquals(ruta, valorRegistro("FUNDEWEB_HOME"));
		assertEquals(ruta + "\\FundeWeb\\2.0" + SVN_DLL + ";C:\\Windows;C:\\Program Files\\Java\\bin",
				valorRegistro("Path"));
		assertThat(leeRegistro(), containsString("\tPath\tREG_EXPAND_SZ\t"));
	}

	/** Versión 2.0 sin Path que leer en el registro: se dice el error y no se toca Path. */
	@Test(timeout = 60000)
	public void creaVariablesEntornoVersion20SinPathDiceElError() throws Exception {
		final String ruta = carpeta.getRoot().getAbsolutePath();

		assertFalse(EntornoUtil.crearVariablesEntorno(ruta, "2.0"));
		assertEquals(ruta, valorRegistro("FUNDEWEB_HOME"));
		assertNull(valorRegistro("Path"));
		assertEquals("[Error creando variables de entorno para FundeWeb.]", EntornoPruebas.DIALOGOS.toString());
		EntornoPruebas.DIALOGOS.clear();
	}

	/** El acceso directo se crea con el script creaAD.vbs, que lanza cmd. */
	@Test(timeout = 60000)
	public void creaAccesoDirecto() throws Exception {
		// El acceso directo anterior está en el escritorio del usuario
		System.setProperty("user.home", carpeta.getRoot().getAbsolutePath());
		final File anterior = new File(carpeta.newFolder("Desktop"), "FundeWeb-2.1.lnk");
		assertTrue(anterior.createNewFile());
		final String rutaInstalacion = carpeta.newFolder("FundeWeb", "2.1").getAbsolutePath();
		GlobalContextHelper.putRutaInstalacion(rutaInstalacion);

		assertTrue(CommandFactory.getInstance().createDirectAccess("2.1", "workspace").execute());

		assertFalse(anterior.exists());
		final String log = leeLog();
		assertThat(log, containsString("cmd /c " + new File("creaAD.vbs").getAbsolutePath() + "\n"));
		assertThat(log, containsString("oShellLink.TargetPath = \"" + rutaInstalacion + "\\eclipse\\eclipse.exe\""));
		assertThat(log, containsString("oShellLink.Arguments = \"-data ./../workspace\""));
	}

	/**
	 * eclipse -clean de la instalación se lanza con cmd.exe /c start sobre su workspace; con espacios en
	 * la ruta de la instalación, el programa va en un solo argumento.
	 */
	@Test(timeout = 60000)
	public void ejecutaEclipseClean() throws Exception {
		final String rutaInstalacion = carpeta.newFolder("mi fundeweb").getAbsolutePath();
		final File eclipse = new File(carpeta.newFolder("mi fundeweb", "eclipse"), "eclipse.exe");
		assertTrue(eclipse.createNewFile());
		GlobalContextHelper.putRutaInstalacion(rutaInstalacion);
		GlobalContextHelper.putProceso(Proceso.INSTALACION);
		GlobalContextHelper.putWorkspaces(new String[] {"workspace"});
		final ExecuteType accion = new ExecuteType();
		accion.setAction(ExecuteActionsType.ECLIPSE_CLEAN);

		ExecuteProgramHelper.execute(accion);

		// El comando no espera al proceso
		final String esperado = "cmd.exe /c start \"Ejecucion\" \"" + eclipse.getAbsolutePath()
				+ "\" -clean -data ./../workspace\n";
		assertThat(EntornoPruebas.esperaLogCmd(esperado), containsString(esperado));
	}

	/** El enlace simbólico es real: no hace falta mklink. */
	@Test(timeout = 60000)
	public void creaEnlaceSimbolico() throws Exception {
		final File home = carpeta.getRoot();
		GlobalContextHelper.putVersionPadre("2.1");
		final Path destino = carpeta.newFolder("FundeWeb", "2.1", "config").toPath().resolve("destino.txt");
		Files.write(destino, "contenido".getBytes(StandardCharsets.UTF_8));
		final CreateLinkType tipo = new CreateLinkType();
		tipo.setSourcePath("FundeWeb/${VERSION_PADRE}/eclipse/enlace.txt");
		tipo.setTargetPath("FundeWeb/${VERSION_PADRE}/config/destino.txt");

		assertTrue(new CreateLinkCommand(tipo, home.getAbsolutePath(), null).run());

		final Path enlace = home.toPath().resolve("FundeWeb/2.1/eclipse/enlace.txt");
		assertTrue(Files.isSymbolicLink(enlace));
		assertEquals(destino, Files.readSymbolicLink(enlace));
		assertThat(leeLog(), not(containsString("mklink")));
	}

	/** Si Java no puede crear el enlace, lo crea mklink con cada ruta (con espacios) en un argumento. */
	@Test(timeout = 60000)
	public void creaEnlaceConMklinkEnRutaConEspacios() throws Exception {
		final String instalacion = carpeta.newFolder("mi fundeweb").getAbsolutePath();
		// Aquí Java solo falla si la carpeta del enlace es un fichero
		assertTrue(new File(instalacion, "fichero").createNewFile());

		assertTrue(new CreateSymbolicLinkCommand(instalacion, "fichero/enlace", "config").execute());

		assertThat(leeLog(), containsString("cmd.exe /c mklink /J \"" + (instalacion + "/fichero/enlace").replace('/', '\\') + "\" \""
				+ (instalacion + "/config").replace('/', '\\') + "\"\n"));
	}

	/** Texto del registro de los sustitutos, vacío si no existe. */
	private static String leeRegistro() throws IOException {
		return Files.exists(registro) ? new String(Files.readAllBytes(registro), StandardCharsets.UTF_8) : "";
	}

	/** Valor guardado en la clave de entorno (línea clave, nombre, tipo, valor), o null. */
	private static String valorRegistro(final String nombre) throws IOException {
		for (final String linea : leeRegistro().split("\n")) {
			final String[] campos = linea.split("\t", 4);
			if (campos.length == 4 && campos[0].equalsIgnoreCase(WindowsConstants.WINDOWS_ENVIRONMENT_KEY)
					&& campos[1].equalsIgnoreCase(nombre)) {
				return campos[3];
			}
		}
		return null;
	}

	/** Texto del log de cmd, vacío si no existe. */
	private static String leeLog() throws IOException {
		return Files.exists(logCmd) ? new String(Files.readAllBytes(logCmd), StandardCharsets.UTF_8) : "";
	}
}
