/*
 * Passes each action event, unchanged, to onPause of the InterfacePanelPedroPlay given at
 * construction, so that panel handles the pause.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltPlayPanelPauseAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        this.outerPanel.onPause(e);
    }

    AltPlayPanelPauseAction(InterfacePanelPedroPlay panel) {

        this.outerPanel =
                panel;
    }

    final InterfacePanelPedroPlay outerPanel;
}
