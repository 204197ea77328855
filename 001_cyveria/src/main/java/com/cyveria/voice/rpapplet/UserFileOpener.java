/*
 * Opens a RandomAccessFile inside a PrivilegedAction. The path is the user directory, a system
 * property and a suffix, and the mode is a string from decrypt. On FileNotFoundException it prints
 * the stack trace and returns null, so callers must test the result.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.security.PrivilegedAction;

final class UserFileOpener implements PrivilegedAction {

	final BufferedAudio owner;

	UserFileOpener(BufferedAudio owner) {
		this.owner = owner;
	}


	public Object run() {
		try {
			// The parts are joined by plain concatenation, so any separator between directory and
			// name has to come from the parts.
			return new RandomAccessFile(
				new File(NativeLibraryLoader.findUserDir() + System.getProperty(decrypt("")) +  	decrypt("")),
			decrypt(""));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	// XOR-decodes an obfuscated string constant
	private static String decrypt(String str) {
		// Empty input is returned unchanged, so the do-while never reads an empty array.
		if (str.length() == 0) return str;
		char[] ca = str.toCharArray();
		int i = 0;
		do {
			int key;
			// For example, index 8 gives 8 % 5 = 3 and key 111.
			switch (i % 5){
			case 0:
				key = 118;
				break;
			case 1:
				key = 124;
				break;
			case 2:
				key = 32;
				break;
			case 3:
				key = 111;
				break;
			default:
				key = 117;
				break;
			}
			ca[i] = (char) (ca[i] ^ key);
			i++;
		} while (i < ca.length);
		return new String(ca);
	}
}
