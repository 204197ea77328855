/*
 * Passes each action event, unchanged, to onPause of the InterfacePanelPedroRec that was given at
 * construction.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltRecPanelPauseAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        this.outerPanel.onPause(e);
    }

    AltRecPanelPauseAction(InterfacePanelPedroRec panel) {

        this.outerPanel =
                panel;
    }

    final InterfacePanelPedroRec outerPanel;
}
