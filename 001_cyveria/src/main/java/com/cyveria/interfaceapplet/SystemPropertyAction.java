/*
 * Reads the value of a single system property, whose name comes from a decoded string. As a
 * PrivilegedAction, it can be passed to AccessController.doPrivileged so that the read is checked
 * against this code's own permissions.
 */
package com.cyveria.interfaceapplet;

import java.security.PrivilegedAction;

//============================================================================================
//----------------- CLASS USED TO RETRIEVE SYSTEM PROPERTY FROM AN APPLET. -------------------
//============================================================================================
final class SystemPropertyAction implements PrivilegedAction {

    final InterfaceApplet applet;

    //----------------------------------------------------------------------------------------
    SystemPropertyAction(InterfaceApplet interfaceapplet) {
        applet = interfaceapplet;
    }

    //----------------------------------------------------------------------------------------
    public Object run() {
        // System.getProperty returns null when the property is not set, and that null is returned
        // unchanged as the result of run.
        return System.getProperty(decode(""));
    }

    //----------------------------------------------------------------------------------------
    // Decodes a string by XOR-ing each character with a repeating five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        // The key index is i % 5, so index 3 uses key 27 and index 5 wraps back to key 50;
        // applying the same XOR twice restores a character.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 50;
                    break;
                case 1:
                    key = 30;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 27;
                    break;
                default:
                    key = 9;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

}
