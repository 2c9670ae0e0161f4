/*
 * Detects the host operating system from the os.name property on first use and caches the result
 * for later calls.
 */
package com.calrerel.java.suapp.util;

import java.nio.file.FileSystems;

public class OSUtil {
	
	/**
	 * Cache set by the first getOS call; it stays null when no rule matched, so detection runs
	 * again on the next call.
	 */
	private static OS os = null;
	
	/**
	 * Return the OS for the current environment.
	 * @return the detected OS, or null if it could not be determined
	 */
	public static OS getOS() {
		if (os == null) {
		    String operSys = System.getProperty("os.name").toLowerCase();
	
		    // Darwin is excluded because "darwin" contains "win"; "mac os x" falls through to the
		    // MAC rule.
		    if (operSys.contains("win") && !operSys.contains("darwin"))
		    	os = OS.WINDOWS;
		    else if (operSys.contains("linux") || operSys.contains("nix") || operSys.contains("nux") || operSys.contains("aix"))
		    	os = OS.LINUX;
		    else if (operSys.contains("macos") || operSys.contains("mac os") || operSys.contains("darwin")) 
		    	os = OS.MAC;
		    else if (operSys.contains("sunos") || operSys.contains("solaris")) 
		    	os = OS.SOLARIS;
		    else if (operSys.contains("posix") || FileSystems.getDefault().supportedFileAttributeViews().contains("posix"))
		    	os = OS.POSIX;
		}
	    
	    return os;
	}
	
	public enum OS { WINDOWS, LINUX, MAC, SOLARIS, POSIX, AIX };
}
