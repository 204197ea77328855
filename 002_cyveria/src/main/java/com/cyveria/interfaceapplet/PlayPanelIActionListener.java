package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlayPanelIActionListener implements ActionListener {
	final InterfacePanelCyveriaPlay ipvp;

	PlayPanelIActionListener(InterfacePanelCyveriaPlay ipvp) {
		this.ipvp = ipvp;
	}

	public void actionPerformed(ActionEvent e) {
		ipvp.onForward(e);
	}
}
