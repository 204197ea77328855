package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogFrame_cancel_ActionAdapter implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerDialogFrame.onCancel(context_);
    }

    DialogFrame_cancel_ActionAdapter(DialogFrame internalDialogFrame_) {

        this.outerDialogFrame =
                internalDialogFrame_;
    }

    final DialogFrame outerDialogFrame;
}
