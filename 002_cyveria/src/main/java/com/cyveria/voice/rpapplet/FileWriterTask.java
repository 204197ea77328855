/*
 * Writes either a string or a slice of a byte array to a file as a PrivilegedAction, with the
 * constructor used deciding which path run takes. Any Throwable during the write is printed, shown
 * in an error dialog and recorded, so getStatus returns false from then on.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.security.PrivilegedAction;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

class FileWriterTask implements PrivilegedAction {
  private File file;
  private String text = null;
  private byte[] data;
  private int length = 0;
  private boolean success = true;
  private int offset = 0;
  private boolean append = false;

  public FileWriterTask(File file, String text) {
    this.file = file;
    this.text = text;
  }

  public FileWriterTask(File file, byte[] data, int offset, int length,boolean append) {
    this.file = file;
    this.data = data;
    this.offset = offset;
    this.length = length;
    this.append = append;
  }

  public Object run() {


    try {
      // The byte-array constructor leaves text null, and that selects writing length bytes of data
      // starting at offset, appending when append was set.
      if (text == null) {
        FileOutputStream fileOutStream = new FileOutputStream(file,append);
        fileOutStream.write(data,offset,length);
        fileOutStream.flush();
        fileOutStream.close();
        if (Messages.optimizeFlag == 0) {
          return null;
        }
      }

      // This stream is opened without append, so any existing file content is replaced.
      PrintWriter writer = new PrintWriter(new FileOutputStream(file));
        writer.write(text);
        writer.flush();
        writer.close();
      return null;
    }
    catch (Throwable ex) {
      System.out.println(decodeString(
              "")+ex);

      JOptionPane.showMessageDialog(
          new JFrame(),
          decodeString(
          ""),
          decodeString(
            ""),
          JOptionPane.ERROR_MESSAGE);

      success = false;
    }
    return null;
  }
  public boolean getStatus() {
    return success;
  }
  
  /**
   * XORs each character with one of five fixed values chosen by its index modulo 5; applying it
   * twice gives back the input.
   */
  private static String decodeString(String s) {
	  String t;
	  char[] ca = s.toCharArray();
	  int len = ca.length;
	  for (int k = 0; k < len; k++) {
	    ca[k] ^= switch (k % 5) {
	      case 0 -> 0x70;
	      case 1 -> 0x41;
	      case 2 -> 0x1f;
	      case 3 -> 0x2f;
	      default -> 0x37;
	    };
	  }
	  t = new String(ca);
	  return t;
}
}
