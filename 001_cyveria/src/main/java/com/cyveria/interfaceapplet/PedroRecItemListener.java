/*
 * Reacts to item events from the component it is registered on by telling the Pedro recording
 * panel to run applyFragmentToAll.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

//==========================================================================================
//--------------------- CLASS DEFINITIONS COMPLEMENTING RECORDING EVENTS. -----------------
//==========================================================================================
final class PedroRecItemListener implements ItemListener {

    /**
     * Panel whose applyFragmentToAll runs on each item event; it is set once at construction.
     */
    final InterfacePanelPedroRec panel;

    //----------------------------------------------------------------------------------------
    PedroRecItemListener(InterfacePanelPedroRec interfacepanelpedrorec) {
        panel = interfacepanelpedrorec;
    }

    //----------------------------------------------------------------------------------------
    public void itemStateChanged(ItemEvent itemevent) {
        // The event is not passed on and its state is not checked, so both selection and
        // deselection trigger the same call.
        panel.applyFragmentToAll();
    }

}
