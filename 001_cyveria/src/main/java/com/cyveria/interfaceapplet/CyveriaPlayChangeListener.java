/*
 * Forwards every ChangeEvent it receives to the play panel's onSpeedChanged method, passing the
 * event along unchanged; the panel is fixed at construction.
 */
package com.cyveria.interfaceapplet;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class CyveriaPlayChangeListener
implements ChangeListener {
    final InterfacePanelCyveriaPlay panel;

    CyveriaPlayChangeListener(InterfacePanelCyveriaPlay panel) {
        this.panel = panel;
    }

    public void stateChanged(ChangeEvent changeEvent) {
        this.panel.onSpeedChanged(changeEvent);
    }
}
