/*
 * Hands each action event, unchanged, to onStop of the InterfacePanelCyveriaPlay that was given at
 * construction.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlayPanelStopAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        this.outerPanel.onStop(e);
    }

    PlayPanelStopAction(InterfacePanelCyveriaPlay panel) {

        this.outerPanel =
                panel;
    }

    final InterfacePanelCyveriaPlay outerPanel;
}
