/*
 * Forwards each action event from the control it is registered on to the Pedro recording panel's
 * onCut handler, with no logic of its own.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//==========================================================================================
//--------------------- CLASS DEFINITIONS COMPLEMENTING RECORDING EVENTS. -----------------
//==========================================================================================
final class PedroRecCutListener implements ActionListener {

    /**
     * Panel that receives every forwarded event; it is set once at construction.
     */
    final InterfacePanelPedroRec panel;

    //----------------------------------------------------------------------------------------
    PedroRecCutListener(InterfacePanelPedroRec interfacepanelpedrorec) {
        panel = interfacepanelpedrorec;
    }

    //----------------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent actionevent) {
        // The event reaches the panel unchanged, with no check of its source.
        panel.onCut(actionevent);
    }

}
