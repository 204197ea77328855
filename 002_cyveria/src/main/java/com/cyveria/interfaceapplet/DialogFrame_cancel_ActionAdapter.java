/*
 * Connects a button to the dialog: each action event it receives is handed, unchanged, to onCancel
 * of the DialogFrame given at construction.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogFrame_cancel_ActionAdapter implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        this.outerDialogFrame.onCancel(e);
    }

    DialogFrame_cancel_ActionAdapter(DialogFrame dialogFrame) {

        this.outerDialogFrame =
                dialogFrame;
    }

    final DialogFrame outerDialogFrame;
}
