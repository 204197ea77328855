/*
 * A thread that starts itself from its constructor and, in run, executes a StreamReader built
 * around itself inside AccessController.doPrivileged, so that work runs with this code's own
 * permissions over the given input and buffer. setAllowSetFilledOperation also reports how full
 * the buffer is to the owner's applet.
 */
package com.cyveria.voice.rpapplet;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.AccessController;

class StreamReaderThread extends Thread {
    InputStream input;
    AbstractBuffer buffer;
    public int counter = 0;
    FileOutputStream output;
    boolean paused = false;
    boolean allowSetFilledOperation = false;
    AudioPlayer owner;

    public StreamReaderThread(AudioPlayer owner, InputStream i, AbstractBuffer b) {
        this.owner = owner;
        this.input = i;
        this.buffer = b;
        // start() is the constructor's last step, so owner, input and buffer are assigned before
        // run can read them.
        start();
    }

    public void run() {
        AccessController.doPrivileged(new StreamReader(this));
    }

    public void setAllowSetFilledOperation(boolean a) {
        allowSetFilledOperation = a;
        // Turning the flag off only records it; nothing is reported.
        if (allowSetFilledOperation) {
            int filledFactor = Messages.getInstance().maxBufferSize;
            // Float division keeps the fraction: a head of 25000 with a maximum of 100000 gives
            // 0.25, so filled becomes 2500.
            float denom = (float) buffer.getHead() / filledFactor;
            // filled share of the buffer on a 0..10000 scale
            int filled = (int) (10000.0F * denom);
            owner.applet.maxChannels.bufferLength = filled;
            owner.applet.setFilled(filled);
        }
    }
}
