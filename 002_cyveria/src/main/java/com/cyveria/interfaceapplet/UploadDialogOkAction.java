/*
 * Links a button to the upload dialog: each action event it receives is handed, unchanged, to
 * onOkClicked of the UploadFileDialog given at construction.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UploadDialogOkAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        this.outerUploadFileDialog.onOkClicked(e);
    }

    UploadDialogOkAction(UploadFileDialog dialog) {

        this.outerUploadFileDialog =
                dialog;
    }

    final UploadFileDialog outerUploadFileDialog;
}
