/*
 * Change listener that passes every change event on to the play panel's onSpeedChanged handler and
 * keeps no state of its own.
 */
package com.cyveria.interfaceapplet;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class PlayPanelChangeListener implements ChangeListener {
	final InterfacePanelCyveriaPlay ipvp;

	PlayPanelChangeListener(InterfacePanelCyveriaPlay ipvp) {
		this.ipvp = ipvp;
	}

	public void stateChanged(ChangeEvent e) {
		ipvp.onSpeedChanged(e);
	}

}
