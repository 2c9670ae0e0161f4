/*
 * Windows version of CommandFactory: each method returns a new command for its operation and
 * passes its arguments through unchanged. executeProgram uses the three-argument
 * ExecutableProgramCommand constructor, so programs started through this factory are not waited
 * for.
 */
package org.um.atica.fundeweb.commands.win;

import org.um.atica.fundeweb.commands.Command;
import org.um.atica.fundeweb.commands.CommandFactory;

public class WindowsCommandFactory extends CommandFactory {

	@Override
	public Command createSymbolicLink(String installPath, String sourcePath, String targetPath) {
		return new CreateSymbolicLinkCommand(installPath, sourcePath, targetPath);
	}

	@Override
	public Command createDirectAccess(String version, String workspace) {
		return new CreateDirectAccessCommand(version, workspace);
	}

	@Override
	public Command createEnvironmentVariable(String ruta, String versionPadre) {
		return new CreateEnvironmentVariableCommand(ruta, versionPadre);
	}

	@Override
	public Command deleteEnvironmentVariable() {
		return new DeleteEnvironmentVariableCommand();
	}

	@Override
	public Command executeProgram(String directorio, String ejecutable, String[] environment) {
		return new ExecutableProgramCommand(directorio, ejecutable, environment);
	}

}
