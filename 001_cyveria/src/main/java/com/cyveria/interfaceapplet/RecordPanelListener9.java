package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecordPanelListener9
implements ActionListener {
    final InterfacePanelCyveriaRec panel;

    RecordPanelListener9(InterfacePanelCyveriaRec panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        this.panel.onRewind(actionEvent);
    }
}
