/*
 * Keeps buffered stream data in a single file under the user directory instead of memory, opening
 * the file through privileged actions. It holds an output stream while writing and an input stream
 * while reading; curState records which, and write, read and restart flip it through reopen.
 * Switching from writing to reading closes the output and opens a new input at the file's start,
 * so reads see everything written so far. Switching back opens a new output, which truncates the
 * file. count tracks bytes written since construction or the last reset.
 */
package com.cyveria.voice.rpapplet;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedActionException;

/**
 * Stream buffer that doesn't keep its data in RAM at all, it just
 * stores it in a file in the user directory.
 */
class FileBuffer extends AbstractBuffer {
    public FileBuffer (int maxKB) {
    bufferSize = maxKB;
    count = 0;
    curState = STATE_IDLE;
    // curState starts idle, so this first reopen opens the output and leaves the buffer in writing
    // mode.
    reopen ();
  }
  private FileInputStream openInput () {
    String filepath = NativeLibLoader.findUserDir () + decode ("");
    FileInputStream fis = null;
    try {
      // Opening failures arrive wrapped in PrivilegedActionException; they are logged and null is
      // returned.
      fis = (FileInputStream) AccessController.doPrivileged (new FileInputStreamAction (this, filepath));
    } catch (PrivilegedActionException pae) {
      System.out.println (decode ("") + pae);
    }
    return fis;
  }
  private FileOutputStream openOutput () {
    String filepath = NativeLibLoader.findUserDir () + decode ("");
    System.out.println (decode ("") + filepath);
    FileOutputStream fos = null;
    try {
      fos = (FileOutputStream) AccessController.doPrivileged (new FileOutputStreamAction (this, filepath));
    } catch (PrivilegedActionException pae) {
      System.out.println (decode ("") + pae);
    }
    return fos;
  }
  private void deleteFile () {
    String filepath = Messages.getInstance ().userDirectory + decode ("");
    try {
      // PathDeleteAction returns a Boolean for the deletion, which is ignored here.
      AccessController.doPrivileged (new PathDeleteAction (this, filepath));
    } catch (PrivilegedActionException pae) {
      System.out.println (decode ("") + pae);
    }
  }
  /**
   * Switches between reading from the file and writing to it.
   */
  private void reopen () {
    // STATE_OPEN means writing and STATE_IDLE means reading; each call moves to the other mode. An
    // IOException while closing is swallowed, and curState then keeps its old value.
    try {
      if (curState == STATE_IDLE) {
        if (input != null) {
          input.close ();
        }
        input = null;
        output = openOutput ();
        System.out.println (decode ("") + output);
        curState = STATE_OPEN;
      }
      else if (curState == STATE_OPEN) {
        if (output != null) {
          // Flushing before closing puts every written byte in the file before the new input
          // starts reading it.
          output.flush ();
          output.close ();
        }
        output = null;
        input = openInput ();
        curState = STATE_IDLE;
      }
    }
    catch (IOException ex) {
    }
  }
  public int write (byte data[], int len) {
    try {
      // switch to writing if currently reading
      if (curState == STATE_IDLE) {
        reopen ();
      }
      // write a block
      output.write (data, 0, len);
      // Flushing after each block keeps the file current, so a later switch to reading sees this
      // block.
      output.flush ();
      // update the byte count
      count += len;
      return len;
    }
    catch (IOException ex) {
      System.out.println (decode ("") + ex);
      return 0;
    }
  }
  public void cut () {
  }
  public int read () {
    try {
      if (curState == STATE_OPEN) {
        reopen ();
      }
      // Returns the next byte, or -1 at end of file; if reading throws, 0 is returned instead.
      return input.read ();
    }
    catch (IOException ex) {
      System.out.println (decode ("") + ex);
    }
    return 0;
  }
  public int read (byte data[]) {
    int rc = 0;
    if (curState == STATE_OPEN) {
      reopen ();
    }
    try {
      rc = input.read (data);
    } catch (IOException ex) {
      System.out.println (decode ("") + ex);
    }
    return rc;
  }
  public synchronized void restart () {
    // While writing, restart only switches to reading; while reading it reopens the input so the
    // next read starts again at byte 0.
    if (curState == STATE_OPEN) {
      reopen ();
      return;
    }
    try {
      if (input != null) {
        input.close ();
      }
    } catch (IOException ex) {
    }
    input = openInput ();
  }
  public boolean resizeBuffer (int newMaxKB) {
    return false;
  }
  public void rebuildBuffer () {
  }
  public void reset () {
    try {
      if (input != null) {
        input.close ();
      }
      if (output != null) {
        output.close ();
      }
      deleteFile ();
      // After reset the buffer is in writing mode on a new empty file with count 0.
      curState = STATE_OPEN;
      count = 0;
      output = openOutput ();
    } catch (IOException ex) {
      System.out.println (decode ("") + ex);
    }
  }
  public void close () {
    try {
      // The output is flushed before closing; curState is not changed here.
      if (output != null) {
        output.flush ();
        output.close ();
      }
      if (input == null) {
        return;
      }
      input.close ();
    } catch (IOException ex) {
      System.out.println (decode ("") + ex);
    }
  }
  public void deleteAll () {
    close ();
    deleteFile ();
  }
  /**
   * Debugging: print the byte count of the buffer.
   */
  public void dump () {
    System.out.println (decode ("") + count);
  }
  /**
   * The data stays in the file; this only returns a small placeholder array.
   */
  public byte[] getBuffer () {
    return new byte[2];
  }
  /**
   * The number of bytes written since the last reset.
   */
  public int size () {
    return count;
  }
  public long skip (long n) {
    try {
      // Skipping only works while reading; in writing mode it returns 0 without moving.
      if (curState != STATE_IDLE) {
        return 0;
      }
      return input.skip (n);
    } catch (IOException ex) {
      System.out.println (decode ("") + ex);
    }
    return 0;
  }
  public void setEOF () {
  }
  /**
   * Decodes an obfuscated string literal.
   */
  private static String decode (String s) {
    // Same XOR scheme as the other decode methods, with its own five keys cycling by index mod 5.
    char[] chars = s.toCharArray ();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 45;
          break;
        case 1:
          key = 24;
          break;
        case 2:
          key = 87;
          break;
        case 3:
          key = 104;
          break;
        default:
          key = 10;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String (chars);
  }
  final String stringConstant = decode ("");
  FileInputStream input;
  FileOutputStream output;
  private final static int STATE_IDLE = 0;
  private final static int STATE_OPEN = 1;
  int count = 0;
  int bufferSize;
  int curState = STATE_IDLE;
}
