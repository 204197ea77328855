package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltRecPanelRewindAction implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerPanel.onRewind(context_);
    }

    AltRecPanelRewindAction(InterfacePanelPedroRec internalPanel_) {

        this.outerPanel =
                internalPanel_;
    }

    final InterfacePanelPedroRec outerPanel;
}
