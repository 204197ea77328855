/*
 * Routes every action event it receives to onForward of its InterfacePanelPedroRec, passing the
 * event through unchanged for the panel.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltRecPanelForwardAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        this.outerPanel.onForward(e);
    }

    AltRecPanelForwardAction(InterfacePanelPedroRec panel) {

        this.outerPanel =
                panel;
    }

    final InterfacePanelPedroRec outerPanel;
}
