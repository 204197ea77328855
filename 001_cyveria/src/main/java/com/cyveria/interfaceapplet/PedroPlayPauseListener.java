/*
 * Passes every action event from the Pedro play button on to the panel's pausePressed handler; the
 * listener keeps nothing but the panel it was built with.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//============================================================================================
//---------- CLASS DEFINITIONS COMPLEMENTING PEDRO PLAY BUTTON EVENTS. ----------------------
//============================================================================================
final class PedroPlayPauseListener implements ActionListener {

    /**
     * The panel that takes each event; set once in the constructor and never replaced.
     */
    final InterfacePanelPedroPlay panel;

    //----------------------------------------------------------------------------------------
    PedroPlayPauseListener(InterfacePanelPedroPlay interfacepanelpedroplay) {
        panel = interfacepanelpedroplay;
    }

    //----------------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent actionevent) {
        panel.pausePressed(actionevent);
    }

}
