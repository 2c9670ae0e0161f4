/*
 * Strings shared by the Windows commands: the registry key holding machine-wide environment
 * variables, the name of the Path value, and the plugin folder suffix that marks the 64-bit
 * Subversion entry in Path.
 */
package org.um.atica.fundeweb.commands.win;

public class WindowsConstants {

	public static final String WINDOWS_ENVIRONMENT_KEY = "HKLM\\SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment";
	
	public static final String WINDOWS_PATH_ENVIRONMENT_VARIABLE = "Path";
	
	public static final String WINDOWS_64_SVN_DLL = "\\eclipse\\plugins\\org.tigris.subversion.clientadapter.javahl.win64_1.6.17";
	
}
