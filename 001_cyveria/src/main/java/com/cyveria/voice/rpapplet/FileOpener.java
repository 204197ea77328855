/*
 * Opens a given File as a RandomAccessFile inside a PrivilegedAction, using a mode string from
 * decrypt. On FileNotFoundException it prints the stack trace and returns null, so callers must
 * test the result before casting it.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.security.PrivilegedAction;

final class FileOpener implements PrivilegedAction {

	private final File file;
	final BufferedAudio owner;

	FileOpener(BufferedAudio owner, File file) {
		this.owner = owner;
		this.file = file;
	}

	public Object run() {
		try {
			return new RandomAccessFile(file, decrypt(""));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	// XOR-decodes an obfuscated string constant
	private static String decrypt(String str) {
		// Empty input is returned as is; otherwise the loop would index past the end of an empty
		// array.
		if (str.length() == 0) return str;
		char[] ca = str.toCharArray();
		int i = 0;
		do {
			int key;
			// The key depends on the index mod 5; for example, index 6 gives 6 % 5 = 1 and key 26.
			switch (i % 5){
			case 0:
				key = 57;
				break;
			case 1:
				key = 26;
				break;
			case 2:
				key = 121;
				break;
			case 3:
				key = 97;
				break;
			default:
				key = 109;
				break;
			}
			ca[i] = (char) (ca[i] ^ key);
			i++;
		} while (i < ca.length);
		return new String(ca);
	}
}
