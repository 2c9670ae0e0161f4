package com.calrerel.java.suapp.posix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import com.calrerel.java.suapp.ISuperUserDetector;

/**
 * Detects super user privileges on a POSIX system: the effective user id is 0.
 */
public class PosixSuperUserDetector implements ISuperUserDetector {

	@Override
	public boolean isSuperUser() {
		try {
			final Process process = new ProcessBuilder("id", "-u").start();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
				return "0".equals(reader.readLine());
			}
		} catch (final IOException e) {
			return false;
		}
	}
}
