/*
 * Hands each RPLibEvent it receives to a new ScriptCommandThread, which gets this listener and the
 * event, so the sender returns without waiting for the browser. The browser window object is
 * fetched once from the applet and handed out through getWindowObject.
 */
package com.cyveria.interfaceapplet;

import com.cyveria.voice.rpapplet.RPLibEvent;
import com.cyveria.voice.rpapplet.RPLibListener;

import java.applet.Applet;

import netscape.javascript.JSObject;

// Passes RPLib events to the browser window on a separate thread
public class HTMLWindowListener implements RPLibListener {
    private JSObject window;

    public HTMLWindowListener(Applet applet) {
        // Fetched once here and reused for every event.
        window = JSObject.getWindow(applet);
    }

    public void messageReceived(RPLibEvent evt) {
        ScriptCommandThread thread;
        try {
            // With one thread per event, events are not guaranteed to reach the page in the order
            // they were received.
            thread = new ScriptCommandThread(this, evt);
            thread.start();
        } catch (Exception e) {
            // If the thread cannot be created or started, the failure is printed and the event is
            // dropped.
            System.out.println(decode("")+e);
        }

    }

    /**
     * Static accessor that takes the listener and returns its private window field.
     */
    static JSObject getWindowObject(HTMLWindowListener listener) {
        return listener.window;
    }

    // Decodes an obfuscated string literal
    private static String decode(String s) {
        // Same five-key XOR cycle as the other classes, with its own keys.
        if (s.length() == 0) return s;
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 87;
                    break;
                case 1:
                    key = 105;
                    break;
                case 2:
                    key = 14;
                    break;
                case 3:
                    key = 16;
                    break;
                default:
                    key = 115;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars);
    }

}
