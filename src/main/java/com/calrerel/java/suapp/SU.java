package com.calrerel.java.suapp;

import java.util.logging.Logger;

import com.calrerel.java.suapp.exception.SudoNotSuccessfulException;
import com.calrerel.java.suapp.linux.LinuxSudo;
import com.calrerel.java.suapp.linux.LinuxSuperUserDetector;
import com.calrerel.java.suapp.posix.PosixSudo;
import com.calrerel.java.suapp.posix.PosixSuperUserDetector;
import com.calrerel.java.suapp.util.OSUtil;

/**
 * Runs a {@link SuperUserApplication} with super user privileges: in this process when it
 * already has them, otherwise in a new process started under the OS's <i>sudo</i>.
 * On an OS without a detector (Windows) the process is taken as it is.
 */
public class SU {

	private static Logger log = Logger.getLogger(SU.class.getName());

	/** If set, the process is not ended after the application has run (it keeps running, e.g. a window). */
	public static boolean daemon = false;

	/** If set, what SU does is logged. */
	public static boolean debug = false;

	/**
	 * @return true if the current process runs as super user, or if the OS has no detector
	 */
	public static boolean isSuperUser() {
		final ISuperUserDetector detector = getDetector();
		return detector == null || detector.isSuperUser();
	}

	/**
	 * Runs the application as super user.
	 * @param application the application
	 * @param args its arguments
	 * @throws SudoNotSuccessfulException if the program could not be started under sudo
	 */
	public static void run(final SuperUserApplication application, final String[] args) throws SudoNotSuccessfulException {
		final int result;
		if (isSuperUser()) {
			debug("Running as super user in this process");
			result = application.run(args);
			if (daemon) {
				return;
			}
		} else {
			debug("Not super user: starting the program again under sudo");
			result = (OSUtil.getOS() == OSUtil.OS.LINUX ? new LinuxSudo() : new PosixSudo()).run(args);
		}
		debug("Ending with status " + result);
		System.exit(result);
	}

	private static ISuperUserDetector getDetector() {
		final OSUtil.OS os = OSUtil.getOS();
		if (os == null || os == OSUtil.OS.WINDOWS) {
			return null;
		}
		return os == OSUtil.OS.LINUX ? new LinuxSuperUserDetector() : new PosixSuperUserDetector();
	}

	private static void debug(final String message) {
		if (debug) {
			log.info(message);
		}
	}
}
