/*
 * Passes each action event, unchanged, to onInsert of the InterfacePanelPedroRec given at
 * construction, so the panel's insert handler runs.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AltRecPanelInsertAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        this.outerPanel.onInsert(e);
    }

    AltRecPanelInsertAction(InterfacePanelPedroRec panel) {

        this.outerPanel =
                panel;
    }

    final InterfacePanelPedroRec outerPanel;
}
