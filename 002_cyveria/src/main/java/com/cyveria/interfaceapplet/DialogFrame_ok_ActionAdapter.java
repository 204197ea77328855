/*
 * Passes each action event, unchanged, to onConfirm of the DialogFrame given at construction, so
 * the dialog handles the confirmation.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogFrame_ok_ActionAdapter implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        this.outerDialogFrame.onConfirm(e);
    }

    DialogFrame_ok_ActionAdapter(DialogFrame dialogFrame) {

        this.outerDialogFrame =
                dialogFrame;
    }

    final DialogFrame outerDialogFrame;
}
