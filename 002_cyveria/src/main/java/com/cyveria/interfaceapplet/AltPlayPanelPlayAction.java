package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltPlayPanelPlayAction implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerPanel.onPlay(context_);
    }

    AltPlayPanelPlayAction(InterfacePanelPedroPlay internalPanel_) {

        this.outerPanel =
                internalPanel_;
    }

    final InterfacePanelPedroPlay outerPanel;
}
