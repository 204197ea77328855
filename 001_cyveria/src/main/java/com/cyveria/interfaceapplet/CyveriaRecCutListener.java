/*
 * Forwards every ActionEvent it receives to the record panel's onCut method unchanged; the target
 * panel is fixed when the listener is built.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CyveriaRecCutListener
implements ActionListener {
    final InterfacePanelCyveriaRec panel;

    CyveriaRecCutListener(InterfacePanelCyveriaRec panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        this.panel.onCut(actionEvent);
    }
}
