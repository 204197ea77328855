/*
 * Forwards every ActionEvent it receives to the record panel's onStop method unchanged; the target
 * panel is fixed when the listener is built.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CyveriaRecStopListener
implements ActionListener {
    final InterfacePanelCyveriaRec panel;

    CyveriaRecStopListener(InterfacePanelCyveriaRec panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        this.panel.onStop(actionEvent);
    }
}
