/*
 * Forwards each action event from the control it is registered on to the Pedro play panel's
 * rewindPressed handler, with no logic of its own.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//==========================================================================================
//-------------- CLASS DEFINITIONS COMPLEMENTING PEDRO PLAY EVENTS. ------------------------
//==========================================================================================
final class PedroPlayRewindListener implements ActionListener {

    /**
     * Panel that receives every forwarded event; it is set once at construction.
     */
    final InterfacePanelPedroPlay panel;

    //----------------------------------------------------------------------------------------
    PedroPlayRewindListener(InterfacePanelPedroPlay interfacepanelpedroplay) {
        panel = interfacepanelpedroplay;
    }

    //----------------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent actionevent) {
        // The event reaches the panel unchanged, with no check of its source or command.
        panel.rewindPressed(actionevent);
    }

}
