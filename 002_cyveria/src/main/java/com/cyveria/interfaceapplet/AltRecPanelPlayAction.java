package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltRecPanelPlayAction implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerPanel.onPlay(context_);
    }

    AltRecPanelPlayAction(InterfacePanelPedroRec internalPanel_) {

        this.outerPanel =
                internalPanel_;
    }

    final InterfacePanelPedroRec outerPanel;
}
