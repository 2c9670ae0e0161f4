package org.um.atica.fundeweb.util;

/**
 * Datos del sistema operativo en el que se ejecuta el instalador.
 */
public class Os {

	/** Nombre del sistema operativo, según la máquina virtual. */
	public static final String OS_NAME = System.getProperty("os.name");

	/** Arquitectura del sistema operativo, según la máquina virtual. */
	private static final String OS_ARCH = System.getProperty("os.arch");

	/**
	 * @return true si el sistema operativo es Windows
	 */
	public static boolean isWindows() {
		return OS_NAME.toLowerCase().startsWith("win");
	}

	/**
	 * @return true si el sistema operativo es Linux
	 */
	public static boolean isLinux() {
		return OS_NAME.toLowerCase().startsWith("linux");
	}

	/**
	 * @return true si el sistema operativo es Mac
	 */
	public static boolean isMac() {
		return OS_NAME.toLowerCase().startsWith("mac");
	}

	/**
	 * @return true si la arquitectura es de 64 bits
	 */
	public static boolean is64Bits() {
		return OS_ARCH.contains("64");
	}
}
