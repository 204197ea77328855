/*
 * Turns button action events into calls to onForward on the InterfacePanelPedroPlay it holds,
 * passing each event through unchanged.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltPlayPanelForwardAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        this.outerPanel.onForward(e);
    }

    AltPlayPanelForwardAction(InterfacePanelPedroPlay panel) {

        this.outerPanel =
                panel;
    }

    final InterfacePanelPedroPlay outerPanel;
}
