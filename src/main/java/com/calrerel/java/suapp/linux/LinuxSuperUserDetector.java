/*
 * Linux super-user detection; inherits every behaviour from PosixSuperUserDetector unchanged.
 */
package com.calrerel.java.suapp.linux;

import com.calrerel.java.suapp.posix.PosixSuperUserDetector;

public class LinuxSuperUserDetector extends PosixSuperUserDetector {

}
