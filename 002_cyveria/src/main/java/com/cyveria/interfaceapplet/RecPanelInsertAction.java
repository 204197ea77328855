package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecPanelInsertAction implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerPanel.onInsert(context_);
    }

    RecPanelInsertAction(InterfacePanelCyveriaRec internalPanel_) {

        this.outerPanel =
                internalPanel_;
    }

    final InterfacePanelCyveriaRec outerPanel;
}
