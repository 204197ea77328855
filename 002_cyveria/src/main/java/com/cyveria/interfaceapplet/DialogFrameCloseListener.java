package com.cyveria.interfaceapplet;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogFrameCloseListener extends WindowAdapter {
	final DialogFrame df;

	DialogFrameCloseListener(DialogFrame df) {
		this.df = df;
	}

	public void windowClosing(WindowEvent e) {
		((DialogFrame)e.getWindow()).shutdown();					
	}
}
