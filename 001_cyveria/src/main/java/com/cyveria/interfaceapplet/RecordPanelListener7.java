package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecordPanelListener7
implements ActionListener {
    final InterfacePanelCyveriaRec panel;

    RecordPanelListener7(InterfacePanelCyveriaRec panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        this.panel.onCut(actionEvent);
    }
}
