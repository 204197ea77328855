/*
 * Writes either a string or a slice of a byte array to a file as a privileged action. The
 * constructor used decides the path: a non-null text selects plain-text writing, which replaces
 * the file's content, while the byte form writes length bytes from offset and appends when asked.
 * run always returns null. Failures are caught, printed to standard output and recorded in a flag,
 * so callers must read getStatus after run to learn the outcome.
 */
package com.cyveria.interfaceapplet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.PrivilegedAction;

//=============================================================================================
//---------- CLASS OBJECT USED TO SAVE TO A FILE. -----------------------------------------
//=============================================================================================
class FileSaver implements PrivilegedAction {

    private File file;
    private String text = null;
    private byte[] bytes;
    private int length = 0;
    /**
     * Starts true and is only ever set to false, on an error.
     */
    private boolean success = true;
    private int offset = 0;
    /**
     * Used only on the byte path; the text path always truncates.
     */
    private boolean append = false;

    //----------------------------------------------------------------------------------------
    public FileSaver(File file, String text) {
        this.file = file;
        this.text = text;
    }

    //----------------------------------------------------------------------------------------
    public FileSaver(File file, byte[] bytes, int offset, int length, boolean append) {
        this.file = file;
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
        this.append = append;
    }

    //----------------------------------------------------------------------------------------
    public Object run() {
        try {
            // The byte constructor leaves text null, which is what selects this branch.
            if (this.text == null) { // Save data in a binary file:
                // With append false, any existing content is replaced; with true, the new bytes
                // follow it.
                FileOutputStream fos = new FileOutputStream(this.file, this.append);
                System.out.println(decode(""));
                try {
                    // Writes length bytes starting at offset; for example, offset 4 and length 10
                    // writes array positions 4 through 13.
                    fos.write(bytes, offset, length);
                    fos.flush();
                } finally {
                    // Closed in finally so the stream is released even if the write throws.
                    fos.close();
                }
            } else { // Save text data in a plain text file:
                // No append flag is passed here, so an existing file is truncated, and PrintWriter
                // encodes with the platform default charset.
                PrintWriter pw = new PrintWriter(new FileOutputStream(this.file));
                System.out.println(decode(""));
                pw.write(text);
                // The text is flushed so that checkError below reflects errors from the write
                // itself.
                pw.flush();
                // PrintWriter keeps its errors to itself
                if (pw.checkError()) this.success = false;
                pw.close();
            }
        } catch (FileNotFoundException fe) {
            // Raised when the stream cannot be opened, so nothing reaches the file on this path.
            System.out.println(decode("") + fe.getLocalizedMessage());
            this.success = false;
        } catch (IOException io) {
            System.out.println(decode("") + io.getLocalizedMessage());
            this.success = false;
        }
        // The result is carried only by the success flag, read through getStatus.
        return null;
    }

    //----------------------------------------------------------------------------------------
    public boolean getStatus() {
        return this.success;
    }

    //----------------------------------------------------------------------------------------
    // Decodes a string by XOR-ing each character with a repeating five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 25;
                    break;
                case 1:
                    key = 18;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 121;
                    break;
                default:
                    key = 79;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

}
