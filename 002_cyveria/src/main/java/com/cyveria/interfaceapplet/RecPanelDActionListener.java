package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecPanelDActionListener implements ActionListener {
	final InterfacePanelCyveriaRec ipvr;

	RecPanelDActionListener(InterfacePanelCyveriaRec ipvr) {
		this.ipvr = ipvr;
	}

	public void actionPerformed(ActionEvent e) {
		ipvr.onStop(e);
	}
}
