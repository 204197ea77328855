/*
 * Action listener that passes every action event on to the play panel's onForward handler and
 * keeps no state of its own.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlayPanelForwardAction implements ActionListener {
	final InterfacePanelCyveriaPlay ipvp;

	PlayPanelForwardAction(InterfacePanelCyveriaPlay ipvp) {
		this.ipvp = ipvp;
	}

	public void actionPerformed(ActionEvent e) {
		ipvp.onForward(e);
	}
}
