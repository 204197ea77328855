/*
 * Passes each action event, unchanged, to onCut of the InterfacePanelPedroRec given at
 * construction, which handles it.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltRecPanelCutAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        this.outerPanel.onCut(e);
    }

    AltRecPanelCutAction(InterfacePanelPedroRec panel) {

        this.outerPanel =
                panel;
    }

    final InterfacePanelPedroRec outerPanel;
}
