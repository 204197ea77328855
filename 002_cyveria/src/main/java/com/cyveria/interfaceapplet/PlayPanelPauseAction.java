package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlayPanelPauseAction implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerPanel.onPause(context_);
    }

    PlayPanelPauseAction(InterfacePanelCyveriaPlay internalPanel_) {

        this.outerPanel =
                internalPanel_;
    }

    final InterfacePanelCyveriaPlay outerPanel;
}
