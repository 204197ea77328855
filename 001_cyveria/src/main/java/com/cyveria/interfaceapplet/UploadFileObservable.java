package com.cyveria.interfaceapplet;

import java.util.Observable;

//============================================================================================
//---------------- CLASS OBJECT USED TO UPDATE A COMPONENT WITH AN OBSERVER FLAG. --------------
//============================================================================================
class UploadFileObservable extends Observable {

    final UploadFileDialog dialog;

    //----------------------------------------------------------------------------------------
    private UploadFileObservable(UploadFileDialog simpledialog) {
        dialog = simpledialog;
    }

    //----------------------------------------------------------------------------------------
    public void myNotifyObservers(Object obj) {
        setChanged();
        notifyObservers(obj);
    }

    //----------------------------------------------------------------------------------------
    // Lets the owning dialog create an instance despite the private constructor.
    UploadFileObservable(UploadFileDialog simpledialog, UploadFileObservable unused) {
        this(simpledialog);
    }

}
