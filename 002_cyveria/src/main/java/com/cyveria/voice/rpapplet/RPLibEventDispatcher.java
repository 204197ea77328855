/*
 * Turns status, timer, total, record-level and similar notifications into RPLibEvent objects and
 * delivers each one to every registered RPLibListener. Events raised while the listener list is
 * empty wait in pendingEvents in arrival order. They are flushed to all listeners when one is
 * added, or just before the next event once listeners exist, so delivery keeps firing order. The
 * timer, total and record-level setters remember their last value and fire only when it changes.
 */
package com.cyveria.voice.rpapplet;

import java.util.ArrayList;
import java.util.Vector;

/**
 *Passes RPLibEvents to the registered listeners. Events fired while no
 *listener is registered are queued and delivered to the first one added.
 */
class RPLibEventDispatcher extends Thread {
    /**
     * Events fired while no listener was registered, oldest first; emptied after each flush so
     * none is delivered twice.
     */
    private java.util.ArrayList pendingEvents = new java.util.ArrayList();
    private String timerText = new String();
    /**
     * Starts at -1 so that the first setTotal call, even with 0, fires an event.
     */
    private int total = -1;
    /**
     * Starts at 0, so a first setRecordLevel(0) fires nothing.
     */
    int recordLevel = 0;

    public RPLibEventDispatcher() {
    }

    public void setStatus_RP(int val, String txt) {
        this.fireEvent(new RPLibEvent(this, scrambleText(""),
                                      String.valueOf(val), txt));
    }

    public void report_RP(int val, String txt) {
        this.fireEvent(new RPLibEvent(this, scrambleText(""),
                                      String.valueOf(val), txt));
    }

    public void setTimer_RP(String val) {
        // Consecutive calls with the same text produce a single event.
        if (!this.timerText.equals(val)) {
            this.fireEvent(new RPLibEvent(this, scrambleText(""), val, null));
            this.timerText = val;
        }
    }

    public void setTotal(int val) {
        if (val != this.total) {
            String labelText = new String();
            // The labeled block lets a val of 0 skip the formatting and leave labelText as
            // created; otherwise val is split as seconds, so 125 gives minutes 2 and seconds 5.
            firstBlock:
            {
                if (val == 0) {
                    break firstBlock;
                }

                int minutes = val / 60;
                int seconds = val % 60;

                if (minutes < 10) {
                    labelText += String.valueOf("");
                }

                labelText += String.valueOf(minutes) + "";

                if (seconds < 10) {
                    labelText += String.valueOf("");
                }

                labelText += String.valueOf(seconds);
            }
            this.fireEvent(new RPLibEvent(this, scrambleText(""), labelText, null));
            this.total = val;
        }
    }

    public void confirmRecord(int val, String txt) {
        this.fireEvent(new RPLibEvent(this, scrambleText(""),
                                      String.valueOf(val), txt));
    }

    public void confirmOpen(int val, String txt) {
        this.fireEvent(new RPLibEvent(this, scrambleText(""),
                                      String.valueOf(val), txt));
    }

    public void setFragmentBool(boolean val) {
        this.fireEvent(new RPLibEvent(this, scrambleText(""),
                                      String.valueOf(val), null));
    }

    public void addName(String val) {
        this.fireEvent(new RPLibEvent(this, scrambleText(""), val, null));
    }

    public void setRecordLevel(int val) {
        if (this.recordLevel != val) {
            this.fireEvent(new RPLibEvent(this, scrambleText(""),
                                          String.valueOf(val), null));
            this.recordLevel = val;
        }
    }

    //  Methods for adding dispatching events

    transient private Vector listeners = new Vector();

    public synchronized void addRPLibListener(RPLibListener l) {
        // The new listener is appended before the flush, so queued events reach it and every
        // listener already present, in their original order.
        listeners.add(l);

        if (this.pendingEvents.size() != 0) {
            for (int i = 0; i < this.pendingEvents.size(); i++) {
                for (int j = 0; j < listeners.size(); j++) {
                    ((RPLibListener) listeners.elementAt(j)).messageReceived(
                            (RPLibEvent) this.pendingEvents.get(i));
                }
            }
            this.pendingEvents.clear();
        }
    }

    public synchronized void removeRPLibListener(RPLibListener l) {
        listeners.remove(l);
    }

    protected void fireEvent(RPLibEvent rpe) {
        // With listeners present, queued events go out before rpe; with none, rpe joins the queue.
        if (!(listeners.size() == 0)) {
            if (!(this.pendingEvents.size() == 0)) {
                for (int i = 0; i < this.pendingEvents.size(); i++) {
                    for (int j = 0; j < listeners.size(); j++) {
                        ((RPLibListener) listeners.elementAt(j)).messageReceived(
                                (RPLibEvent) this.pendingEvents.get(i));
                    }
                }
                this.pendingEvents.clear();
            }
            for (int i = 0; i < listeners.size(); i++) {
                ((RPLibListener) listeners.elementAt(i)).messageReceived(rpe);
            }
        } else {
            // Inserting at index size() appends, keeping the queue oldest first.
            pendingEvents.add(pendingEvents.size(), rpe);
        }
    }

    // Decodes a string scrambled with a repeating five-value XOR key.
    private static String scrambleText(String text) {
        // Empty input is returned at once, because the do-while below would otherwise touch arr[0]
        // of an empty array.
        if (text.length() == 0) return text;
        char[] arr = text.toCharArray();
        int len = arr.length;
        int i = 0;
        do {
            // The key entry is chosen by index modulo 5, so it repeats every five characters, and
            // applying the same XOR twice restores the text.
            arr[i] = (char) (arr[i] ^ (i % 5 == 0 ? 93
                                       : i % 5 == 1 ? 20
                                       : i % 5 == 2 ? 81
                                       : i % 5 == 3 ? 98
                                       : 57));
            i++;
        } while (i < len);
        return new String(arr);
    }

} // End of Class.
