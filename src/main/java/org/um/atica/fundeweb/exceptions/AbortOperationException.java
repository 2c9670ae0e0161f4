package org.um.atica.fundeweb.exceptions;

/**
 * Exception generica que indica que la operacion se ha abortado.
 * 
 */
public class AbortOperationException extends RuntimeException {

	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = -2806206584896318723L;

	/**
	 * Constructor vacio por defecto.
	 */
	public AbortOperationException() {
		super();
	}

	/**
	 * Constructor con mensaje de error.
	 * 
	 * @param mensajeError
	 *            mensaje de error
	 */
	public AbortOperationException(final String mensajeError) {
		super(mensajeError);
	}

	/**
	 * Constructor con mensaje de error y excepcion padre.
	 * 
	 * @param mensajeError
	 *            mensaje de error
	 * @param causa
	 *            excepcion padre
	 */
	public AbortOperationException(final String mensajeError, final Throwable causa) {
		super(mensajeError, causa);
	}
}
