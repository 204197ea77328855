package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//==========================================================================================
//-------------------- CLASS DEFINITIONS COMPLEMENTING PEDRO PLAY EVENTS. -------------------
//==========================================================================================
final class PedroPlayListener5 implements ActionListener {

    final InterfacePanelPedroPlay panel;

    //----------------------------------------------------------------------------------------
    PedroPlayListener5(InterfacePanelPedroPlay interfacepanelpedroplay) {
        panel = interfacepanelpedroplay;
    }

    //----------------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent actionevent) {
        panel.forwardPressed(actionevent);
    }

}
