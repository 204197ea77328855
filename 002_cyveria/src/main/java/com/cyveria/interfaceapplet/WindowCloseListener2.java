package com.cyveria.interfaceapplet;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener2 extends WindowAdapter {
	final UploadFileDialog dlg;

	WindowCloseListener2(UploadFileDialog dlg) {
		this.dlg = dlg;
	}

	public void windowClosing(WindowEvent e) {
		((UploadFileDialog)e.getWindow()).shutdown();					
	}
}
