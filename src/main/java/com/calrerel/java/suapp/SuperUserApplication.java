package com.calrerel.java.suapp;

/**
 * An application that must run with super user privileges.
 */
public interface SuperUserApplication {

	/**
	 * Runs the application, once the process has super user privileges.
	 * @param args the program arguments
	 * @return the exit status of the application
	 */
	int run(String[] args);
}
