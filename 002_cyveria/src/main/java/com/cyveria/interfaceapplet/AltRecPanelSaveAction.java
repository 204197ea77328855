package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltRecPanelSaveAction implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerPanel.onSave(context_);
    }

    AltRecPanelSaveAction(InterfacePanelPedroRec internalPanel_) {

        this.outerPanel =
                internalPanel_;
    }

    final InterfacePanelPedroRec outerPanel;
}
