/*
 * Routes every action event it receives to onPlay of its InterfacePanelPedroPlay, handing the
 * event over unchanged for the panel to handle.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltPlayPanelPlayAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        this.outerPanel.onPlay(e);
    }

    AltPlayPanelPlayAction(InterfacePanelPedroPlay panel) {

        this.outerPanel =
                panel;
    }

    final InterfacePanelPedroPlay outerPanel;
}
