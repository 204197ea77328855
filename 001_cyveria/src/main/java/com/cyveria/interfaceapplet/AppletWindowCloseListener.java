package com.cyveria.interfaceapplet;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Asks the applet to close when its window is closed
final class AppletWindowCloseListener extends WindowAdapter {

    final InterfaceApplet applet;

    AppletWindowCloseListener(InterfaceApplet applet) {
        this.applet = applet;
    }

    /**
     * Runs when the user asks to close the window; the other window events do nothing here.
     */
    public void windowClosing(WindowEvent e) {
        InterfaceApplet.closeApplet(applet);
    }
}
