/*
 * Runnable that builds an UploadFileDialog, registers the observer given earlier through
 * setParams, sizes the dialog to 300 by 120, centres it and shows it. setParams has to be called
 * before run for the result to reach that observer.
 */
package com.cyveria.interfaceapplet;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Observer;

public class UploadDialogThread implements Runnable {
	Observer o;
	
	public void setParams(Observer o)
	{
		this.o = o;
	}
	
	public void run()
	{
		//create new dialog
		UploadFileDialog urlDialog = new UploadFileDialog();
		urlDialog.addObserver(o);					
		urlDialog.setSize(new Dimension(300,120));
		// center the dialog on the screen
		Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
		// Subtracting 150, half the width, places the dialog's middle on the screen's vertical
		// centre line.
		urlDialog.setLocation(dimScreen.width/2-150,dimScreen.height/2-50);
		urlDialog.setVisible(true);
		urlDialog.show();	
	}
}
