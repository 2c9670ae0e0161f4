/*
 * Linux sudo handling; inherits every behaviour from PosixSudo unchanged.
 */
package com.calrerel.java.suapp.linux;

import com.calrerel.java.suapp.posix.PosixSudo;

public class LinuxSudo extends PosixSudo {

}
