/*
 * Reacts to every item state change, selected and deselected alike, by calling the record panel's
 * applySelectAll; the event itself is not passed on.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class CyveriaRecItemListener
implements ItemListener {
    final InterfacePanelCyveriaRec panel;

    CyveriaRecItemListener(InterfacePanelCyveriaRec panel) {
        this.panel = panel;
    }

    public void itemStateChanged(ItemEvent itemEvent) {
        this.panel.applySelectAll();
    }
}
