/*
 * Checks under AccessController that a File names an existing directory and, if so, stores the
 * names in it that pass SuffixFilter, which getList returns afterwards. run always returns null,
 * so the caller must run it through doPrivileged before calling getList.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.security.PrivilegedAction;

class DirectoryListAction
    implements PrivilegedAction
{
    private boolean ok;
    private File directory;
    private String[] list;

    public DirectoryListAction(File directory)
    {
        this.directory = directory;
    }
    
    public Object run ()
    {
        try {
            // check if the directory exists
            if (!directory.exists ()) {
                System.out.println (decode ("")
                    + directory.getName ()
                    + decode (""));
                ok = false;
                return null;
            }
            if (!directory.isDirectory ()) {
                System.out.println (decode ("")
                    + directory.getName ()
                    + decode (""));
                ok = false;
                return null;
            }
        
            // get the resource list, given suffix filter
            list = directory.list (new SuffixFilter ());
            return null;
        }
        catch (Exception ex) {
            System.out.println (decode ("") + ex);
        }
        ok = false;
        return null;
    }
    
    /**
     * Null until run has found a directory; File.list may also return null if reading the
     * directory fails.
     */
    public String[] getList ()
    {
        return list;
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
                    key = 34;
                    break;
                case 1:
                    key = 29;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 66;
                    break;
                default:
                    key = 33;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String (chars);
    }
}
