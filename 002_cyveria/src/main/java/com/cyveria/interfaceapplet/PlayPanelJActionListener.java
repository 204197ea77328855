package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlayPanelJActionListener implements ActionListener {
	final InterfacePanelCyveriaPlay ipvp;

	PlayPanelJActionListener(InterfacePanelCyveriaPlay ipvp) {
		this.ipvp = ipvp;
	}

	public void actionPerformed(ActionEvent e) {
		ipvp.onRewind(e);
	}
}
