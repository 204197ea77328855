package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UploadDialogCancelAction implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerUploadFileDialog.onCancelClicked(context_);
    }

    UploadDialogCancelAction(UploadFileDialog internalUploadFileDialog_) {

        this.outerUploadFileDialog =
                internalUploadFileDialog_;
    }

    final UploadFileDialog outerUploadFileDialog;
}
