package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecPanelCutAction implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerPanel.onCut(context_);
    }

    RecPanelCutAction(InterfacePanelCyveriaRec internalPanel_) {

        this.outerPanel =
                internalPanel_;
    }

    final InterfacePanelCyveriaRec outerPanel;
}
