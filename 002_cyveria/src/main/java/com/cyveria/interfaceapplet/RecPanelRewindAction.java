/*
 * Hands every action event it receives to onRewind of the InterfacePanelCyveriaRec it holds,
 * passing the event through unchanged.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecPanelRewindAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        this.outerPanel.onRewind(e);
    }

    RecPanelRewindAction(InterfacePanelCyveriaRec panel) {

        this.outerPanel =
                panel;
    }

    final InterfacePanelCyveriaRec outerPanel;
}
