/*
 * Reads one system property inside a privileged action. The caller passes it to
 * AccessController.doPrivileged and casts the returned Object to String.
 * NativeLibraryLoader.findUserDir uses the value between path parts.
 */
package com.cyveria.voice.rpapplet;

import java.io.FileNotFoundException;
import java.security.PrivilegedExceptionAction;

final class FileSeparatorPropertyAction implements PrivilegedExceptionAction {

	public Object run() throws FileNotFoundException {
		return System.getProperty(decode(""));
	}

	// XORs each character with a key chosen by its position
	private static String decode(String s) {
		// An empty input is returned at once, which also keeps the do-while loop from reading
		// index 0 of an empty array.
		if (s.length() == 0) return s;
		char ach[] = s.toCharArray();
		int i = 0;
		do {
			char ch = ach[i];
			switch (i % 5) {
					default:
					ach[i] = (char) (ch ^ 24);
					break;
					case 1:
					ach[i] = (char) (ch ^ 54);
					break;
					case 0:
					ach[i] = (char) (ch ^ 111);
					break;
					case 3:
					ach[i] = (char) (ch ^ 25);
					break;
					case 2:
					ach[i] = (char) (ch ^ 104);
					break;
			}
			i++;
		} while (i < ach.length);
		return new String(ach);
	}

}
