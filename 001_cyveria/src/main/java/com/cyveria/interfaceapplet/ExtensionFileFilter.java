package com.cyveria.interfaceapplet;

import java.io.File;

import javax.swing.filechooser.FileFilter;

//============================================================================================
//-------------- CLASS USED TO FILTER FILES BY EXTENSION DURING SELECTION. -------------------
//============================================================================================
class ExtensionFileFilter extends FileFilter {

    //----------------------------------------------------------------------------------------
    /**
     *
     * Whether the given file is accepted by this filter.
     *
     * @param f file
     *
     * @return TRUE or FALSE.
     */
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        if (f.getName().endsWith(com.cyveria.voice.rpapplet.Messages.getInstance().fileExtension)) {
            return true;
        }
        return false;
    }
    //----------------------------------------------------------------------------------------
    /**
     *
     * The description of this filter.
     *
     * @return the description of this filter.
     */
    public String getDescription() {
        return decode("");
    }

    //----------------------------------------------------------------------------------------
    // Decodes a string by XOR-ing each character with a repeating five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 114;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 96;
                    break;
                default:
                    key = 29;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

}
