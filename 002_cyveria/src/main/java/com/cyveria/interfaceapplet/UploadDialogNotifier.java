package com.cyveria.interfaceapplet;

import java.util.Observable;

class UploadDialogNotifier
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

    private UploadDialogNotifier(UploadFileDialog dialog) {

        this.uploadFileDialog =
                dialog;
    }

    // Non-private entry point through which the owning dialog creates an instance.
    UploadDialogNotifier(UploadFileDialog dialog, UploadDialogNotifier unused_) {

        this(dialog);
    }

    final UploadFileDialog uploadFileDialog;

}
