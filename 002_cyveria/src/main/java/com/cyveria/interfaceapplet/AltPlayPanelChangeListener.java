package com.cyveria.interfaceapplet;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class AltPlayPanelChangeListener implements ChangeListener {

    public void stateChanged(ChangeEvent context_) {

        this.outerPanel.onSpeedChanged(context_);
    }

    AltPlayPanelChangeListener(InterfacePanelPedroPlay internalPanel_) {

        this.outerPanel =
                internalPanel_;
    }

    final InterfacePanelPedroPlay outerPanel;
}
