/*
 * Reads a file inside a PrivilegedAction, either as text or as raw bytes, depending on the mode
 * byte given at construction. Any mode other than 1 joins the lines into content, and mode 1 loads
 * the whole file into contentBytes. run() returns the String only when mode is 0 and
 * Messages.optimizeFlag is 0; in every other case it returns the byte array. A read failure is
 * printed and shows up as a negative first byte in that array.
 */
package com.cyveria.voice.rpapplet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.PrivilegedAction;

class FileContentReader implements PrivilegedAction {
	private File file;
	private String content;
	private byte mode = (byte) 0;
	/**
	 * Starts as one byte so the error paths have an index 0 to overwrite when the failure happens
	 * before mode 1 reallocates the array.
	 */
	private byte[] contentBytes = new byte[1];

	public FileContentReader(File file) {
		this.file = file;
	}

	public FileContentReader(File file, byte mode) {
		this.file = file;
		this.mode = mode;
	}

	public Object run() {
		if(Messages.optimizeFlag!=0);
		// content is null before run() and reset here, so a second run() does not append to the
		// first result.
		this.content =  new String("");
		try {
			if(mode == 1){

				{	
					long byteNum = this.file.length();
					FileInputStream fis = new FileInputStream(this.file);
					// Sized from File.length(), so a 3000-byte file gets a 3000-byte array.
					contentBytes = new byte[(int) byteNum];
					fis.read(contentBytes);
					fis.close();
				}
			} else {
				BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(this.file)));
				String line;

				// readLine strips line terminators, so a file with lines "a" and "b" yields "ab".
				while ((line = br.readLine()) != null)
					this.content += line;

				br.close();			
			}

		} catch (FileNotFoundException fnfe) {
			System.out.println(decodeString("")+fnfe);     
			// -15 in the first byte marks a missing file.
			contentBytes[0] = -15; 
		} catch (IOException ioe) {
			System.out.println(decodeString("")+ioe);  
			// -11 marks any other I/O failure.
			contentBytes[0] = -11; 
		} 
		if(Messages.optimizeFlag==0) {
			if(this.mode==0)
				return this.content;
		}

		return contentBytes;

	}

	//get the text content
	public String getContent() {
		return this.content;
	}

	//get the byte-array content
	public byte[] getContentBytes() {
		return this.contentBytes;
	}

	private static String decodeString(String str) {
		int i = 0;
		int j;
		int oprand = 0;
		char ss[] = str.toCharArray();

		for (j = (ss.length > 1 ? 1 : 0); j != 0; j = 0){
			for (int k = i; k < ss.length; k++){
				switch (k % 5) {
				case 0:
					oprand = 119;break;
				case 1:
					oprand = 53;break;
				case 2:
					oprand = 126;break;
				case 3:
					oprand = 40;break;
				default:
					oprand = 95;
				}
				ss[k] = (char)(ss[k] ^ oprand);
			}            
			return new String(ss);
		}
		while (i < ss.length) {
			switch (i % 5) {
			case 0:
				oprand = 119;break;
			case 1:
				oprand = 53;break;
			case 2:
				oprand = 126;break;
			case 3:
				oprand = 40;break;
			default:
				oprand = 95;
			}   
			ss[i] = (char)(ss[i] ^ oprand);
			i++;
		}        
		return new String(ss);
	}
}
