/*
 * Action listener that passes every action event on to the record panel's onSave handler and keeps
 * no state of its own.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecPanelSaveAction implements ActionListener {
	final InterfacePanelCyveriaRec ipvr;

	RecPanelSaveAction(InterfacePanelCyveriaRec ipvr) {
		this.ipvr = ipvr;
	}

	public void actionPerformed(ActionEvent e) {
		ipvr.onSave(e);
	}
}
