/*
 * Passes each Swing change event it receives, unchanged, to onSpeedChanged of the
 * InterfacePanelPedroPlay supplied when the listener was built.
 */
package com.cyveria.interfaceapplet;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class AltPlayPanelChangeListener implements ChangeListener {

    public void stateChanged(ChangeEvent e) {

        this.outerPanel.onSpeedChanged(e);
    }

    AltPlayPanelChangeListener(InterfacePanelPedroPlay panel) {

        this.outerPanel =
                panel;
    }

    final InterfacePanelPedroPlay outerPanel;
}
