package com.calrerel.java.suapp.posix;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.calrerel.java.suapp.exception.SudoNotSuccessfulException;

/**
 * Starts the current java program again under <i>sudo</i> on a POSIX system.
 */
public class PosixSudo {

	/**
	 * Runs the current java command line under sudo and waits for it.
	 * @param args the program arguments
	 * @return the exit status of the new process
	 * @throws SudoNotSuccessfulException if the process could not be run
	 */
	public int run(final String[] args) throws SudoNotSuccessfulException {
		final List<String> command = new ArrayList<String>();
		command.add("sudo");
		command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
		// started with -jar, the command line begins with the jar path (the class path), which may hold spaces
		final String commandLine = System.getProperty("sun.java.command") + " ";
		final String classPath = System.getProperty("java.class.path");
		final String main = commandLine.startsWith(classPath + " ") ? classPath : commandLine.split(" ")[0];
		if (main.endsWith(".jar")) {
			command.add("-jar");
		} else {
			command.add("-cp");
			command.add(System.getProperty("java.class.path"));
		}
		command.add(main);
		command.addAll(Arrays.asList(args));
		try {
			return new ProcessBuilder(command).inheritIO().start().waitFor();
		} catch (final IOException | InterruptedException e) {
			throw new SudoNotSuccessfulException();
		}
	}
}
