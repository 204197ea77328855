package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltPlayPanelPauseAction implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerPanel.onPause(context_);
    }

    AltPlayPanelPauseAction(InterfacePanelPedroPlay internalPanel_) {

        this.outerPanel =
                internalPanel_;
    }

    final InterfacePanelPedroPlay outerPanel;
}
