package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltPlayPanelRewindAction implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerPanel.onRewind(context_);
    }

    AltPlayPanelRewindAction(InterfacePanelPedroPlay internalPanel_) {

        this.outerPanel =
                internalPanel_;
    }

    final InterfacePanelPedroPlay outerPanel;
}
