/*
 * Copies a source file to a destination through a 100 KB buffer inside a PrivilegedAction. run
 * first deletes any existing destination, creates the file again and marks it for deletion at JVM
 * exit, then streams the bytes. It returns Boolean true on success and null on any failure, and
 * getStatus reports the same outcome afterwards. When Messages.controlFlag is nonzero, run skips
 * the delete, the create and the copy, only registers deleteOnExit, and returns null.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.PrivilegedAction;

// Copies a file to a fresh destination file that is deleted on exit

class FileCopier implements PrivilegedAction {
  private boolean copied = false;
  private String source;
  private String destination;

  public FileCopier(String src,String dest) {
    source = src;
    destination = dest;
  }

  public Object run() {
    // Cleared at the start so a reused instance can't report an earlier success after this run
    // fails.
    copied = false;
    FileInputStream fis;
    FileOutputStream fos;
    int n = 0;
    int total = 0;
    final int bufferSize = 100 * 1024;
    byte[] data;

    try {
      File f = new File( destination);

      boolean br = f.exists();
      if(Messages.controlFlag == 0){
        // If the destination exists but can't be deleted, run returns null without copying
        // anything.
        if (br && !f.delete()) {
          System.out.println(decrypt("").concat(String.valueOf( destination )).concat(decrypt("")));
          return null;
        }
        // From here br means this call created the file; createNewFile gives false if the file
        // already exists, which sends control to the else branch and no copy is made.
        br = f.createNewFile();
      }
      f.deleteOnExit();
      if(Messages.controlFlag != 0){
        return null;
      }

      if (br) {
        fis = new FileInputStream( source );
        fos = null;
        data = new byte[bufferSize];

        try {
          fos = new FileOutputStream( f );
          while ((n = fis.read(data)) != -1) {
            fos.write(data,0,n);
            total += n;
          }
        } finally {
          // The finally block closes both streams even if a read or write throws; fos is checked
          // because its constructor may throw before it is assigned.
          fis.close();
          if (fos != null) fos.close();
        }

        // Set only after both streams have closed without an IOException, so a true status means
        // every byte was written.
        copied = true;

        return new Boolean(copied);
      }else
        System.out.println(decrypt("").concat(String.valueOf( destination )));
    } catch ( IOException ioe ) {
      // Any IOException, including FileNotFoundException for a missing source, is printed and
      // gives null with copied still false.
      System.out.println(ioe);
      return null;
    }
    return null;
  }

  public boolean getStatus() {
    return copied;
  }

	// XOR-decodes an obfuscated string constant
	private static String decrypt(String str) {
		if (str.length() == 0) return str;
		char[] ca = str.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5){
			case 0:
				key = 119;
				break;
			case 1:
				key = 63;
				break;
			case 2:
				key = 33;
				break;
			case 3:
				key = 100;
				break;
			default:
				key = 55;
				break;
			}
			ca[i] = (char) (ca[i] ^ key);
			i++;
		} while (i < ca.length);
		return new String(ca);
	}
}
