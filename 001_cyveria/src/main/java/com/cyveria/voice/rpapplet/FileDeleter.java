/*
 * Deletes one file inside a PrivilegedAction. run returns null and keeps File.delete's result for
 * getValue, which stays false until run has been called.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.security.PrivilegedAction;

// Deletes a file and keeps the result

class FileDeleter implements PrivilegedAction {
  private File target;
  private boolean deleted;

  public FileDeleter(File target) {
    this.target = target;
  }

  public Object run() {
    deleted = target.delete();

    return null;
  }

  public boolean getValue() {
    return deleted;
  }
}
