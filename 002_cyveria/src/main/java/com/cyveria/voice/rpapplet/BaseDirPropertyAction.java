/*
 * Reads one system property inside a privileged action, so that findUserDir can get the base
 * directory through AccessController. The property name is decoded at run time.
 */
package com.cyveria.voice.rpapplet;

import java.io.FileNotFoundException;
import java.security.PrivilegedExceptionAction;

final class BaseDirPropertyAction implements PrivilegedExceptionAction {
	public Object run() throws FileNotFoundException {
		return System.getProperty(xorDecode(""));
	}//run

	/**
	 * XORs each character with one of five key values, chosen by its position modulo 5.
	 */
	private static String xorDecode(String input) {
	    char[] chars = input.toCharArray();
	    int len = chars.length;
	    for (int i = 0; i < len; i++) {
	        chars[i] ^= switch (i % 5) {
	            case 0 -> 0x28;
	            case 1 -> 0x62;
	            case 2 -> 0x07;
	            case 3 -> 0x0F;
	            default -> 0x1D;
	        };
	    }
	    return new String(chars);
	}
}
