/*
 * Creates a directory and any missing parent directories inside a PrivilegedAction, meant for
 * AccessController.doPrivileged, and prints the outcome to standard output. When
 * Messages.optimizeFlag is 0, an existing directory makes run() return null. Otherwise run()
 * returns a Boolean holding the mkdirs() result.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.security.PrivilegedAction;

class DirectoryCreator implements PrivilegedAction {
	private File directory;
	private boolean created;

	public DirectoryCreator(File directory) {
		this.directory = directory;
	}

	public Object run() {
		if(Messages.optimizeFlag!=0);

		try {
			if (Messages.optimizeFlag==0) {
				// This check runs only when Messages.optimizeFlag is 0. Returning null here
				// separates "already there" from a failed mkdirs(), which yields Boolean.FALSE.
				if (directory.exists()) {
					System.out.println(decodeString("")+directory.getName()+decodeString(""));
					return null;
				}
			}
			created = directory.mkdirs();    	
			System.out.println(decodeString("")+directory.getName()+decodeString(""));
			return new Boolean(created);
		} catch (Exception e) {
			System.out.println(decodeString("")+e); 
		}
		return null;
	}
	/**
	 * XORs character k with entry k mod 5 of 93, 41, 52, 23, 106; for example, position 6 uses 41.
	 * The for-loop handles inputs longer than one character. The while-loop handles zero- or
	 * one-character inputs.
	 */
	private static String decodeString(String str) {
	       int i = 0;
	    int j;
	    int oprand = 0;
	    char ss[] = str.toCharArray();

	    for (j = (ss.length > 1 ? 1 : 0); j != 0; j = 0){
	                for (int k = i; k < ss.length; k++){
	                    switch (k % 5) {
	                        case 0:
	                            oprand = 93;break;
	                        case 1:
	                            oprand = 41;break;
	                        case 2:
	                            oprand = 52;break;
	                        case 3:
	                            oprand = 23;break;
	                        default:
	                            oprand = 106;
	                    }
	                    ss[k] = (char)(ss[k] ^ oprand);
	                }            
	                return new String(ss);
	            }
	            while (i < ss.length) {
	                switch (i % 5) {
	                    case 0:
	                        oprand = 93;break;
	                    case 1:
	                        oprand = 41;break;
	                    case 2:
	                        oprand = 52;break;
	                    case 3:
	                        oprand = 23;break;
	                    default:
	                        oprand = 106;
	                }   
	                ss[i] = (char)(ss[i] ^ oprand);
	                i++;
	            }        
	            return new String(ss);
	  }
}
