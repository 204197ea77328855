/*
 * Passes each action event, unchanged, to onRewind of the InterfacePanelPedroPlay given at
 * construction, so the panel's rewind handler runs.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltPlayPanelRewindAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        this.outerPanel.onRewind(e);
    }

    AltPlayPanelRewindAction(InterfacePanelPedroPlay panel) {

        this.outerPanel =
                panel;
    }

    final InterfacePanelPedroPlay outerPanel;
}
