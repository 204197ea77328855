package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltRecPanelStopAction implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerPanel.onStop(context_);
    }

    AltRecPanelStopAction(InterfacePanelPedroRec internalPanel_) {

        this.outerPanel =
                internalPanel_;
    }

    final InterfacePanelPedroRec outerPanel;
}
