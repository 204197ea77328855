/*
 * Forwards every ActionEvent it receives to the play panel's onPlay method unchanged; the target
 * panel is fixed when the listener is built.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CyveriaPlayPlayListener
implements ActionListener {
    final InterfacePanelCyveriaPlay panel;

    CyveriaPlayPlayListener(InterfacePanelCyveriaPlay panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        this.panel.onPlay(actionEvent);
    }
}
