package com.cyveria.voice.rpappletlib;

import java.net.URL;
import java.util.Hashtable;

public class RPAppletLibInitParam {

    public int sampleRate = 8000;
    public int mode = 0;
    public int flags = 0;
    /**
     * Final, so every instance reports false and callers cannot switch it on.
     */
    public final boolean enabled = false;
    public int timeout = 0;
    public int volume = 0;
    public int gain = 0;
    /**
     * Final, so the value stays 3 for every instance.
     */
    public final int retryCount = 3;
    public String host = null;
    public int sessionId = 0;
    public boolean muted = false;
    public String username = null;
    public String password = null;
    public String serverAddress = null;
    public URL url = null;
    public int port = 0;
    public String token = null;
    public Hashtable parameters = new Hashtable();
    public Object context = null;
    public int channelCount = 7;
    public short codec = 1;
    public int frameSize = 240;
    public int bitRate = 2400;
    /**
     * Default equals channelCount × frameSize (7 × 240 = 1680).
     */
    public int bufferSize = 1680;
	/**
	 * Static, so one setting is shared by all instances.
	 */
	public static boolean logging = false;
}
