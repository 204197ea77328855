/*
 * Reads a whole file as a privileged action, either as raw bytes or as text, depending on the mode
 * given at construction. run does the reading, keeps the result in instance fields and also
 * returns it, so getContent and getContentBytes give meaningful values only after run has
 * finished. Read errors are not thrown: they are printed, content is set to null and a marker
 * value is written into the first byte of contentBytes.
 */
package com.cyveria.interfaceapplet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.PrivilegedAction;

//============================================================================================
//---------- CLASS OBJECT USED TO OPEN A FILE AND READ ITS CONTENT.  --------------------------
//============================================================================================
class FileLoader implements PrivilegedAction {

    private File file;
    private String content = null;
    /**
     * Starts with a single slot so that the error paths have an index 0 to write their marker into
     * before any read has replaced the array.
     */
    private byte[] contentBytes = new byte[1];
    // 1 reads the raw bytes; 0 reads and returns the text content.
    private byte mode = 0;

    //----------------------------------------------------------------------------------------
    public FileLoader(File file) {
        this.file = file;
    }

    //----------------------------------------------------------------------------------------
    public FileLoader(File file, byte mode) {
        this.file = file;
        this.mode = mode;
    }

    //----------------------------------------------------------------------------------------
    public Object run() {
        // Reset on every run, so a successful byte-mode run leaves content as an empty string
        // rather than null.
        this.content = new String("");
        try {
            // Mode 1 takes the byte branch; any other mode value takes the text branch below.
            if (this.mode == 1) {
                long fileLength = this.file.length();
                FileInputStream fis = new FileInputStream(this.file);
                try {
                    // The array is sized from file.length(), which was read just before the stream
                    // was opened.
                    this.contentBytes = new byte[(int) fileLength];
                    fis.read(this.contentBytes);
                } finally {
                    // Closed in finally so the stream is released even when the read throws.
                    fis.close();
                }
            } else {
                // No charset is passed to InputStreamReader, so the platform default charset
                // decodes the text.
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(this.file)));
                this.content = new String();
                String tempInputLine;
                try {
                    // loop to read and add to internal buffer
                    while ((tempInputLine = br.readLine()) != null) {
                        // readLine strips line terminators and they are not added back, so lines
                        // are joined with no separator; for example, lines "ab" and "cd" give
                        // "abcd".
                        this.content = this.content + tempInputLine;
                    }
                } finally {
                    br.close(); // close input stream
                }
            }
        } catch (FileNotFoundException e) {
            System.out.println(decode("") + e);
            // The value -15 is written into the first byte when the file cannot be opened, leaving
            // the rest of the array as it was.
            this.contentBytes[0] = -15;
            // A null content is how text callers can tell a failed read from an empty file, which
            // yields "".
            this.content = null;
        } catch (IOException e) {
            System.out.println(decode("") + e);
            // Other I/O failures store the shared error code instead, and the cast to byte keeps
            // only its low eight bits.
            this.contentBytes[0] = (byte) com.cyveria.voice.rpapplet.Messages.errorCode19;
            this.content = null;
        }
        // The returned Object is a String in mode 0 and a byte array otherwise, so callers must
        // cast it to match the mode they chose.
        if (this.mode == 0) {
            return this.content;
        }
        return this.contentBytes;
    }

    //----------------------------------------------------------------------------------------
    /**
     * Returns the file content.
     *
     * @return a String with the file content.
     */
    public String getContent() {
        return this.content;
    }

    //----------------------------------------------------------------------------------------
    /**
     * Returns the file content in a string of bytes.
     *
     * @return an array of bytes with the file content.
     */
    public byte[] getContentBytes() {
        return this.contentBytes;
    }

    //----------------------------------------------------------------------------------------
    // Decodes a string by XOR-ing each character with a repeating five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 37;
                    break;
                case 1:
                    key = 76;
                    break;
                case 2:
                    key = 99;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 24;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

}
