package com.cyveria.interfaceapplet;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class PlayPanelListener4
implements ChangeListener {
    final InterfacePanelCyveriaPlay panel;

    PlayPanelListener4(InterfacePanelCyveriaPlay panel) {
        this.panel = panel;
    }

    public void stateChanged(ChangeEvent changeEvent) {
        this.panel.onSpeedChanged(changeEvent);
    }
}
