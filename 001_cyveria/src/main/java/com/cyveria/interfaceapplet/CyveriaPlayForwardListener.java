/*
 * Forwards every ActionEvent it receives to the play panel's onForward method unchanged; the
 * target panel is fixed when the listener is built.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CyveriaPlayForwardListener
implements ActionListener {
    final InterfacePanelCyveriaPlay panel;

    CyveriaPlayForwardListener(InterfacePanelCyveriaPlay panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        this.panel.onForward(actionEvent);
    }
}
