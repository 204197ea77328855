package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlayPanelStopAction implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerPanel.onStop(context_);
    }

    PlayPanelStopAction(InterfacePanelCyveriaPlay internalPanel_) {

        this.outerPanel =
                internalPanel_;
    }

    final InterfacePanelCyveriaPlay outerPanel;
}
