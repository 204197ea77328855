package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UploadDialogOkAction implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerUploadFileDialog.onOkClicked(context_);
    }

    UploadDialogOkAction(UploadFileDialog internalUploadFileDialog_) {

        this.outerUploadFileDialog =
                internalUploadFileDialog_;
    }

    final UploadFileDialog outerUploadFileDialog;
}
