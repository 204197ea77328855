/*
 * Links a button to the upload dialog: each action event it receives is handed, unchanged, to
 * onCancelClicked of the UploadFileDialog given at construction.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UploadDialogCancelAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        this.outerUploadFileDialog.onCancelClicked(e);
    }

    UploadDialogCancelAction(UploadFileDialog dialog) {

        this.outerUploadFileDialog =
                dialog;
    }

    final UploadFileDialog outerUploadFileDialog;
}
