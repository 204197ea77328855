package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltRecPanelRecordAction implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerPanel.onRecord(context_);
    }

    AltRecPanelRecordAction(InterfacePanelPedroRec internalPanel_) {

        this.outerPanel =
                internalPanel_;
    }

    final InterfacePanelPedroRec outerPanel;
}
