/*
 * Deletes the file at a path as a privileged exception action and returns File.delete's result as
 * a Boolean. A missing or undeletable file yields false rather than an exception.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.PrivilegedExceptionAction;

/**
 * Class to perform privileged file deletion.
 */
final class PathDeleteAction implements PrivilegedExceptionAction {
  final FileBuffer owner;
   PathDeleteAction (FileBuffer owner, String path) {
    this.owner = owner;
    this.path = path;
  }
  public Object run () throws FileNotFoundException {
    boolean ok = new File (path).delete ();
    return new Boolean (ok);
  }
  private final String path;
}
