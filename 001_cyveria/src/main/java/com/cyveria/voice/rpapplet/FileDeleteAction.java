/*
 * Deletes the file at a stored path as a PrivilegedExceptionAction and returns Boolean true only
 * if File.delete succeeds; it also keeps the FileStreamBuffer that created it.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.PrivilegedExceptionAction;

final class FileDeleteAction implements PrivilegedExceptionAction {

	FileDeleteAction(FileStreamBuffer owner, String fileName) {
		this.owner = owner;
		path = fileName;
	}

	final FileStreamBuffer owner;

	private final String path;

	public Object run() throws FileNotFoundException {
		File f = new File(path);
		// False covers both a missing file and one that couldn't be removed; neither case throws.
		return new Boolean(f.delete());
	}

}
