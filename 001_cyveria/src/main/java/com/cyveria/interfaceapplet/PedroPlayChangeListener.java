/*
 * Passes each change event from the component it is registered on to the Pedro play panel's
 * speedChanged handler, adding no logic of its own.
 */
package com.cyveria.interfaceapplet;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//==========================================================================================
//--------------------- CLASS DEFINITIONS COMPLEMENTING PEDRO PLAY EVENTS. ----------------
//==========================================================================================
final class PedroPlayChangeListener implements ChangeListener {

    /**
     * Panel that handles every forwarded change; it is set once and never replaced.
     */
    final InterfacePanelPedroPlay panel;

    //----------------------------------------------------------------------------------------
    PedroPlayChangeListener(InterfacePanelPedroPlay interfacepanelpedroplay) {
        panel = interfacepanelpedroplay;
    }

    //----------------------------------------------------------------------------------------
    public void stateChanged(ChangeEvent changeevent) {
        // Every change notification reaches the panel, with no filtering of repeated or unchanged
        // values here.
        panel.speedChanged(changeevent);
    }

}
