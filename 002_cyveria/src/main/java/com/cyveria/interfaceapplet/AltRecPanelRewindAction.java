/*
 * Routes every action event it receives to onRewind of its InterfacePanelPedroRec, passing the
 * event through unchanged to the panel.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltRecPanelRewindAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        this.outerPanel.onRewind(e);
    }

    AltRecPanelRewindAction(InterfacePanelPedroRec panel) {

        this.outerPanel =
                panel;
    }

    final InterfacePanelPedroRec outerPanel;
}
