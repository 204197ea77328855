package com.cyveria.interfaceapplet;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Asks the applet to close when its window is closed
final class WindowCloseListener3 extends WindowAdapter {

    final InterfaceApplet applet;

    WindowCloseListener3(InterfaceApplet applet) {
        this.applet = applet;
    }

    public void windowClosing(WindowEvent e) {
        InterfaceApplet.closeApplet(applet);
    }
}
