package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltPlayPanelForwardAction implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerPanel.onForward(context_);
    }

    AltPlayPanelForwardAction(InterfacePanelPedroPlay internalPanel_) {

        this.outerPanel =
                internalPanel_;
    }

    final InterfacePanelPedroPlay outerPanel;
}
