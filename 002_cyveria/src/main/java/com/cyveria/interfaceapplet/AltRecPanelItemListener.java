package com.cyveria.interfaceapplet;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class AltRecPanelItemListener implements ItemListener {

    public void itemStateChanged(ItemEvent context_) {

        this.outerPanel.toggleAll();
    }

    AltRecPanelItemListener(InterfacePanelPedroRec internalPanel_) {

        this.outerPanel =
                internalPanel_;
    }

    final InterfacePanelPedroRec outerPanel;
}
