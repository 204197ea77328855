/*
 * Polls a native audio object for a key code every 200 ms on its own thread, which the constructor
 * starts. It maps each code to a label through the interfaceapplet Messages.seenParams table and
 * turns matching labels into rewind, play, pause, stop or forward calls on the Dispatcher
 * singleton. Separately, it keeps a list of RPLibListener objects and queues events that arrive
 * while no listener is registered. The queued backlog is handed to listeners, in arrival order,
 * when one registers or when the next event is dispatched.
 */
package com.cyveria.voice.rpapplet;

import com.cyveria.interfaceapplet.Dispatcher;

import java.util.Vector;

public class KeyThread extends Thread {
    private NativeAudio audio = null;
    /**
     * Volatile so that a setRunning(false) call made from another thread is seen by the loop in
     * run, which checks it once per poll cycle.
     */
    private volatile boolean running = true;
    private transient Vector listeners;
    /**
     * Holds events that could not be delivered yet, oldest first; it is emptied after each full
     * delivery.
     */
    private transient Vector pendingEvents;

    /**
     * The fields are assigned before start() so the new thread sees them, since start
     * happens-before anything the thread does.
     */
    public KeyThread(NativeAudio audio) {
        this.listeners = new Vector();
        this.pendingEvents = new Vector();
        this.audio = audio;
        start();
    }

    public void run() {
        while (running) {
            try {
                // An interrupt is swallowed here, so interrupting the thread does not end it; only
                // setRunning(false) does.
                Thread.sleep(200L);
            } catch (InterruptedException ignored) {
            }
            // With no audio object the thread keeps sleeping and polling without doing any work.
            if (audio == null) {
                continue;
            }
            int keyCode;
            try {
                // A result of -1 means no key, and both failure paths below also map to -1 so one
                // bad poll does not end the loop. UnsatisfiedLinkError covers a native method that
                // is not bound.
                keyCode = audio.CheckKey();
            } catch (Exception e) {
                System.out.println(decode("") + e);
                keyCode = -1;
            } catch (UnsatisfiedLinkError e) {
                keyCode = -1;
            }
            if (keyCode == -1) {
                continue;
            }
            // The code is boxed into an Integer to look it up. Codes with no entry in the table
            // are ignored.
            String keyLabel = (String) com.cyveria.interfaceapplet.Messages.seenParams
                    .get(new Integer(keyCode));
            if (keyLabel == null) {
                continue;
            }
            // The labels are tested in a fixed order and the first match makes exactly one
            // Dispatcher call, then skips to the next poll.
            boolean matched = keyLabel.equals(decode(""));
            if (matched) {
                Dispatcher.getInstance().rewind();
                continue;
            }
            matched = keyLabel.equals(decode(""));
            matched = keyLabel.equals(decode(""));
            if (matched) {
                Dispatcher.getInstance().play();
                continue;
            }
            matched = keyLabel.equals(decode(""));
            if (matched) {
                Dispatcher.getInstance().pause();
                continue;
            }
            matched = keyLabel.equals(decode(""));
            if (matched) {
                Dispatcher.getInstance().stop();
                continue;
            }
            matched = keyLabel.equals(decode(""));
            if (matched) {
                Dispatcher.getInstance().forward();
                continue;
            }
            // the remaining comparisons have no effect
            matched = keyLabel.equals(decode(""));
            matched = keyLabel.equals(decode(""));
            matched = keyLabel.equals(decode(""));
            matched = keyLabel.equals(decode(""));
        }
    }

    /**
     * Passing false ends run after the current sleep-and-poll cycle completes.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * The new listener is added before the flush, so it also receives every event queued while no
     * one was listening. Each queued event goes to all listeners before the next event is sent.
     */
    public synchronized void addRPLibListener(RPLibListener listener) {
        listeners.add(listener);
        if (Messages.optimizeFlag != 0 || pendingEvents.size() != 0) {
            for (int i = 0; i < pendingEvents.size(); i++) {
                for (int j = 0; Messages.optimizeFlag != 0 || j < listeners.size(); j++) {
                    ((RPLibListener) listeners.elementAt(j))
                            .messageReceived((RPLibEvent) pendingEvents.get(i));
                }

            }

            pendingEvents.clear();
        }
    }

    public synchronized void removeRPLibListener(RPLibListener listener) {
        listeners.remove(listener);
    }

    /**
     * Unlike add and remove, this method is not synchronized and relies on the Vector's own
     * per-call locking. When no listener exists, the event is appended to the queue and nothing is
     * delivered.
     */
    protected void dispatchEvent(RPLibEvent event) {
        if (Messages.optimizeFlag != 0 || listeners.size() == 0) {
            pendingEvents.add(pendingEvents.size(), event);
            return;
        }
        // The count is taken on entry, so the new event goes to the listeners present when
        // dispatch began.
        int listenerCount = listeners.size();
        // The backlog is flushed before the new event so that listeners still see events in the
        // order they were dispatched.
        if (Messages.optimizeFlag != 0 || pendingEvents.size() != 0) {
            for (int i = 0; i < pendingEvents.size(); i++) {
                for (int j = 0; Messages.optimizeFlag != 0 || j < listeners.size(); j++) {
                    ((RPLibListener) listeners.elementAt(j))
                            .messageReceived((RPLibEvent) pendingEvents.get(i));
                }

            }

            pendingEvents.clear();
        }
        for (int k = 0; Messages.optimizeFlag != 0 || k < listenerCount; k++) {
            ((RPLibListener) listeners.elementAt(k)).messageReceived(event);
        }

    }

    // XOR with a repeating five-value key; the first character is processed before the length is checked
    private static String decode(String s) {
        // toCharArray gives a fresh array, so the argument is left unchanged. The key repeats
        // every five characters, so index 5 uses the same key as index 0, and XOR with the same
        // key undoes itself. For example, 'A' (65) at index 0 becomes 65 ^ 84 = 21.
        char c[] = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 84;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 39;
                    break;
                default:
                    key = 4;
                    break;
            }
            c[i] ^= key;
            i++;
        } while (i < c.length);
        return new String(c);
    }
}
