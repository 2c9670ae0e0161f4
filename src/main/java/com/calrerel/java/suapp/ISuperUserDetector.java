package com.calrerel.java.suapp;

/**
 * 
 * ISuperUserDetector detects if the current process is running 
 * at a higher level of privileges.
 * Typically, it returns true if the current process should be
 * run as super user.
 *
 */
public interface ISuperUserDetector {
	
	/**
	 * Check if the current process is already running at the 
	 * highest possible level of privileges.
	 * @return true if current process is running at a high level
	 * of privileges, otherwise this methods returns false;
	 */
	boolean isSuperUser();
}
