/*
 * Gives typed, static read and write access to values kept in the application-wide GlobalContext
 * singleton, each under its own fixed string key. Every call goes straight to
 * GlobalContext.getInstance(), so all callers share one store, and a value is visible to any later
 * reader once it is put. Most keys have a paired getter and putter. COMMAND and USERNAME_INDICATOR
 * can also be removed, while COMMAND, COMMAND_FACTORY, CONTROLADOR and VIEW_CONTROLLER are only
 * written from this class.
 */
package org.um.atica.fundeweb.util;

import org.um.atica.fundeweb.GlobalContext;
import org.um.atica.fundeweb.commands.Command;
import org.um.atica.fundeweb.commands.CommandFactory;
import org.um.atica.fundeweb.controllers.Controlador;
import org.um.atica.fundeweb.threads.ThreadInstalador;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;

/**
 * Ayudante con acceso tipado a los datos del contexto general de la aplicación.
 * Lo que se guarda con una clave se lee con esa misma clave.
 */
@SuppressWarnings("javadoc")
public class GlobalContextHelper {

	/**
	 * These strings are the real keys in the shared context. A value stored under some other
	 * spelling is not seen by these getters, and renaming a key cuts off values already stored
	 * under the old name.
	 */
	private static final String SO = "SO";
	private static final String ARQUITECTURA = "ARQUITECTURA";
	private static final String FUNDEWEB_HOME = "FUNDEWEB_HOME";
	private static final String FUNDEWEB_USER_HOME = "FUNDEWEB_USER_HOME";
	private static final String RUTA_INSTALACION = "RUTA_INSTALACION";
	private static final String VERSION_PADRE = "VERSION_PADRE";
	private static final String VERSION_FIX = "VERSION_FIX";
	private static final String WORKSPACES = "WORKSPACES";
	private static final String THREAD = "THREAD";
	private static final String PROCESO = "PROCESO";
	private static final String COMMAND = "COMMAND";
	private static final String COMMAND_FACTORY = "COMMAND_FACTORY";
	private static final String CONTROLADOR = "CONTROLADOR";
	private static final String VIEW_CONTROLLER = "VIEW_CONTROLLER";
	private static final String USERNAME_INDICATOR = "USERNAME_INDICATOR";

	/**
	 * Every getter casts what this returns. If another part of the program stores a value of a
	 * different type under the same key, the cast throws a ClassCastException on read.
	 */
	private static Object get(final String clave) {
		return GlobalContext.getInstance().get(clave);
	}

	private static void put(final String clave, final Object valor) {
		GlobalContext.getInstance().put(clave, valor);
	}

	public static String getSO() {
		return (String) get(SO);
	}

	public static void putSO(final String so) {
		put(SO, so);
	}

	public static String getArquitectura() {
		return (String) get(ARQUITECTURA);
	}

	public static void putArquitectura(final String arquitectura) {
		put(ARQUITECTURA, arquitectura);
	}

	public static String getFundeWebHome() {
		return (String) get(FUNDEWEB_HOME);
	}

	public static void putFundeWebHome(final String ruta) {
		put(FUNDEWEB_HOME, ruta);
	}

	public static String getFundeWebUserHome() {
		return (String) get(FUNDEWEB_USER_HOME);
	}

	public static void putFundeWebUserHome(final String ruta) {
		put(FUNDEWEB_USER_HOME, ruta);
	}

	public static String getRutaInstalacion() {
		return (String) get(RUTA_INSTALACION);
	}

	public static void putRutaInstalacion(final String ruta) {
		put(RUTA_INSTALACION, ruta);
	}

	public static String getVersionPadre() {
		return (String) get(VERSION_PADRE);
	}

	public static void putVersionPadre(final String version) {
		put(VERSION_PADRE, version);
	}

	public static String getVersionFix() {
		return (String) get(VERSION_FIX);
	}

	public static void putVersionFix(final String version) {
		put(VERSION_FIX, version);
	}

	/**
	 * The array is stored and handed back as the same reference, so changes to its elements show
	 * through every later read.
	 */
	public static String[] getWorkspaces() {
		return (String[]) get(WORKSPACES);
	}

	public static void putWorkspaces(final String[] workspaces) {
		put(WORKSPACES, workspaces);
	}

	public static ThreadInstalador getThread() {
		return (ThreadInstalador) get(THREAD);
	}

	public static void putThread(final ThreadInstalador hilo) {
		put(THREAD, hilo);
	}

	public static Proceso getProceso() {
		return (Proceso) get(PROCESO);
	}

	public static void putProceso(final Proceso proceso) {
		put(PROCESO, proceso);
	}

	public static void putCommand(final Command comando) {
		put(COMMAND, comando);
	}

	/**
	 * The entry is removed from the context rather than overwritten with a new value.
	 */
	public static void removeCommand() {
		GlobalContext.getInstance().remove(COMMAND);
	}

	public static void putCommandFactory(final CommandFactory fabrica) {
		put(COMMAND_FACTORY, fabrica);
	}

	public static void putControlador(final Controlador controlador) {
		put(CONTROLADOR, controlador);
	}

	public static void putViewController(final ControladorVisual controladorVisual) {
		put(VIEW_CONTROLLER, controladorVisual);
	}

	/**
	 * ParametersUtils reads this value only to name the item in its warning about an unknown
	 * ${...} parameter, so the stored text appears in that log line.
	 */
	public static String getUsernameIndicator() {
		return (String) get(USERNAME_INDICATOR);
	}

	public static void putUsernameIndicator(final String ruta) {
		put(USERNAME_INDICATOR, ruta);
	}

	/**
	 * Removing the entry leaves later warnings without that label, until a new value is put.
	 */
	public static void removeUsernameIndicator() {
		GlobalContext.getInstance().remove(USERNAME_INDICATOR);
	}
}
