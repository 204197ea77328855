package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//=============================================================================================
//--------------------- CLASS DEFINITIONS COMPLEMENTING CYVERIA PLAY EVENTS. ------------------
//=============================================================================================
final class CyveriaPlayListener1 implements ActionListener { // stop button completion

    final InterfacePanelCyveriaPlay panel;

    //----------------------------------------------------------------------------------------
    CyveriaPlayListener1(InterfacePanelCyveriaPlay interfacepanelvimasplay) {
        panel = interfacepanelvimasplay;
    }

    //----------------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent actionevent) {
        panel.onStop(actionevent);
    }

}
