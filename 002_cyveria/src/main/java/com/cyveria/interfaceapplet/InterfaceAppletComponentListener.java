/*
 * Tracks the applet's frame as it moves or changes size. On a move it copies the frame's position
 * into the static Messages.frameX and frameY fields, where other code can read the last reported
 * position; on a resize it prints the new size to standard output. Show and hide events are
 * ignored.
 */
package com.cyveria.interfaceapplet;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

final class InterfaceAppletComponentListener implements ComponentListener {

    public void componentHidden(ComponentEvent e) {

    }

    public void componentShown(ComponentEvent e) {

    }

    public void componentMoved(ComponentEvent e) {

        // Both coordinates are read from the frame itself rather than from the event.
        Messages.frameX = this.applet.frame.getX();
        Messages.frameY = this.applet.frame.getY();
    }

    public void componentResized(ComponentEvent e) {

        Dimension size = applet.frame.getSize();
        System.out.println(decode("") + size);
    }

    InterfaceAppletComponentListener(InterfaceApplet applet) {

        this.applet =
                applet;
    }

    /**
     * Reverses the XOR masking of this class's string literals.
     */
    private static String decode(String s_) {

        char[] chars_ = s_.toCharArray();
        for (int i_ = 0; i_ < chars_.length; i_++) {
            int key_;
            // Each character is XORed with one of five keys picked by index mod 5; index 4 takes
            // the default branch, key 58.
            switch (i_ % 5) {
                case 0:
                    key_ = 67;
                    break;
                case 1:
                    key_ = 64;
                    break;
                case 2:
                    key_ = 53;
                    break;
                case 3:
                    key_ = 1;
                    break;
                default:
                    key_ = 58;
                    break;
            }
            chars_[i_] = (char) (chars_[i_] ^ key_);
        }
        return new String(chars_);
    }

    final InterfaceApplet applet;
}
