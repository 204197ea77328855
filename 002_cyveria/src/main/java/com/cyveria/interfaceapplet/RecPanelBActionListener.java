package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecPanelBActionListener implements ActionListener {
	final InterfacePanelCyveriaRec ipvr;

	RecPanelBActionListener(InterfacePanelCyveriaRec ipvr) {
		this.ipvr = ipvr;
	}

	public void actionPerformed(ActionEvent e) {
		ipvr.onRecord(e);
	}
}
