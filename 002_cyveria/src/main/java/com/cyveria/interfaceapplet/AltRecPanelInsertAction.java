package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltRecPanelInsertAction implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerPanel.onInsert(context_);
    }

    AltRecPanelInsertAction(InterfacePanelPedroRec internalPanel_) {

        this.outerPanel =
                internalPanel_;
    }

    final InterfacePanelPedroRec outerPanel;
}
