package com.calrerel.java.suapp.exception;

/**
 * Exception to throw if the <i>sudo</i> call could not be 
 * executed.
 *
 */
public class SudoNotSuccessfulException extends Exception {

	private static final long serialVersionUID = 3836736365226160029L;

}
