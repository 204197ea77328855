package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecPanelRewindAction implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerPanel.onRewind(context_);
    }

    RecPanelRewindAction(InterfacePanelCyveriaRec internalPanel_) {

        this.outerPanel =
                internalPanel_;
    }

    final InterfacePanelCyveriaRec outerPanel;
}
