package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlayPanelListener1
implements ActionListener {
    final InterfacePanelCyveriaPlay panel;

    PlayPanelListener1(InterfacePanelCyveriaPlay panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        this.panel.onPlay(actionEvent);
    }
}
