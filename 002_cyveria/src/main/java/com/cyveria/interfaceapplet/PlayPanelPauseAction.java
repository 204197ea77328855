/*
 * Passes each action event, unchanged, to onPause of the InterfacePanelCyveriaPlay given at
 * construction, so that panel handles the pause.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlayPanelPauseAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        this.outerPanel.onPause(e);
    }

    PlayPanelPauseAction(InterfacePanelCyveriaPlay panel) {

        this.outerPanel =
                panel;
    }

    final InterfacePanelCyveriaPlay outerPanel;
}
