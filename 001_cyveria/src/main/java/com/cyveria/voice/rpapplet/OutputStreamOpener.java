/*
 * Opens a FileOutputStream on a stored path inside a PrivilegedExceptionAction. The stream starts
 * writing at byte zero and truncates any existing file, and a FileNotFoundException reaches the
 * doPrivileged caller wrapped in a PrivilegedActionException.
 */
package com.cyveria.voice.rpapplet;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.PrivilegedExceptionAction;

final class OutputStreamOpener implements PrivilegedExceptionAction {

	OutputStreamOpener(FileStreamBuffer owner, String fileToStore) {
		this.owner = owner;
		path = fileToStore;
	}

	final FileStreamBuffer owner;
	private final String path;

	public Object run() throws FileNotFoundException {
		FileOutputStream fos = new FileOutputStream(path);
		return fos;
	}
}
