package com.cyveria.interfaceapplet;

import java.util.Observable;

class UploadDialogNotifier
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

    private UploadDialogNotifier(UploadFileDialog internalUploadFileDialog_) {

        this.uploadFileDialog =
                internalUploadFileDialog_;
    }

    // Non-private entry point through which the owning dialog creates an instance.
    UploadDialogNotifier(UploadFileDialog internalUploadFileDialog_, UploadDialogNotifier unused_) {

        this(internalUploadFileDialog_);
    }

    final UploadFileDialog uploadFileDialog;

}
