/*
 * Passes each action event, unchanged, to onRecord of the InterfacePanelPedroRec given at
 * construction, so the panel's record handler runs.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltRecPanelRecordAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        this.outerPanel.onRecord(e);
    }

    AltRecPanelRecordAction(InterfacePanelPedroRec panel) {

        this.outerPanel =
                panel;
    }

    final InterfacePanelPedroRec outerPanel;
}
