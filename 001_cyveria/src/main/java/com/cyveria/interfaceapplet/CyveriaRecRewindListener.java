/*
 * Forwards every ActionEvent it receives to the record panel's onRewind method unchanged; the
 * target panel is fixed when the listener is built.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CyveriaRecRewindListener
implements ActionListener {
    final InterfacePanelCyveriaRec panel;

    CyveriaRecRewindListener(InterfacePanelCyveriaRec panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        this.panel.onRewind(actionEvent);
    }
}
