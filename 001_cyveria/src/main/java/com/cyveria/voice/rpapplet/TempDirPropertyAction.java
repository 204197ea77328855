/*
 * Reads the system temporary-directory property in a privileged action. findUserDir falls back to
 * it when its own directory can not be created, and then appends a separator to the result.
 */
package com.cyveria.voice.rpapplet;

import java.io.FileNotFoundException;
import java.security.PrivilegedExceptionAction;

final class TempDirPropertyAction implements PrivilegedExceptionAction {
	public Object run() throws FileNotFoundException {
		return System.getProperty(decode(""));
	}

	// XORs each character with a key chosen by its position
	private static String decode(String s) {
		// Returning an empty input unchanged keeps the do-while from indexing an empty array.
		if (s.length() == 0) return s;
		char ach[] = s.toCharArray();
		int i = 0;
		do {
			char ch = ach[i];
			switch (i % 5) {
						 default:
						 ach[i] = (char) (ch ^ 92);
						 break;
						 case 2:
						 ach[i] = (char) (ch ^ 100);
						 break;
						 case 0:
						 ach[i] = (char) (ch ^ 78);
						 break;
						 case 1:
						 ach[i] = (char) (ch ^ 61);
						 break;
						 case 3:
						 ach[i] = (char) (ch ^ 105);
						 break;
			}
			i++;
		} while (i < ach.length);

		return new String(ach);
	}

}
