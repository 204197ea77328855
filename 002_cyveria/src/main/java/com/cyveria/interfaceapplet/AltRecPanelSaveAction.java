/*
 * Passes each action event, unchanged, to onSave of the InterfacePanelPedroRec given at
 * construction, which then handles it.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltRecPanelSaveAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        this.outerPanel.onSave(e);
    }

    AltRecPanelSaveAction(InterfacePanelPedroRec panel) {

        this.outerPanel =
                panel;
    }

    final InterfacePanelPedroRec outerPanel;
}
