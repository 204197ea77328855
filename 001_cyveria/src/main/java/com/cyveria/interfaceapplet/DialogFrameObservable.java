package com.cyveria.interfaceapplet;

import java.util.Observable;

//============================================================================================
//---------------- CLASS OBJECT USED TO UPDATE A COMPONENT WITH AN OBSERVER FLAG. --------------
//============================================================================================
class DialogFrameObservable extends Observable {

    final DialogFrame dialog;

    //----------------------------------------------------------------------------------------
    private DialogFrameObservable(DialogFrame dialogframe) {
        dialog = dialogframe;
    }

    //----------------------------------------------------------------------------------------
    public void myNotifyObservers(Object obj) {
        setChanged();
        notifyObservers(obj);
    }

    //----------------------------------------------------------------------------------------
    // Lets the owning frame create an instance despite the private constructor.
    DialogFrameObservable(DialogFrame dialogframe, DialogFrameObservable unused) {
        this(dialogframe);
    }

}
