/*
 * Hands every action event it receives to onPlay of the InterfacePanelPedroRec it holds, passing
 * the event through unchanged.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltRecPanelPlayAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        this.outerPanel.onPlay(e);
    }

    AltRecPanelPlayAction(InterfacePanelPedroRec panel) {

        this.outerPanel =
                panel;
    }

    final InterfacePanelPedroRec outerPanel;
}
