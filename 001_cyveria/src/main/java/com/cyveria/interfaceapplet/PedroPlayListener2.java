package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//============================================================================================
//---------- CLASS DEFINITIONS COMPLEMENTING PEDRO PLAY BUTTON EVENTS. ----------------------
//============================================================================================
final class PedroPlayListener2 implements ActionListener {

    final InterfacePanelPedroPlay panel;

    //----------------------------------------------------------------------------------------
    PedroPlayListener2(InterfacePanelPedroPlay interfacepanelpedroplay) {
        panel = interfacepanelpedroplay;
    }

    //----------------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent actionevent) {
        panel.pausePressed(actionevent);
    }

}
