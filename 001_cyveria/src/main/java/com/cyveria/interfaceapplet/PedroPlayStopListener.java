/*
 * Forwards each action event from the control it is registered on to the Pedro play panel's
 * stopPressed handler, with no logic of its own.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//==================================================================================
//------------ CLASS DEFINITIONS TO HANDLE PEDRO PLAY BUTTON EVENTS ----------------
//==================================================================================
final class PedroPlayStopListener implements ActionListener {

    /**
     * Panel that receives every forwarded event; it is set once at construction.
     */
    final InterfacePanelPedroPlay panel;

    //----------------------------------------------------------------------------
    PedroPlayStopListener(InterfacePanelPedroPlay interfacepanelpedroplay) {
        panel = interfacepanelpedroplay;
    }

    //-----------------------------------------------------------------------------
    public void actionPerformed(ActionEvent actionevent) {
        // The event reaches the panel unchanged, with no check of its source.
        panel.stopPressed(actionevent);
    }

}
