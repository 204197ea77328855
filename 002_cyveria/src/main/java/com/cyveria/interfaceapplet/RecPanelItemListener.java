/*
 * Item listener that ignores the event details and asks the record panel to run applySelectAll on
 * every state change.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RecPanelItemListener implements ItemListener {
	final InterfacePanelCyveriaRec ipvr;

	RecPanelItemListener(InterfacePanelCyveriaRec ipvr) {
		this.ipvr = ipvr;
	}

	public void itemStateChanged(ItemEvent e) {
		ipvr.applySelectAll();
	}
}
