/*
 * Writes to a file for a caller running it as a PrivilegedAction, either a slice of a byte array
 * or a whole string, depending on which constructor built the instance. run returns null every
 * time; callers learn the outcome from getStatus, which turns false once an IOException,
 * FileNotFoundException included, reaches the catch blocks.
 */
package com.cyveria.interfaceapplet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.PrivilegedAction;

class FileContentWriter
        implements PrivilegedAction {

    public Object run() {

        try {
            // A null text marks the byte-array form: data[offset] through data[offset + length -
            // 1] are written, appended or replacing the file as the append flag says; offset 4
            // with length 10 writes indices 4 to 13.
            if (this.text == null) {
                FileOutputStream fos_ = new FileOutputStream(this.file, this.
                        append);
                try {
                    fos_.write(this.data, this.offset, this.length);
                    fos_.flush();
                } finally {
                    fos_.close();
                }
                // With branchFlag at 0 the byte write ends the call here; otherwise control falls
                // through to the text write below.
                if (Messages.branchFlag == 0) {
                    return null;
                }
            }
            // The text form opens the stream without append, so it replaces whatever the file
            // held; PrintWriter reports write errors through checkError instead of throwing them.
            PrintWriter pw_ = new PrintWriter(new
                    FileOutputStream(this.
                            file));
            pw_.write(this.text);
            pw_.flush();
            pw_.close();
        } catch (FileNotFoundException fn_) {
            System.out.println(decode("") + fn_);
            this.success = false;
        } catch (IOException io_) {
            System.out.println(decode("") + io_);
            this.success = false;
        }
        return null;
    }

    public boolean getStatus() {

        return this.success;
    }

    public FileContentWriter(File file_, String text_) {

        this.file = file_;
        this.text = text_;
    }

    public FileContentWriter(File file_, byte[] data_,
                             int offset_, int length_,
                             boolean append_) {

        this.file = file_;
        this.data = data_;
        this.offset = offset_;
        this.length = length_;
        this.append = append_;
    }

    /**
     * Reverses the XOR masking of this class's string literals.
     */
    private static String decode(String s_) {

        char[] chars_ = s_.toCharArray();
        for (int i_ = 0; i_ < chars_.length; i_++) {
            int key_;
            // Each character is XORed with a key chosen by its index mod 5; index 3 gives key 27,
            // and index 8 (8 % 5 = 3) reuses it.
            switch (i_ % 5) {
                case 0:
                    key_ = 59;
                    break;
                case 1:
                    key_ = 85;
                    break;
                case 2:
                    key_ = 124;
                    break;
                case 3:
                    key_ = 27;
                    break;
                default:
                    key_ = 40;
                    break;
            }
            chars_[i_] = (char) (chars_[i_] ^ key_);
        }
        return new String(chars_);
    }

    /**
     * Starts true and is only ever set to false, so once any run on this instance has failed,
     * getStatus keeps reporting failure.
     */
    private boolean success = true;
    private File file;
    private String text = null;
    private byte[] data;
    private int offset = 0;
    private int length = 0;
    private boolean append = false;
}
