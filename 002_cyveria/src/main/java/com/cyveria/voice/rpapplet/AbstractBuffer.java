/*
 * Defines the shared state of a byte buffer that is read as an InputStream: a count, a limit, two
 * marks and a current position, with subclasses supplying storage and the write, read, reset, cut,
 * resize and rebuild logic. A negative position passed to the mark or current setters falls back
 * to limit. While mark2 dragging is on, each setCurrent moves mark2 to the new position and keeps
 * mark1 from lying past it.
 */
package com.cyveria.voice.rpapplet;

import java.io.InputStream;

abstract class AbstractBuffer extends InputStream {
    boolean eof;
    /**
     * count is what both size() and getHead() report, and isEmpty() treats any value of zero or
     * below as empty.
     */
    int count = 0;
    int capacity;
    /**
     * limit is what getSize() reports and what setMark1, setMark2 and setCurrent fall back to when
     * given a negative argument.
     */
    int limit;
    static final int DEFAULT_SIZE = 50;
    boolean fireStopOnMark2 = false;
    boolean dragMark2WhilePlaying = false;
    int tmpcur = 0;
    byte readingPolicy = 0;
    public static final byte READ_POLICY_NONE = 0;
    byte writingPolicy = 0;
    public static final byte WRITE_POLICY_NONE = 0;
    public static final byte READ_POLICY_FIRST = 1;
    public static final byte WRITE_POLICY_SECOND = 2;
    public static final byte WRITE_POLICY_THIRD = 3;

    public abstract int write(byte[] data, int len);

    public abstract int read();

    public abstract void reset();

    public abstract void cut();

    public abstract void rebuildBuffer();

    public abstract void restart();

    public void setEOF() {
        eof = true;
    }

    public abstract byte[] getBuffer();

    public int size() {
        return count;
    }

    public abstract boolean resizeBuffer(int capacity);

    public abstract boolean deleteMp3();

    public void setReadingPolicy(byte b) {
        // Only 0 and 1 are accepted: negatives return here and the next check rejects 2 and above,
        // leaving the policy unchanged.
        if (b < READ_POLICY_NONE) return;
        if (b < WRITE_POLICY_SECOND) readingPolicy = b;
    }

    public void setWritingPolicy(byte b) {
        if (b < WRITE_POLICY_NONE) return;
        // Values 0 through 3 are accepted; any other value leaves writingPolicy as it was.
        if (b < 4) writingPolicy = b;
    }

    public void setMark1(int m) {
        if (m >= 0)
            mark1 = m;
        else
            mark1 = limit;
    }

    public void setMark2(int m) {
        if (m >= 0)
            mark2 = m;
        else
            mark2 = limit;
    }

    public void setCurrent(int c) {
        if (c >= 0) {
            current = c;
        } else {
            current = limit;
        }
        // With dragging on, mark2 follows current and mark1 is pulled down if it would lie past
        // mark2; for example mark1 800 and setCurrent(500) leave both marks at 500.
        if (dragMark2WhilePlaying) {
            mark2 = current;
            if (mark1 > mark2)
                mark1 = mark2;
        }
    }

    public int getCurrent() {
        return current;
    }

    public int getHead() {
        return count;
    }

    public boolean isEmpty() {
        return count <= 0;
    }

    public void setFireStopOnMark2Reached(boolean fire) {
        fireStopOnMark2 = fire;
    }

    public void setDragMark2WhilePaying(boolean drag) {
        dragMark2WhilePlaying = drag;
        // Turning dragging on snaps mark2 to current at once but, unlike setCurrent, does not
        // clamp mark1.
        if (dragMark2WhilePlaying) {
            mark2 = current;
        }
    }

    public boolean isDragMark2WhilePlaying() {
        return dragMark2WhilePlaying;
    }

    public boolean isFireStopOnMark2Reached() {
        return fireStopOnMark2;
    }

    public int getSize() {
        return limit;
    }

    public int getTmpcur() {
        return tmpcur;
    }

    /**
     * These positions are used by the setters above and all start at 0.
     */
    int mark1 = 0;
    int mark2 = 0;
    int current = 0;
}
