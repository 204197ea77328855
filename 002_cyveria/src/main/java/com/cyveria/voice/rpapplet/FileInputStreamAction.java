/*
 * Opens a FileInputStream on a path as a privileged exception action. FileBuffer's doPrivileged
 * call therefore receives either the stream or a FileNotFoundException wrapped in
 * PrivilegedActionException.
 */
package com.cyveria.voice.rpapplet;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.security.PrivilegedExceptionAction;

/**
 * Class to perform FileInputStream privileged file opening in.
 */
final class FileInputStreamAction implements PrivilegedExceptionAction {
  final FileBuffer owner;
   FileInputStreamAction (FileBuffer owner, String path) {
    this.owner = owner;
    this.path = path;
  }
  public Object run () throws FileNotFoundException {
    return new FileInputStream (path);
  }
  private final String path;
}
