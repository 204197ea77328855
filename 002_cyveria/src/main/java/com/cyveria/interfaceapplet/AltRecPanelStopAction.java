/*
 * Hands every action event it receives to onStop of the InterfacePanelPedroRec it holds, passing
 * the event through unchanged.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltRecPanelStopAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        this.outerPanel.onStop(e);
    }

    AltRecPanelStopAction(InterfacePanelPedroRec panel) {

        this.outerPanel =
                panel;
    }

    final InterfacePanelPedroRec outerPanel;
}
