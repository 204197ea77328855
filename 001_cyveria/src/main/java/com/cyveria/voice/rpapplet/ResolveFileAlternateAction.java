/*
 * Resolves a child name against an optional parent directory inside a privileged action, with the
 * same rules as ResolveFileAction: a null parent gives the child path, an empty parent gives null,
 * and anything else must canonicalise to the parent or a path under it.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.PrivilegedExceptionAction;

final  class ResolveFileAlternateAction implements PrivilegedExceptionAction {

	final RPApplet applet;
	
	ResolveFileAlternateAction(RPApplet applet,String parent,String child)
	{
		this.applet = applet;
		this.parent = parent;
		this.child = child;
	}

	private final String parent;
	private final String child;
	public Object run() throws FileNotFoundException {
		if (parent == null) return new File(child);
		return ((parent.length() == 0) ? null : childOf(parent, child));
	}

	private static File childOf(String parent, String child) throws FileNotFoundException {
		File file = new File(parent, child);
		String basePath;
		String filePath;
		try {
			basePath = new File(parent).getCanonicalPath();
			filePath = file.getCanonicalPath();
		} catch (IOException e) {
			throw new FileNotFoundException(child);
		}
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		// Example: parent /data and child ../etc/x canonicalise to /etc/x, which lacks the prefix
		// /data/ and is rejected.
		if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) throw new FileNotFoundException(child);
		return file;
	}

}
