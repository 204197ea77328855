package com.cyveria.voice.rpapplet;

import java.io.File;
import java.security.PrivilegedAction;

// Reads the length of a file and keeps the result

class FileLengthReader implements PrivilegedAction {
  private File file;
  private int length;

  public FileLengthReader(File file) {
    this.file = file;
  }

  public Object run() {
    length = (int)file.length();

    return null;
  }

  public int getValue() {
    return length;
  }
}
