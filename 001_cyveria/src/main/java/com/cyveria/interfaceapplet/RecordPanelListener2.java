package com.cyveria.interfaceapplet;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RecordPanelListener2
implements ItemListener {
    final InterfacePanelCyveriaRec panel;

    RecordPanelListener2(InterfacePanelCyveriaRec panel) {
        this.panel = panel;
    }

    public void itemStateChanged(ItemEvent itemEvent) {
        this.panel.applySelectAll();
    }
}
