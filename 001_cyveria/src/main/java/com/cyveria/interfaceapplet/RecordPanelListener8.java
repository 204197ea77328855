package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecordPanelListener8
implements ActionListener {
    final InterfacePanelCyveriaRec panel;

    RecordPanelListener8(InterfacePanelCyveriaRec panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        this.panel.onInsert(actionEvent);
    }
}
