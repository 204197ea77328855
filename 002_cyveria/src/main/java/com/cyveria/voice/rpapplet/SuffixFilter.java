package com.cyveria.voice.rpapplet;

import java.io.File;
import java.io.FilenameFilter;

/**
 * FilenameFilter that accepts names ending with the configured suffix.
 */
class SuffixFilter implements FilenameFilter {    
	public boolean accept(File dir, String name){
		return name.endsWith(Messages.getInstance().prefix); 
	}
}
