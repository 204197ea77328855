/*
 * Passes each action event, unchanged, to onInsert of the InterfacePanelCyveriaRec given at
 * construction, so the panel's insert handler runs.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecPanelInsertAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        this.outerPanel.onInsert(e);
    }

    RecPanelInsertAction(InterfacePanelCyveriaRec panel) {

        this.outerPanel =
                panel;
    }

    final InterfacePanelCyveriaRec outerPanel;
}
