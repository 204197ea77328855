package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogFrameActionTwo implements ActionListener {

    public void actionPerformed(ActionEvent context_) {

        this.outerDialogFrame.onCancelPressed(context_);
    }

    DialogFrameActionTwo(DialogFrame internalDialogFrame_) {

        this.outerDialogFrame =
                internalDialogFrame_;
    }

    final DialogFrame outerDialogFrame;
}
