/*
 * Carries one slider change to listeners: COMMAND_SET_CURRENT holds the position in param1, and
 * COMMAND_SET_MARKS holds the two marks in param1 and param2, on the slider's 0..10000 scale.
 */
package com.cyveria.voice.rpapplet;

import java.util.EventObject;

class SliderEvent extends EventObject {

    int param1 = 0;
    int param2 = 0;

    /**
     * Stays 0 until setCommand is called, a value that matches neither command constant.
     */
    byte command = 0;
    public static final byte COMMAND_SET_CURRENT = 1;
    public static final byte COMMAND_SET_MARKS = 2;

    public SliderEvent(Object source) {
        super(source);
    }

    public int getParam1() {
        return param1;
    }

    public int getParam2() {
        return param2;
    }

    public byte getCommand() {
        return command;
    }

    public void setParam1(int p) {
        param1 = p;
    }

    public void setParam2(int p) {
        param2 = p;
    }

    public void setCommand(byte p) {
        command = p;
    }
}
