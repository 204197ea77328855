/*
 * Action listener that passes every action event on to the play panel's onRewind handler and keeps
 * no state of its own.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlayPanelRewindAction implements ActionListener {
	final InterfacePanelCyveriaPlay ipvp;

	PlayPanelRewindAction(InterfacePanelCyveriaPlay ipvp) {
		this.ipvp = ipvp;
	}

	public void actionPerformed(ActionEvent e) {
		ipvp.onRewind(e);
	}
}
