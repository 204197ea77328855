/*
 * Shows a Swing file chooser as a PrivilegedAction and records the file the user approves. The
 * constructor fixes the mode, open for MODE_OPEN and save for any other value; run shows the
 * matching dialog and always returns null. Callers read the outcome through getSelectedFile
 * afterwards, which stays null until a choice is approved.
 */
package com.cyveria.interfaceapplet;

import java.io.File;
import java.security.PrivilegedAction;

import javax.swing.JFileChooser;

public class SelectFile
implements PrivilegedAction {
    public static final int MODE_SAVE = 1;
    public static final int MODE_OPEN = 2;
    private boolean chosen;
    private File selectedFile;
    /**
     * Any value other than 2 leads run to show the save dialog.
     */
    private int mode = 1;

    public SelectFile(int mode) {
        this.mode = mode;
    }

    /**
     * Exceptions thrown while building or showing the chooser are caught and printed, leaving
     * selectedFile unchanged.
     */
    public Object run() {
        int flag = Messages.stateFlag;
        try {
            JFileChooser jFileChooser = new JFileChooser();
            jFileChooser.setFileFilter(new ExtensionFileFilter());
            int dialogResult = -100;
            int mode = this.mode;
            int choice;
            if (flag == 0) {
                if (mode == 2) {
                    choice = jFileChooser.showOpenDialog(null);
                    if (flag != 0) {
                        mode = jFileChooser.showSaveDialog(null);
                        choice = mode;
                    }
                } else {
                    mode = jFileChooser.showSaveDialog(null);
                    choice = mode;
                }
            } else {
                choice = mode;
            }
            // 0 is JFileChooser.APPROVE_OPTION; cancel or error leaves the field untouched, so a
            // cancelled later run keeps a file chosen by an earlier run.
            if (choice == 0) {
                this.selectedFile = jFileChooser.getSelectedFile();
            }
        }
        catch (Exception e) {
            System.out.println(SelectFile.decryptString("") + e);
        }
        return null;
    }

    public File getSelectedFile() {
        return this.selectedFile;
    }

    // Decodes an obfuscated string constant with a rotating XOR key.
    private static String decryptString(String string) {
        // Empty input is returned unchanged; otherwise each character is XORed with one of five
        // fixed values picked by its position modulo 5, so applying the method twice restores the
        // input.
        if (string.length() == 0) return string;
        char[] chars = string.toCharArray();
        int length = chars.length;
        int position = 0;
        boolean checkEnd = length > 1;
        while (true) {
            if (checkEnd) {
                if (position >= length) {
                    return new String(chars);
                }
                checkEnd = false;
                continue;
            }
            char[] target = chars;
            int index = position;
            while (true) {
                char current = target[index];
                int key;
                switch (position % 5) {
                    case 0: {
                        key = 73;
                        break;
                    }
                    case 1: {
                        key = 28;
                        break;
                    }
                    case 2: {
                        key = 63;
                        break;
                    }
                    case 3: {
                        key = 57;
                        break;
                    }
                    default: {
                        key = 64;
                    }
                }
                target[index] = (char)(current ^ key);
                ++position;
                if (length != 0) {
                    checkEnd = true;
                    break;
                }
                target = chars;
                index = length;
            }
        }
    }
}
