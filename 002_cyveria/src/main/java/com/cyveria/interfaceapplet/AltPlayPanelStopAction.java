/*
 * Hands every action event to onStop of the InterfacePanelPedroPlay given at construction, passing
 * the event itself through unchanged to the panel.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltPlayPanelStopAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        this.outerPanel.onStop(e);
    }

    AltPlayPanelStopAction(InterfacePanelPedroPlay panel) {

        this.outerPanel =
                panel;
    }

    final InterfacePanelPedroPlay outerPanel;
}
