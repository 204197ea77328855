/*
 * Calls toggleAll on its InterfacePanelPedroRec for every item-state change, selection and
 * deselection alike; the event itself is dropped.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class AltRecPanelItemListener implements ItemListener {

    public void itemStateChanged(ItemEvent e) {

        this.outerPanel.toggleAll();
    }

    AltRecPanelItemListener(InterfacePanelPedroRec panel) {

        this.outerPanel =
                panel;
    }

    final InterfacePanelPedroRec outerPanel;
}
