package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecPanelAActionListener implements ActionListener {
	final InterfacePanelCyveriaRec ipvr;

	RecPanelAActionListener(InterfacePanelCyveriaRec ipvr) {
		this.ipvr = ipvr;
	}

	public void actionPerformed(ActionEvent e) {
		ipvr.onPlay(e);
	}
}
