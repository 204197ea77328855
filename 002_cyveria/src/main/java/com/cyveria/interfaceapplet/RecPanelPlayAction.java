/*
 * Action listener that passes every action event on to the record panel's onPlay handler and keeps
 * no state of its own.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecPanelPlayAction implements ActionListener {
	final InterfacePanelCyveriaRec ipvr;

	RecPanelPlayAction(InterfacePanelCyveriaRec ipvr) {
		this.ipvr = ipvr;
	}

	public void actionPerformed(ActionEvent e) {
		ipvr.onPlay(e);
	}
}
