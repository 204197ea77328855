package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//==========================================================================================
//-------------- CLASS DEFINITIONS COMPLEMENTING PEDRO PLAY EVENTS. ------------------------
//==========================================================================================
final class PedroPlayListener4 implements ActionListener {

    final InterfacePanelPedroPlay panel;

    //----------------------------------------------------------------------------------------
    PedroPlayListener4(InterfacePanelPedroPlay interfacepanelpedroplay) {
        panel = interfacepanelpedroplay;
    }

    //----------------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent actionevent) {
        panel.rewindPressed(actionevent);
    }

}
