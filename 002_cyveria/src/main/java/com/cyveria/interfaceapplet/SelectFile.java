/*
 * Shows a Swing file chooser filtered by ExtensionFileFilter, as an open or a save dialog
 * depending on the mode given to the constructor. As a PrivilegedAction it can be run through
 * AccessController.doPrivileged. run always returns null and leaves the user's choice in
 * selectedFile for getSelectedFile to read afterwards.
 */
package com.cyveria.interfaceapplet;

import java.io.File;
import java.security.PrivilegedAction;

import javax.swing.JFileChooser;

public class SelectFile implements PrivilegedAction {
	public static final int MODE_SAVE = 1;
	public static final int MODE_OPEN = 2;

	private boolean confirmed;
	private File selectedFile;
	/**
	 * Any mode other than MODE_OPEN gives a save dialog.
	 */
	private int mode = MODE_SAVE;
	
	public SelectFile(int m) {
		mode = m;
	}
	
	/**
	 * @see PrivilegedAction#run()
	 */
	public Object run() {
		try	{
			JFileChooser fc = new JFileChooser();
			fc.setFileFilter(new ExtensionFileFilter());
			// The start value matches none of the JFileChooser return codes, so a file is only
			// taken when the dialog reports approval.
			int returnVal=-100;
			if(mode == MODE_OPEN) {
				returnVal = fc.showOpenDialog(null);
			} else {
				returnVal = fc.showSaveDialog(null);					
			}
			// On cancel or error, selectedFile keeps its earlier value, which is null on a new
			// instance.
			if( returnVal == JFileChooser.APPROVE_OPTION) 	{
				selectedFile = fc.getSelectedFile();
			}
		} catch (Exception e) {
			// Exceptions are printed and swallowed, so a failure looks to the caller like a
			// cancelled dialog.
			System.out.println(decodeString("")+e);
		}
		
		return null;
	}
	
	public File getSelectedFile() {
		return selectedFile;
	}

	/**
	 * Position-keyed XOR of each character, like the other decodeString methods but with its own
	 * five keys.
	 */
	private static String decodeString(String s)
	{
		char ac[] = s.toCharArray();
		int i = ac.length;
		int j = 0;
		// the first character is always decoded
		do
		{
			char c1 = ac[j];
			char c = c1;
			switch(j % 5)
			{
			default:
				c = (char)(c1 ^ 0x3c);
				break;

			case 0:
				c = (char)(c1 ^ 0x75);
				break;

			case 1:
				c = (char)(c1 ^ 0x22);
				break;

			case 2:
				c = (char)(c1 ^ 0x67);
				break;

			case 3:
				c = (char)(c1 ^ 0x16);
				break;
			}
			ac[j] = c;
			j++;
		}
		while(j < i);
		return new String(ac);
	}	
}
