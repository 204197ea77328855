/*
 * Wraps the creation of a File from one path string in a PrivilegedExceptionAction. run() builds
 * the object and performs no filesystem operation.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.PrivilegedExceptionAction;

final class PathFileAction2 implements PrivilegedExceptionAction {
  final RPApplet applet;
  private final String path;

  PathFileAction2(RPApplet applet, String path) {
    this.applet = applet;
    this.path = path;
  }

  public Object run() throws FileNotFoundException {  
    return new File(path);
  }
}
