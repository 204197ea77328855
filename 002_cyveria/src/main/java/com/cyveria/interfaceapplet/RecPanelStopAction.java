/*
 * Action listener that passes every action event on to the record panel's onStop handler and keeps
 * no state of its own.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecPanelStopAction implements ActionListener {
	final InterfacePanelCyveriaRec ipvr;

	RecPanelStopAction(InterfacePanelCyveriaRec ipvr) {
		this.ipvr = ipvr;
	}

	public void actionPerformed(ActionEvent e) {
		ipvr.onStop(e);
	}
}
