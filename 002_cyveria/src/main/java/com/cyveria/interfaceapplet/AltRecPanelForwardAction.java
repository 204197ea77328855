package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltRecPanelForwardAction implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerPanel.onForward(context_);
    }

    AltRecPanelForwardAction(InterfacePanelPedroRec internalPanel_) {

        this.outerPanel =
                internalPanel_;
    }

    final InterfacePanelPedroRec outerPanel;
}
