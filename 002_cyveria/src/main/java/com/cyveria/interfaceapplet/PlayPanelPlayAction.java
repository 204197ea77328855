package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlayPanelPlayAction implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerPanel.onPlay(context_);
    }

    PlayPanelPlayAction(InterfacePanelCyveriaPlay internalPanel_) {

        this.outerPanel =
                internalPanel_;
    }

    final InterfacePanelCyveriaPlay outerPanel;
}
