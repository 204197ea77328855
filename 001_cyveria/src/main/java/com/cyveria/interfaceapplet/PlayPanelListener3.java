package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlayPanelListener3
implements ActionListener {
    final InterfacePanelCyveriaPlay panel;

    PlayPanelListener3(InterfacePanelCyveriaPlay panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        this.panel.onForward(actionEvent);
    }
}
