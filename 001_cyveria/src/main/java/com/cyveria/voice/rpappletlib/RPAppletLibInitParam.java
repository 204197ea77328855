/*
 * Mutable public settings with defaults for initializing the library; callers assign fields
 * directly, and there is no constructor or validation.
 */
package com.cyveria.voice.rpappletlib;

import java.net.URL;
import java.util.Hashtable;

public class RPAppletLibInitParam {

    public int sampleRate = 8000;
    public int mode = 0;
    public int librarySize = 0;
    /**
     * Final, so it is always false.
     */
    public final boolean enabled = false;
    public int sliderWidth = 0;
    public int sliderHeight = 0;
    public int gain = 0;
    /**
     * Final, so it is fixed at 3.
     */
    public final int retryCount = 3;
    public String requestTarget = null;
    public int streamBufferSize = 0;
    public boolean muted = false;
    public String username = null;
    public String serverName = null;
    public String serverUrl = null;
    public URL documentBase = null;
    public int port = 0;
    public String token = null;
    public Hashtable parameters = new Hashtable();
    public Object applet = null;
    public int formatTag = 7;
    public short bytesPerSample = 1;
    public int blockSize = 240;
    /**
     * Default is ten blocks (10 × 240 = 2400); it is not recomputed when blockSize changes.
     */
    public int bufferLimit = 2400;
    /**
     * Default equals 7 × blockSize (7 × 240 = 1680).
     */
    public int bufferThreshold = 1680;
	/**
	 * Static, so this one flag is shared by all instances.
	 */
	public static boolean logging = false;
}
