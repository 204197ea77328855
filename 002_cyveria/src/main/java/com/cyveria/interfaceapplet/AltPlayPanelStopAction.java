package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltPlayPanelStopAction implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerPanel.onStop(context_);
    }

    AltPlayPanelStopAction(InterfacePanelPedroPlay internalPanel_) {

        this.outerPanel =
                internalPanel_;
    }

    final InterfacePanelPedroPlay outerPanel;
}
