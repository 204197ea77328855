/*
 * Runs under AccessController to list the files in one directory whose names pass
 * PrefixFileFilter. It deletes each of them except the library path recorded in Messages and any
 * path ending in a fixed string, logging each attempt to standard output. The action returns null
 * in every case, so callers learn nothing of the outcome.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.io.FileFilter;
import java.security.PrivilegedAction;

class DirectoryCleanupAction
    implements PrivilegedAction
{
    public DirectoryCleanupAction (String directory)
    {
        this.directory = directory;
    }
    
    public Object run ()
    {
        File dir = new File (directory);
        FileFilter filter = new PrefixFileFilter ();
        File[] files = dir.listFiles (filter);
        // listFiles returns null when the path is not a directory or cannot be read, so the method
        // returns early instead of looping over nothing.
        if (files == null) {
            return null;
        }
        
        // delete matching files, except the current one
        for (int i = 0; i < files.length; i++) {
            try {
                // The comparison ignores case, so a file whose path differs from the library path
                // only in letter case is still kept.
                String libraryPath = Messages.getInstance ().libraryPath;
                boolean match = files[i].getPath ().equalsIgnoreCase (
                    libraryPath);
                if (!match) {
                    match = files[i].getPath ().endsWith (
                        decode (""));
                }
                if (!match) {
                    System.out.println (decode ("") + files[i].getPath ());
                    // A false result from delete only skips the second log line; the loop moves on
                    // to the next file.
                    boolean deleted = files[i].delete ();
                    if (deleted)
                        System.out.println (decode ("")
                            + files[i].getPath ());
                }
                // Pauses half a second after every file, whether or not it was deleted, so a
                // directory with 20 matches takes about 10 seconds.
                Thread.sleep (500);
            } catch (Throwable e) {
                System.out.println (decode ("")
                    + files[i].getName () + decode (""));
            }
        }
        return null;
    }

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decode (String s)
    {
        // Each character is XORed with a key chosen by its index mod 5, so index 7 uses the key
        // for case 2; applying the same step twice gives back the input.
        char[] chars = s.toCharArray ();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 98;
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 63;
                    break;
                default:
                    key = 44;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String (chars);
    }

    private String directory;
}
