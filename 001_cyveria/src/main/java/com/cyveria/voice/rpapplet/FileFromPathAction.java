/*
 * Wraps a path string in a File inside a privileged action; run does no existence or containment
 * check and only builds the File object.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.PrivilegedExceptionAction;

final class FileFromPathAction implements PrivilegedExceptionAction {
	
	final RPApplet applet;
	
	FileFromPathAction(RPApplet applet, String path)
	{
		this.applet = applet;
		this.path = path;
	}

	private final String path;
	public Object run() throws FileNotFoundException {
		return new File(path);
	}

}
