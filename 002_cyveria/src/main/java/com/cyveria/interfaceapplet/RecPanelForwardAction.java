package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecPanelForwardAction implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerPanel.onForward(context_);
    }

    RecPanelForwardAction(InterfacePanelCyveriaRec internalPanel_) {

        this.outerPanel =
                internalPanel_;
    }

    final InterfacePanelCyveriaRec outerPanel;
}
