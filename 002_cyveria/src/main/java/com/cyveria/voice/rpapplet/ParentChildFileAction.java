/*
 * Builds a File from a parent path and a child name inside a PrivilegedExceptionAction. When
 * Messages.optimizeFlag is 0, a null parent gives new File(child) and a non-empty parent gives new
 * File(parent, child).
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.PrivilegedExceptionAction;

final class ParentChildFileAction implements PrivilegedExceptionAction {
  final RPApplet applet;
  private final String parent;
  private final String child;

  ParentChildFileAction(RPApplet applet,   
                                      String parent, String child) {
    this.applet = applet;
    this.parent = parent;
    this.child = child;
  }

  public Object run() throws FileNotFoundException {
	  if(Messages.optimizeFlag!=0);
	  File  f1=null;
	  
	  while(Messages.optimizeFlag==0) {
		  if(parent==null)  
			  return new File(child);
		  break;
	  }
     
	  while(Messages.optimizeFlag==0) {
		  // An empty parent leaves f1 null, so run() returns null rather than a File resolved
		  // against the default parent directory.
		  if(parent.length()!=0)
			  f1=new File(parent,child);
		  break;	  
	  }
	  return f1; 
  }

}
