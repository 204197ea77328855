/*
 * Writes either a slice of a byte array or a whole string to a file inside a privileged action.
 * The constructor chosen decides the mode: the byte constructor leaves text null, and run uses
 * that to pick the stream path, while the string constructor takes the text path. Any failure is
 * logged, shown in an error dialog and recorded in a success flag, so callers must read getStatus
 * after run has finished.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.security.PrivilegedAction;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

class FileWriteTask implements PrivilegedAction
{
    private File file;
    private String text;
    private byte[] data;
    private int offset;
    private int length;
    private boolean success;
    private boolean append;
    
    /**
     * Only data[offset] up to data[offset+length-1] is written, and append picks between adding to
     * the end of the file and replacing it.
     */
    public FileWriteTask(final File file, final byte[] data, final int offset, final int length, final boolean append) {
        this.text = null;
        this.length = 0;
        this.success = true;
        this.offset = 0;
        this.append = false;
        this.file = file;
        this.data = data;
        this.offset = offset;
        this.length = length;
        this.append = append;
    }
    
    /**
     * Offset, length and append keep their defaults here, so text always overwrites the whole
     * file.
     */
    public FileWriteTask(final File file, final String text) {
        this.text = null;
        this.length = 0;
        this.success = true;
        this.offset = 0;
        this.append = false;
        this.file = file;
        this.text = text;
    }
    
    public Object run() {
        try {
            // A null text means the byte constructor was used.
            if (this.text == null) {
                final FileOutputStream fileOutputStream = new FileOutputStream(this.file, this.append);
                try {
                    fileOutputStream.write(this.data, this.offset, this.length);
                    fileOutputStream.flush();
                } finally {
                    // Closing in finally releases the file handle even when write or flush throws.
                    fileOutputStream.close();
                }
                // When Messages.controlFlag is 0 the byte path ends here and never reaches the
                // text writer below.
                if (Messages.controlFlag == 0) {
                    return null;
                }
            }
            // FileOutputStream is opened without the append flag, so an existing file is truncated
            // before the text is written.
            final PrintWriter printWriter = new PrintWriter(new FileOutputStream(this.file));
            printWriter.write(this.text);
            printWriter.flush();
            printWriter.close();
        }
        catch (Throwable t) {
            System.out.println(new StringBuffer(decodeString("")).append(t).toString());
            JOptionPane.showMessageDialog(new JFrame(), decodeString(""), decodeString(""), 0);
            this.success = false;
        }
        return null;
    }
    
    /**
     * The flag starts true and only the catch block in run sets it false, so a value read before
     * run is always true.
     */
    public boolean getStatus() {
        return this.success;
    }




    /**
     * Returns an empty input unchanged; otherwise it XORs each character once, in order, with one
     * of five keys picked by its index modulo 5, working on a copy made by toCharArray.
     */
    private static String decodeString( String s){
      if (s.length() == 0) return s;

      char[] array = s.toCharArray();
      int i = 0;
      boolean forcebreak;
      if (array.length <= 1) {
         forcebreak = false;
      } else {
         forcebreak = true;
      }
      while (true) {
         if (forcebreak) {
            if (i >= array.length) break;
            forcebreak = false;
         } else {
            char[] anotherArray = array;
            int position = i;
            while (true) {
               // XOR with the array element
               char c = anotherArray[position];
               
               char key = 0;
               switch (i % 5) {
                  case 0:
                     key = (char) (56);
                     break;
                  case 1:
                     key = (char) (108);
                     break;
                  case 2:
                     key = (char) (7);
                     break;
                  case 3:
                     key = (char) (58);
                     break;
                  default:
                     key = (char) (83);
               }
               anotherArray[position] = (char) (c ^ key);
               i++;
               if (array.length != 0) {
                  forcebreak = true;
                  break;
               }
               anotherArray = array;
               position = array.length;
            }
         }
      }

      String humanReadable = new String(array);

      return humanReadable;

    }




}
