/*
 * Forwards each action event from the control it is registered on to the Cyveria play panel's
 * onPause handler, adding no logic of its own.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//============================================================================================
//------------------ CLASS DEFINITIONS COMPLEMENTING CYVERIA PLAY EVENTS. ----------------------
//============================================================================================
final class CyveriaPlayPauseListener implements ActionListener { // pause button completion

    /**
     * Panel that receives every forwarded event; it is fixed at construction.
     */
    final InterfacePanelCyveriaPlay panel;

    //----------------------------------------------------------------------------------------
    CyveriaPlayPauseListener(InterfacePanelCyveriaPlay interfacepanelcyveriaplay) {
        panel = interfacepanelcyveriaplay;
    }

    //----------------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent actionevent) {
        // The event reaches the panel unchanged, with no check of its source or command.
        panel.onPause(actionevent);
    }

}
