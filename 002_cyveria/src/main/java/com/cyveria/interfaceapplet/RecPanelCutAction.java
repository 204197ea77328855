/*
 * Passes each action event, unchanged, to onCut of the InterfacePanelCyveriaRec that was given at
 * construction.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecPanelCutAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        this.outerPanel.onCut(e);
    }

    RecPanelCutAction(InterfacePanelCyveriaRec panel) {

        this.outerPanel =
                panel;
    }

    final InterfacePanelCyveriaRec outerPanel;
}
