/*
 * Reads a file for a caller running it as a PrivilegedAction, as raw bytes, as text, or both, and
 * keeps the results in fields that the getters expose after run. The mode given at construction
 * picks the form (1 for bytes, any other value for text), and when Messages.branchFlag is nonzero
 * both reads are done. run returns either the text or the byte array; on an I/O failure it sets
 * the text to null and writes an error code into element 0 of the byte array.
 */
package com.cyveria.interfaceapplet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.PrivilegedAction;

class FileContentLoader
        implements PrivilegedAction {

    public Object run() {

        int flag_ = Messages.branchFlag;
        // Reset at the start of each run, so text left over from an earlier call does not carry
        // into this one.
        this.content = new String("");
        try {
            if ((flag_ != 0) || (this.mode == 1)) {
                File file_ = this.file;
                long fileSize_ = file_.length();
                FileInputStream inputStream_ = new FileInputStream(this.file);
                try {
                    // The buffer is sized from File.length cast to int and filled by a single read
                    // call.
                    this.contentBytes = new byte[(int) fileSize_];
                    inputStream_.read(this.contentBytes);
                } finally {
                    inputStream_.close();
                }
            }
            if ((flag_ != 0) || (this.mode != 1)) {
                FileInputStream inputStream2_ = new FileInputStream(this.file);
                InputStreamReader reader_ = new InputStreamReader(inputStream2_);
                BufferedReader br_ = new BufferedReader(reader_);
                this.content = new String();
                try {
                    while (true) {
                        String l_ = br_.readLine();
                        if (l_ == null) {
                            break;
                        }
                        // readLine strips line endings and nothing is put back between lines, so a
                        // file holding "ab", a newline, then "cd" yields "abcd".
                        this.content += l_;
                    }
                } finally {
                    br_.close();
                }
            }
        } catch (FileNotFoundException fn_) {
            System.out.println(decode("") + fn_);
            // The code goes into element 0 of whatever array contentBytes holds at this moment:
            // the initial one-element array, or the file-sized buffer if the byte read had already
            // begun.
            this.contentBytes[0] = -15;
            this.content = null;
        } catch (IOException io_) {
            System.out.println(decode("") + io_);
            this.contentBytes[0] = (byte) com.cyveria.voice.rpapplet.Messages.
                    errorCodeNineteen;
            this.content = null;
        }
        // Only branchFlag 0 together with mode 0 returns the text; mode 1, or any nonzero
        // branchFlag, returns the byte array instead.
        if ((flag_ == 0) && (this.mode == 0)) {
            return this.content;
        } else {
            return this.contentBytes;
        }

    }

    public String getContent() {
        return this.content;
    }

    public byte[] getContentBytes() {

        return this.contentBytes;
    }

    public FileContentLoader(File file_) {

        this.file = file_;
    }

    public FileContentLoader(File file_, byte mode_) {

        this.file = file_;
        this.mode = mode_;
    }

    /**
     * Reverses the XOR masking of this class's string literals.
     */
    private static String decode(String s_) {

        char[] chars_ = s_.toCharArray();
        for (int i_ = 0; i_ < chars_.length; i_++) {
            int key_;
            // Keys cycle by index mod 5 and each character is XORed with its key; index 6 gives 6
            // % 5 = 1 and key 42.
            switch (i_ % 5) {
                case 0:
                    key_ = 66;
                    break;
                case 1:
                    key_ = 42;
                    break;
                case 2:
                    key_ = 11;
                    break;
                case 3:
                    key_ = 62;
                    break;
                default:
                    key_ = 89;
                    break;
            }
            chars_[i_] = (char) (chars_[i_] ^ key_);
        }
        return new String(chars_);
    }

    private byte mode = (byte) 0;
    private File file;
    private String content = null;
    /**
     * Starts with one element so that the error branches have a slot for their code even when no
     * file bytes were read.
     */
    private byte[] contentBytes = new byte[1];
}
