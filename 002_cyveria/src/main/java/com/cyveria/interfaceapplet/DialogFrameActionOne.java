package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogFrameActionOne implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerDialogFrame.onOkPressed(context_);
    }

    DialogFrameActionOne(DialogFrame internalDialogFrame_) {

        this.outerDialogFrame =
                internalDialogFrame_;
    }

    final DialogFrame outerDialogFrame;
}
