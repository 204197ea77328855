/*
 * Accepts a file only when its name starts with a fixed decoded string, so the listing in
 * DirectoryCleanupAction picks out only those files as deletion candidates.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.io.FileFilter;

class PrefixFileFilter
    implements FileFilter
{
    public boolean accept (File file)
    {
        // The prefix is decoded again on every call, and startsWith is case-sensitive, unlike the
        // case-insensitive library path comparison in DirectoryCleanupAction.
        boolean ok = file.getName ().startsWith (decode (""));
        if (ok)
            return true;
        else
            return false;
    }

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decode (String s)
    {
        // Each character is XORed with a key cycling over five values by index mod 5; XOR undoes
        // itself, so encoding and decoding are the same step.
        char[] chars = s.toCharArray ();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 26;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 69;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 28;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String (chars);
    }
}
