/*
 * Deletes a file named by a parent path and a child name inside a PrivilegedExceptionAction. run()
 * returns null on every path. With a null parent the child path is deleted directly. With a
 * non-empty parent, the file is deleted only if its canonical path lies inside the parent
 * directory.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.PrivilegedExceptionAction;

final class ParentChildFileDeleter implements PrivilegedExceptionAction {
  final RPApplet applet;
  private final String parent;
  private final String child;

  ParentChildFileDeleter(RPApplet applet,   
                                      String parent, String child) {
    this.applet = applet;
    this.parent = parent;
    this.child = child;
  }

  public Object run() throws FileNotFoundException {
	  if(Messages.optimizeFlag!=0);
	  File  f1=null;
	  
	  while (Messages.optimizeFlag==0) {
		  if(parent==null) {
			  f1 = new File(child);
		      f1.delete();
		      return null;
          } 
	      break;	  
      }

      while (Messages.optimizeFlag==0) {
	      if(parent.length()!=0)
		      f1=new File(parent,child);
		  break;	  
      }
      if (f1 == null || !isWithin(new File(parent), f1))
    	  return null;
      f1.delete();
  return null;
  }

  /**
   * Canonical paths resolve "." and ".." segments and symbolic links before the prefix test. The
   * added separator makes a base of /data accept /data/x but reject /data2/x. An IOException
   * counts as outside.
   */
  private static boolean isWithin(File base, File file) {
	  try {
		  String basePath = base.getCanonicalPath();
		  if (!basePath.endsWith(File.separator))
			  basePath += File.separator;
		  return file.getCanonicalPath().startsWith(basePath);
	  } catch (IOException e) {
		  return false;
	  }
  }

}
