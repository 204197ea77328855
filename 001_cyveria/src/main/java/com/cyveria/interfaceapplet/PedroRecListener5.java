package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//==========================================================================================
//----------------- CLASS DEFINITIONS COMPLEMENTING RECORDING EVENTS. ---------------------
//==========================================================================================
final class PedroRecListener5 implements ActionListener {

    final InterfacePanelPedroRec panel;

    //----------------------------------------------------------------------------------------
    PedroRecListener5(InterfacePanelPedroRec interfacepanelpedrorec) {
        panel = interfacepanelpedrorec;
    }

    //----------------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent actionevent) {
        panel.onPlay(actionevent);
    }

}
