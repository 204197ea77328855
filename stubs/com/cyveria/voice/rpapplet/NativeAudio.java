/*
 * Stand-in for the Java side of the native audio library (a sound device and its hot-key pedal) that the
 * applet downloads and loads with System.load. The library can't be had here, so this class does
 * without it: the device answers ready with the library version the engine expects, and no key is pressed.
 */
package com.cyveria.voice.rpapplet;

class NativeAudio {

    static final int VERSION = 227;

    // the recording store
    BufferedAudio mp3Store;

    public boolean isReady() {
        return true;
    }

    public int getDllVer() {
        return VERSION;
    }

    public void delete16k() {
    }

    public int CheckKey() {
        return -1;
    }

    public void jStreamPlay(AbstractBuffer buffer) {
    }
}
