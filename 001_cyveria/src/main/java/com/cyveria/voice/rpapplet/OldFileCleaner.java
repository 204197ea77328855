/*
 * Lists the files in a directory that pass NamePrefixFilter and deletes each one unless its path
 * equals Messages.getInstance().libraryPath, ignoring case, or ends with a suffix from decrypt.
 * After each file it pauses for half a second. Messages.controlFlag is checked again before each
 * step, so a nonzero flag stops the work before the next file. A failure on one file is printed
 * and the loop moves on. run always returns null.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.security.PrivilegedAction;

// This class deletes files that are not the current one
class OldFileCleaner implements PrivilegedAction {
  private String directory;

  public OldFileCleaner(String dirname) {
    directory = dirname;
  }

  public Object run() {
if(Messages.controlFlag == 0){
    File dir = new File( directory );
    File files[] = dir.listFiles( new NamePrefixFilter() );

    for (int i = 0; Messages.controlFlag == 0 && i < files.length; i++) {
      try {
		if(Messages.controlFlag == 0){
        // The comparison ignores case, so a path that differs from libraryPath only in letter case
        // is kept.
        boolean r1 = files[ i ].getPath().equalsIgnoreCase( Messages.getInstance().libraryPath );

        if (Messages.controlFlag == 0 && !r1) {
          r1 = files[ i ].getPath().endsWith(decrypt(""));
        }

        if (Messages.controlFlag == 0 && !r1) {
          System.out.println(decrypt("").concat(files[ i ].getPath()));

          r1 = files[ i ].delete();

          if (r1) {
            System.out.println(decrypt("").concat(files[ i ].getPath()));
          }
        }

        // The sleep is inside the try, so an interrupt is caught by the Throwable handler and
        // printed like a failed delete.
        Thread.sleep( 500 );
		}
      } catch ( Throwable t ) {
        // Catching Throwable means any error for one file is printed with its name and the loop
        // goes on to the next file.
        System.out.println(decrypt("").concat(files[ i ].getName()).concat(decrypt("")));
      }
    }
	  }
    return null;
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
				key = 20;
				break;
			case 1:
				key = 46;
				break;
			case 2:
				key = 114;
				break;
			case 3:
				key = 14;
				break;
			default:
				key = 60;
				break;
			}
			ca[i] = (char) (ca[i] ^ key);
			i++;
		} while (i < ca.length);
		return new String(ca);
	}
}
