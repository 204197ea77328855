/*
 * Builds and shows a DialogFrame from a Runnable, so the window is not built on the caller's
 * thread. setParams supplies the message and an optional observer for the frame's 1 or -1 answer.
 * When Messages.stateFlag is 0, the observer is attached and the frame is sized 520 by 100 before
 * it is centred and shown.
 */
package com.cyveria.interfaceapplet;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Observer;

// Runnable that shows a DialogFrame centred on the screen
public class DialogFrameThread implements Runnable {
    Observer observer;
    String message = new String();
	
    /**
     * Call this before starting the thread; without it, run shows an empty message and attaches no
     * observer.
     */
    public void setParams(Observer observer, String message)
    {
        this.observer = observer;
        this.message = message;
    }
	
    public void run()
    {
        try {
            DialogFrame frame = new DialogFrame(message);
            if (Messages.stateFlag == 0) {
                // A null observer leaves the frame's answer with no one to receive it.
                if (observer != null) {
                    frame.addObserver(observer);
                }
                frame.setSize(new Dimension(520, 100));
            }
            //Center the window
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            // Subtracts half of the 520 by 100 size, so on a 1920 by 1080 screen the frame is
            // placed at (700, 490).
            frame.setLocation((screenSize.width / 2) - 260, (screenSize.height / 2) - 50);
            frame.setVisible(true);
            frame.show();
	}
        catch (Exception e) {
	    // Failures are printed rather than thrown, because run cannot throw checked exceptions;
	    // the thread simply ends.
	    System.out.println(decode("")+e);
        }
    }

    // Decodes an obfuscated string literal
    private static String decode(String s) {
        // Uses the same five-key XOR cycle as DialogFrame, with different keys.
        if (s.length() == 0) return s;
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 95;
                    break;
                case 1:
                    key = 51;
                    break;
                case 2:
                    key = 56;
                    break;
                case 3:
                    key = 98;
                    break;
                default:
                    key = 12;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars);
    }
}
