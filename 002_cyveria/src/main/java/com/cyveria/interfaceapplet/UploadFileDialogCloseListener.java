/*
 * Window listener that sends a close request to shutdown on the UploadFileDialog being closed,
 * which notifies observers and disposes it.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class UploadFileDialogCloseListener extends WindowAdapter {
	final UploadFileDialog dlg;

	UploadFileDialogCloseListener(UploadFileDialog dlg) {
		this.dlg = dlg;
	}

	public void windowClosing(WindowEvent e) {
		((UploadFileDialog)e.getWindow()).shutdown();					
	}
}
