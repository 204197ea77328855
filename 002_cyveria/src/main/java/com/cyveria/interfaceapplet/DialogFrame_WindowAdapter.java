/*
 * Window listener that reacts to a close request by casting the closing window to DialogFrame and
 * calling its shutdown method.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogFrame_WindowAdapter extends WindowAdapter {
	final DialogFrame df;

	DialogFrame_WindowAdapter(DialogFrame df) {
		this.df = df;
	}

	public void windowClosing(WindowEvent e) {
		((DialogFrame)e.getWindow()).shutdown();					
	}
}
