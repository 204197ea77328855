package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//============================================================================================
//------------------ CLASS DEFINITIONS COMPLEMENTING CYVERIA PLAY EVENTS. ----------------------
//============================================================================================
final class CyveriaPlayListener2 implements ActionListener { // pause button completion

    final InterfacePanelCyveriaPlay panel;

    //----------------------------------------------------------------------------------------
    CyveriaPlayListener2(InterfacePanelCyveriaPlay interfacepanelvimasplay) {
        panel = interfacepanelvimasplay;
    }

    //----------------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent actionevent) {
        panel.onPause(actionevent);
    }

}
