/*
 * Replaces a target file with a byte-for-byte copy of a source file under AccessController and
 * marks the target for deletion when the JVM exits. run returns a true Boolean, and sets the
 * status read by getStatus, only when the copy completes. Any failure logs a message and returns
 * null with the status left false.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.PrivilegedAction;

class FileCopyAction
    implements PrivilegedAction
{
    public FileCopyAction (String sourcePath, String targetPath)
    {
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
    }
    
    public Object run ()
    {
        // Cleared first so that a failed rerun does not report an earlier success.
        copied = false;
        try {
            // replace the target file with a new empty one
            File targetFile = new File (targetPath);
            // An existing target that cannot be deleted aborts the copy and leaves the old file in
            // place.
            if (targetFile.exists ()) {
                boolean deleted = targetFile.delete ();
                if (!deleted) {
                    System.out.println (decode ("") + targetPath + decode (""));
                    return null;
                }
            }
            boolean created = targetFile.createNewFile ();
            // deleteOnExit is registered before createNewFile's result is checked, so the path is
            // removed at JVM exit either way.
            targetFile.deleteOnExit ();
            if (!created) {
                System.out.println (decode ("") + targetPath);
                return null;
            }
            
            // copy the source file to the target file
            FileInputStream fis = new FileInputStream (sourcePath);
            FileOutputStream fos = null;
            int totalBytes = 0;
            int numBytes = 0;
            // Copies in 100 KB chunks; a 250 KB source takes reads of 102400, 102400 and 51200
            // bytes before read returns -1.
            byte[] buffer = new byte [100 * 1024];
            try {
                fos = new FileOutputStream (targetFile);
                for (;;) {
                    numBytes = fis.read (buffer);
                    if (numBytes == -1)
                        break;
                    fos.write (buffer, 0, numBytes);
                    totalBytes += numBytes;
                }
            } finally {
                fis.close ();
                if (fos != null)
                    fos.close ();
            }
            copied = true;
            return new Boolean (copied);
        } catch (IOException ex) {
            System.out.println (ex);
        }
        return null;
    }
    
    public boolean getStatus ()
    {
        return copied;
    }

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decode (String s)
    {
        // Same XOR scheme as the other decode methods, with its own five keys cycling by index mod
        // 5.
        char[] chars = s.toCharArray ();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 37;
                    break;
                case 3:
                    key = 10;
                    break;
                default:
                    key = 65;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String (chars);
    }
    
    private boolean copied = false;
    private String sourcePath;
    private String targetPath;
}
