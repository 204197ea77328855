package com.cyveria.interfaceapplet;

import java.util.Observable;

class DialogFrameNotifier
        extends Observable {

    /**
     * this method should be invoked instead of notifyObservers(Object),
     * as it marks this object as changed first.
     *
     * @param status value passed on to the observers.
     */
    public void myNotifyObservers(Object status) {

        this.setChanged();
        this.notifyObservers(status);
    }

    private DialogFrameNotifier(DialogFrame dialogFrame) {

        this.dialogFrame =
                dialogFrame;
    }

    // Non-private entry point through which the owning dialog creates an instance.
    DialogFrameNotifier(DialogFrame dialogFrame, DialogFrameNotifier unused_) {

        this(dialogFrame);
    }

    final DialogFrame dialogFrame;

}
