/*
 * Filters what a Swing file chooser lists, deciding for each file whether it is shown, and
 * supplies the text the chooser displays for this filter.
 */
package com.cyveria.interfaceapplet;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class ExtensionFileFilter extends FileFilter {

    public boolean accept(File file_) {

        boolean result_ = file_.isDirectory();
        // With branchFlag at 0, directories pass at once so the user can still browse into them,
        // and other files pass only if their name ends, case-sensitively, with the prefix field of
        // the rpapplet Messages instance; with any other branchFlag only directories pass.
        if (Messages.branchFlag == 0) {
            if (result_) {
                return true;
            }
            result_ = file_.getName().endsWith(com.cyveria.voice.rpapplet.
                                          Messages.getInstance().prefix);
        }
        return result_;

    }

    public String getDescription() {

        return decode("");

    }

    /**
     * Reverses the XOR masking of this class's string literals.
     */
    private static String decode(String s_) {

        char[] chars_ = s_.toCharArray();
        for (int i_ = 0; i_ < chars_.length; i_++) {
            int key_;
            // Each character is XORed with one of five keys chosen by its index mod 5, so the keys
            // repeat every five characters; index 7 gives 7 % 5 = 2 and key 74, and applying the
            // same keys twice gives back the input.
            switch (i_ % 5) {
                case 0:
                    key_ = 59;
                    break;
                case 1:
                    key_ = 48;
                    break;
                case 2:
                    key_ = 74;
                    break;
                case 3:
                    key_ = 93;
                    break;
                default:
                    key_ = 16;
                    break;
            }
            chars_[i_] = (char) (chars_[i_] ^ key_);
        }
        return new String(chars_);
    }
}
