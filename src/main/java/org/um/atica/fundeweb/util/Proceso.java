package org.um.atica.fundeweb.util;

/**
 * Proceso que está realizando el instalador.
 */
public enum Proceso {
	INSTALACION,
	CREAR_WORKSPACE
}
