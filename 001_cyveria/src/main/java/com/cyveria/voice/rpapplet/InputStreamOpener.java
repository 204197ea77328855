/*
 * Opens a FileInputStream on a stored path inside a PrivilegedExceptionAction, so a missing or
 * unreadable file reaches the doPrivileged caller wrapped in a PrivilegedActionException, which is
 * how FileStreamBuffer.openInput catches it.
 */
package com.cyveria.voice.rpapplet;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.security.PrivilegedExceptionAction;

final class InputStreamOpener implements PrivilegedExceptionAction {

	final FileStreamBuffer owner;

	InputStreamOpener(FileStreamBuffer owner, String fileToStore) {
		this.owner = owner;
		path = fileToStore; 
	}

	private final String path;

	public Object run() throws FileNotFoundException {
		FileInputStream fis = new FileInputStream(path);
		return fis;
	}
}
