package com.cyveria.voice.rpapplet;

import java.io.FileNotFoundException;
import java.security.PrivilegedExceptionAction;

/**
 * Looks up a system property whose name is kept encoded. decode() restores the name before the
 * lookup, and the result may be null if the property is unset.
 */
final class FileSeparatorPropertyAction implements PrivilegedExceptionAction {

	/**
	 * Reads a system property and returns it.
	 * 
	 * @return String containing the property value.
	 */
	public Object run() throws FileNotFoundException {
		String str = decode("");
		String lib_path = System.getProperty(str);
		return lib_path;
	}

	/**
	 * XORs each char with a five-char repeating key, so running it twice gives back the input.
	 */
	private static String decode(String s) {
		char[] ac = s.toCharArray();
		int i = 0;
		// the key is applied at least once, so the input must not be empty
		do {
			char c;
			switch (i % 5) {
			case 0:
				c = 'p';
				break;
			case 1:
				c = '\036';
				break;
			case 2:
				c = 'L';
				break;
			case 3:
				c = 'g';
				break;
			default:
				c = '\023';
				break;
			}
			ac[i] = (char) (ac[i] ^ c);
		} while (++i < ac.length);
		return new String(ac);
	}
}
