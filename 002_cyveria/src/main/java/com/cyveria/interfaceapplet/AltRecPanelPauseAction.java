package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltRecPanelPauseAction implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerPanel.onPause(context_);
    }

    AltRecPanelPauseAction(InterfacePanelPedroRec internalPanel_) {

        this.outerPanel =
                internalPanel_;
    }

    final InterfacePanelPedroRec outerPanel;
}
