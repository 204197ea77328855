/*
 * Routes every action event it receives to onPlay of its InterfacePanelCyveriaPlay, passing the
 * event through unchanged.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlayPanelPlayAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        this.outerPanel.onPlay(e);
    }

    PlayPanelPlayAction(InterfacePanelCyveriaPlay panel) {

        this.outerPanel =
                panel;
    }

    final InterfacePanelCyveriaPlay outerPanel;
}
