package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//==========================================================================================
//--------------------- CLASS DEFINITIONS COMPLEMENTING RECORDING EVENTS. -----------------
//==========================================================================================
final class PedroRecListener6 implements ActionListener {

    final InterfacePanelPedroRec panel;

    //----------------------------------------------------------------------------------------
    PedroRecListener6(InterfacePanelPedroRec interfacepanelpedrorec) {
        panel = interfacepanelpedrorec;
    }

    //----------------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent actionevent) {
        panel.onCut(actionevent);
    }

}
