package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltRecPanelCutAction implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerPanel.onCut(context_);
    }

    AltRecPanelCutAction(InterfacePanelPedroRec internalPanel_) {

        this.outerPanel =
                internalPanel_;
    }

    final InterfacePanelPedroRec outerPanel;
}
