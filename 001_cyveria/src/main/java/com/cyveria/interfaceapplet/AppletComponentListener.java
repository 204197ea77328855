/*
 * Records the frame's position and reports its size when component events arrive, reading both
 * from the applet's frame rather than from the event. A move copies the frame's x and y into the
 * static fields Messages.frameX and Messages.frameY, where other code can read the last known
 * position. A resize prints a decoded label and the frame's current size to standard output. Hide
 * and show events are accepted and ignored.
 */
package com.cyveria.interfaceapplet;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

//============================================================================================
//------------ CLASS OBJECT USED TO CONFIGURE APPLET COMPONENT EVENTS. -----------------------
//============================================================================================
final class AppletComponentListener implements ComponentListener {

    /**
     * Applet whose frame is read on every move and resize; it is set once in the constructor and
     * never replaced.
     */
    final InterfaceApplet applet;

    //----------------------------------------------------------------------------------------
    AppletComponentListener(InterfaceApplet interfaceapplet) {
        applet = interfaceapplet;
    }

    //-----------------------------------------------------------------------------------------
    public void componentHidden(ComponentEvent componentevent) {
    }

    //-----------------------------------------------------------------------------------------
    public void componentShown(ComponentEvent componentevent) {
    }

    //-----------------------------------------------------------------------------------------
    public void componentMoved(ComponentEvent componentevent) {
        // The shared static fields are overwritten on each move, so they hold only the latest
        // position, and x and y come from two separate calls rather than one snapshot.
        Messages.frameX = applet.frame.getX();
        Messages.frameY = applet.frame.getY();
    }

    //-----------------------------------------------------------------------------------------
    public void componentResized(ComponentEvent componentevent) {
        // The size printed is the frame's size at handling time, not a value carried by the event.
        System.out.println(decode("") + applet.frame.getSize());
    }

    //----------------------------------------------------------------------------------------
    // Decodes a string by XOR-ing each character with a repeating five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        // The key index is i % 5, so the key repeats every five characters; for example, index 7
        // gives 7 % 5 = 2 and uses key 26, and applying the same XOR twice restores a character.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 12;
                    break;
                case 1:
                    key = 29;
                    break;
                case 2:
                    key = 26;
                    break;
                case 3:
                    key = 118;
                    break;
                default:
                    key = 27;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

}
