/*
 * Holds initialization settings as public fields that callers read or overwrite after
 * construction; the constructor fills in defaults, and two fields are final, so they keep their
 * constructor values.
 */
package com.cyveria.voice.rpappletlib;

import java.net.URL;
import java.util.Hashtable;

public class RPAppletLibInitParam {
    // type boolean
    public boolean autoStart;
    /**
     * Final, so the constructor's false stays fixed for the object's lifetime.
     */
    public final boolean enableEcho;

    // type int
    public int channelCount;
    public int frameSize;
    public short codecType;
    public int port;
    public int sampleRate;
    public int startOffset;
    public int timeout;
    public int volume;
    public int retryCount;
    public final int version;

    // type Object
    public Object context;
    /**
     * Starts as an empty table rather than null, so entries can be added without a null check.
     */
    public Hashtable parameters;

    // type String
    public String appId;
    public String password;
    public String serverAddress;
    public String userName;
    public String sessionToken;

    // type URL
    public URL serverUrl;

    /**
     * Static, so it is shared by every instance; the constructor never touches it, and it starts
     * at 0.
     */
    public static int sequenceNumber;

    public int qualityLevel;
    public int bitRate;
    public int displayHeight;
    public int displayWidth;

    public RPAppletLibInitParam() {
        sampleRate = 8000;
        startOffset = 0;
        retryCount = 0;
        enableEcho = false;
        channelCount = 0;
        volume = 0;
        frameSize = 0;
        timeout = 0;
        version = 3;
        serverAddress = null;
        autoStart = false;
        userName = null;
        password = null;
        appId = null;
        serverUrl = null;
        port = 0;
        sessionToken = null;
        parameters = new Hashtable();
        context = null;

        // Unlike the zeroed fields above, these get non-zero defaults.
        qualityLevel = 7;
        codecType = 1;
        displayHeight = 240;
        bitRate = 2400;
        displayWidth = 1680;
    }
}
