/*
 * Forwards each action event from the control it is registered on to the upload dialog's
 * submitPath method, adding no logic of its own.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//========================================================================================
//--------------- CLASS USED TO HANDLE OPEN BUTTON EVENTS ----------------------------------
//========================================================================================
final class UploadFileOpenListener implements ActionListener {

    /**
     * Dialog that receives every forwarded event; it is set once at construction.
     */
    final UploadFileDialog dialog;

    //----------------------------------------------------------------------------------------
    UploadFileOpenListener(UploadFileDialog uploadfiledialog) {
        dialog = uploadfiledialog;
    }

    //----------------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent actionevent) {
        // The event reaches the dialog unchanged, with no check of its source.
        dialog.submitPath(actionevent);
    }
}
