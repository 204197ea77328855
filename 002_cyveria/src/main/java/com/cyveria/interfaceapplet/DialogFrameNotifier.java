package com.cyveria.interfaceapplet;

import java.util.Observable;

class DialogFrameNotifier
        extends Observable {

    /**
     * this method should be invoked instead of notifyObservers(Object),
     * as it marks this object as changed first.
     *
     * @param status_ value passed on to the observers.
     */
    public void myNotifyObservers(Object status_) {

        this.setChanged();
        this.notifyObservers(status_);
    }

    private DialogFrameNotifier(DialogFrame internalDialogFrame_) {

        this.dialogFrame =
                internalDialogFrame_;
    }

    // Non-private entry point through which the owning dialog creates an instance.
    DialogFrameNotifier(DialogFrame internalDialogFrame_, DialogFrameNotifier unused_) {

        this(internalDialogFrame_);
    }

    final DialogFrame dialogFrame;

}
