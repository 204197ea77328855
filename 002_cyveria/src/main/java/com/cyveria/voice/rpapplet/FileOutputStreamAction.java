/*
 * Opens a FileOutputStream on a path as a privileged exception action for FileBuffer. The new
 * stream truncates any existing file, and a FileNotFoundException reaches the caller wrapped in
 * PrivilegedActionException.
 */
package com.cyveria.voice.rpapplet;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.PrivilegedExceptionAction;

/**
 * Class to perform FileOutputStream privileged file opening out.
 */
final class FileOutputStreamAction implements PrivilegedExceptionAction {
  final FileBuffer owner;
   FileOutputStreamAction (FileBuffer owner, String path) {
    this.owner = owner;
    this.path = path;
  }
  public Object run () throws FileNotFoundException {
    return new FileOutputStream (path);
  }
  private final String path;
}
