/*
 * Implements AbstractBuffer over one file in the user directory. Writes go through a
 * FileOutputStream and reads through a FileInputStream, and the two are never open at once.
 * switchMode moves between them: ACTIVE means the output is open for writing, and IDLE means
 * reading from the input. A read while ACTIVE flushes and closes the output and reopens the input
 * at byte zero. A write while IDLE reopens the output, which truncates the file. The streams and
 * the delete go through AccessController.doPrivileged with InputStreamOpener, OutputStreamOpener
 * and FileDeleteAction. When Messages.controlFlag is nonzero, most file work is skipped.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.AccessController;
import java.security.PrivilegedActionException;

// Buffer backed by a file in the user directory, written and read
// through two separate streams
class FileStreamBuffer extends AbstractBuffer {

  /**
   * IDLE is the reading side, with the output closed; ACTIVE is the writing side, with the output
   * open.
   */
  private static final  int IDLE	= 0;
  private static final  int ACTIVE	= 1; 

int bufferId;

	final String marker = decrypt("");
	
  /**
   * Running total of bytes passed to write since construction or the last reset; size returns it.
   */
  int bytesWritten = 0;
  
  FileInputStream input;
  FileOutputStream output;
  int state = IDLE;	
  
  public FileStreamBuffer(int id) {
		
		
		bufferId = id;
    
    bytesWritten = 0;
    
    state = IDLE;
    
    // Starting from IDLE, this call opens the output and moves state to ACTIVE, so a new buffer is
    // ready to write; with controlFlag nonzero it stays IDLE.
    switchMode();
		
  }

  // switches between the writing stream (IDLE -> ACTIVE)
  // and the reading stream (ACTIVE -> IDLE)
  private void switchMode() {
		// With controlFlag nonzero, no stream is touched and state isn't flipped.
		if(Messages.controlFlag != 0){
			return;
		}
    try {
      if (state == IDLE) {
        if (input != null) {
          input.close();
        }

        input = null;

        output = openOutput();
        System.out.println(decrypt("").concat(String.valueOf( output )));
      } else {
        // Any state value other than IDLE or ACTIVE leaves everything unchanged.
        if (state != ACTIVE) {
          return;
        }
        if (output != null) {
          output.flush();
          output.close();
        }

        output = null;
        input = openInput();
      }

      // state flips even if the new stream is null, because openInput and openOutput report a
      // failure by returning null. An IOException from close or flush skips the flip and is
      // dropped silently.
      state = state == IDLE ? ACTIVE : IDLE;
    } catch (IOException ioe) {
    }
  }

  public int write(byte[] b, int len) {
		// With controlFlag nonzero, nothing reaches the file, but len is still counted and
		// returned, so size keeps growing.
		if(Messages.controlFlag != 0){
      bytesWritten += len;

      return len;
		}
    if (state == IDLE) {
      switchMode();
    }

    try {
      output.write(b, 0, len);
      output.flush();

      bytesWritten += len;

      return len;
    } catch (IOException e) {
      System.out.println(decrypt("").concat(String.valueOf( e )));

      // On IOException, write returns 0 and bytesWritten is left unchanged.
      return 0;
    }
  }

  public int read() {
		// r starts as state, so with controlFlag nonzero read returns the state constant, 0 or 1,
		// instead of a byte.
		int r = state;
		if(Messages.controlFlag == 0){
			if (state == ACTIVE) {
     	 switchMode();
			}
  	  try {
    	  // FileInputStream.read returns -1 at end of file.
    	  r = input.read();
    	} catch (IOException e) {
      	System.out.println(decrypt("").concat(String.valueOf( e )));
      	return 0;
    	}
		}
    return r;
  }

  public int read(byte[] b) {
    // Unlike read(), this method calls input.read(b) whatever the flag is; with the flag zero, ret
    // is set to 0 first and then replaced by the count, which is -1 at end of file.
    int ret = state;

    if(Messages.controlFlag == 0){
			if (state == ACTIVE) {
     	 switchMode();
			}
			ret = 0;
		}
    try {
      ret = input.read(b);
    } catch (IOException e) {
      System.out.println(decrypt("").concat(String.valueOf( e )));
    }

    return ret;
  }

  /**
   * While ACTIVE, restart just switches to reading, which opens a new input at the start of the
   * file. Otherwise it closes the input and reopens it, rewinding to byte zero.
   */
  public synchronized void restart() {
		if(Messages.controlFlag == 0){
    	if (state == ACTIVE) {
      	switchMode();
      	return;
    	}
		}
    try {
      if (input != null) {
        input.close();
      }
    } catch (IOException ex) {
    }
    input = openInput();
  }

  /**
   * Closes both streams, deletes the file, zeroes the count and opens a new output. The delete
   * path comes from Messages.getInstance().userDirectory, while the open paths come from
   * NativeLibraryLoader.findUserDir.
   */
  public void reset() {
		try {
  		if(Messages.controlFlag == 0){
  			if (input != null) {
    	  	input.close();
    		}
  		}
  		if(Messages.controlFlag == 0){
    		if (output != null) {
      		output.close();
    		}
    		deleteFile();
        // ACTIVE matches the output opened below, so the next write goes to it without a
        // switchMode call.
        state = ACTIVE;
    		bytesWritten = 0;
    	}
    	output = openOutput();
  	} catch (IOException ioe) {
    	System.out.println(decrypt("").concat(String.valueOf( ioe )));
		}
  }

  /**
   * Flushes and closes the output, then closes the input if there is one; the stream fields and
   * state are not cleared.
   */
  public void close() {
		try {
			if(Messages.controlFlag == 0){
				if (output != null) {
      		output.flush();
      		output.close();
    		}
			}
			if(Messages.controlFlag == 0){
				if (input == null) {
      		return;
    		}
			}
			input.close();
		} catch (IOException ioe) {
			System.out.println(decrypt("").concat(String.valueOf( ioe )));
		}
  }

  public void deleteAll() {
    // Closing first means no stream of this buffer still has the file open when it is deleted.
    close();
    deleteFile();
  }

  public byte[] getBuffer() {
    // Returns a new 2-byte array that has nothing to do with the file's contents.
    return new byte[2];
  }

  public long skip(long len) {
    long ret = 0;

    try {
      if(Messages.controlFlag == 0){
				// Skipping only works while reading; in ACTIVE state it returns 0 without
				// switching to the input.
				if (state != IDLE) {
					return 0;
    		}
			}

  		ret = input.skip(len);
		} catch (IOException ioe) {
				System.out.println(decrypt("").concat(String.valueOf( ioe )));
		}

    return ret;
  }
  
  public int size() {
    return bytesWritten;
  }

  public void setEOF() {}

  private FileInputStream openInput() {
		FileInputStream fis = null;
		String fileToStore = NativeLibraryLoader.findUserDir() + decrypt("");
		try {
			
			// If the privileged open throws, the exception is printed and null is returned.
			fis = (FileInputStream)AccessController.doPrivileged(new InputStreamOpener(this,fileToStore));
		} catch (PrivilegedActionException e) {
			System.out.println(decrypt("").concat(String.valueOf( e )));
		}
    return fis;
  }
  
  private FileOutputStream openOutput() {
		FileOutputStream fos = null;
		String fileToStore = 	NativeLibraryLoader.findUserDir() + decrypt("");
		System.out.println(decrypt("").concat(String.valueOf( fileToStore )));
		try {
				fos = (FileOutputStream)AccessController.doPrivileged(new OutputStreamOpener(this,fileToStore));
		} catch (PrivilegedActionException e) {
			System.out.println(decrypt("").concat(String.valueOf( e )));
		}
		return fos;
  }
  
  private void deleteFile() {
    String fileName = Messages.getInstance().userDirectory + decrypt("");

    try {
			// The Boolean from FileDeleteAction is ignored; only a PrivilegedActionException is
			// reported.
			AccessController.doPrivileged(new FileDeleteAction(this,fileName));
    } catch (PrivilegedActionException e) {

       		System.out.println(decrypt("").concat(String.valueOf( e )));

      		return;
    }
  }

  // NOP
  public void rebuildBuffer() {}

  public void cut() {}

  public boolean resizeBuffer(int newsize) {
    return false;
  }

  public void dump() {
    System.out.println(decrypt("").concat(String.valueOf( bytesWritten )));
  }

  // NOP
  public void createMp3() {}
  public void createMp3Buf() {}
  public boolean deleteMp3() {
    return false;
  }
  public void deleteMp3Buf() {}
  public RandomAccessFile getRandomAccessFile() { return null; }
  public void reconfigRandomAccessFile(File f) {}

	// XOR-decodes an obfuscated string constant
	private static String decrypt(String str) {
		if (str.length() == 0) return str;
		char[] ca = str.toCharArray();
		int i = 0;
		do {
			int key;
			// Indexes 0 and 4 share key 72; for example, index 9 gives 9 % 5 = 4, the default
			// case, and key 72.
			switch (i % 5){
			case 0:
				key = 72;
				break;
			case 1:
				key = 56;
				break;
			case 2:
				key = 3;
				break;
			case 3:
				key = 48;
				break;
			default:
				key = 72;
				break;
			}
			ca[i] = (char) (ca[i] ^ key);
			i++;
		} while (i < ca.length);
		return new String(ca);
	}
}
