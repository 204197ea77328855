/*
 * Deletes one file inside a privileged action: a null parent deletes the child path as given, an
 * empty parent deletes nothing, and otherwise childOf resolves the child under the parent first.
 * run always returns null and ignores whether the deletion succeeded.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.PrivilegedExceptionAction;

final  class DeleteFileAction implements PrivilegedExceptionAction {
	
	final RPApplet applet;
	
	DeleteFileAction(RPApplet applet,String parent,String child)
	{
		this.applet = applet;
		this.parent = parent;
		this.child = child;
	}

	private final String parent;
	private final String child;
	public Object run() throws FileNotFoundException {
		File tempfile = null;
		if (parent == null) {
			tempfile = new File(child);
			tempfile.delete();
			return null;
		}
		tempfile = ((parent.length() == 0) ? null : childOf(parent, child));
		if (tempfile != null) tempfile.delete();
		return null;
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
		// Appending the separator keeps parent /tmp/a from accepting the sibling /tmp/ab, whose
		// canonical path only shares the unterminated prefix.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) throw new FileNotFoundException(child);
		return file;
	}

}
