/*
 * Routes every action event it receives to onForward of its InterfacePanelCyveriaRec, passing the
 * event itself through unchanged.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecPanelForwardAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        this.outerPanel.onForward(e);
    }

    RecPanelForwardAction(InterfacePanelCyveriaRec panel) {

        this.outerPanel =
                panel;
    }

    final InterfacePanelCyveriaRec outerPanel;
}
