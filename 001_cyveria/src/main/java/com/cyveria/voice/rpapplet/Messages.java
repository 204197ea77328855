/*
 * Holds the recorder's configuration and runtime state in one process-wide instance. initInstance
 * builds a fresh object bound to an RPApplet, getInstance hands it out, and deleteInstance drops
 * it. The private constructor fills the package-visible, mutable fields with defaults and derives
 * timing values from the capture rate and block size. Callers such as RPAppletFactory.configure
 * overwrite them later. Most of the static final members pair a name constant with a numeric
 * command or error code.
 */
package com.cyveria.voice.rpapplet;

import java.awt.Color;
import java.net.URL;
import java.util.Hashtable;

public class Messages
{
    static final boolean debug = false;
    static final int bufferCount = 5;
    static final int channelCount = 2;
    static final boolean enabledFlag = true;
    static final int sampleLimit = 120;
    boolean recording;
    byte format;
    Object userData;
    boolean autoStart;
    int frameSize;
    int sliderWidth;
    int sliderHeight;
    String prefix;
    String suffix;
    boolean loaded;
    RPApplet applet;
    boolean paused;
    boolean looping;
    boolean muted;
    boolean closed;
    boolean ready;
    boolean dirty;
    boolean canSeek;
    boolean seekable;
    String fileName;
    String filePath;
    private String label;
    int position;
    String serverUrl;
    String baseUrl;
    String libraryUrl;
    String libraryPath;
    String userDirectory;
    String libraryFileName;
    int librarySize;
    boolean libraryReady;
    String supportFileUrl;
    String supportFilePath;
    String supportFileName;
    int supportFileSize;
    String postMode;
    String recordId;
    int contentLength;
    public String fileExtension;
    String mediaType;
    URL documentBase = null;
    static boolean verbose = true;
    int blockSize;
    int windowSize;
    int blockCount;
    double timeScale;
    int bufferLimit;
    int bufferThreshold;
    int formatTag;
    short bytesPerSample;
    static final String defaultText = "";
    int volume;
    String cachePath;
    String tempPath;
    String recordHeader;
    static final String recordPrefix = "";
    static final String keySuffix = "";
    static final String lengthPrefix = "";
    int streamBufferSize;
    String stateName;
    String alias;
    String requestTarget;
    public Hashtable requestParameters;
    int hours;
    int minutes;
    int seconds;
    int contentHours;
    int contentMinutes;
    int contentSeconds;
    int attemptCount;
    int durationSeconds;
    int contentFrames;
    double contentDuration;
    public Hashtable keyMap;
    boolean inSession;
    Color backgroundColor;
    boolean showControls;
    boolean showStatus;
    String statusMessage;
    static final boolean useNative = true;
    static final boolean useFallback = false;
    static final String commandName0 = "";
    static final int commandCode0 = 0;
    static final String commandName1 = "";
    static final int commandCode1 = 1;
    static final String commandName2 = "";
    static final int commandCode2 = 2;
    static final String commandName3 = "";
    static final int commandCode3 = 3;
    static final String commandName4 = "";
    static final int commandCode4 = 4;
    static final String commandName5 = "";
    static final int commandCode5 = 5;
    static final String commandName6 = "";
    static final int commandCode6 = 6;
    static final String commandName7 = "";
    static final int commandCode7 = 7;
    static final String commandName8 = "";
    static final int commandCode8 = 8;
    static final String commandName9 = "";
    static final int commandCode9 = 9;
    static final String commandName10 = "";
    static final int commandCode10 = 10;
    static final String commandName11 = "";
    static final int commandCode11 = 11;
    String commandNameAlt11;
    static final int commandCode12 = 12;
    static final String commandName12 = "";
    static final int commandCode13 = 13;
    static final String commandName13 = "";
    static final int commandCode14 = 14;
    static final String commandName14 = "";
    static final int commandCode15 = 15;
    static final String commandName15 = "";
    static final int commandCode16 = 16;
    static final String commandName16 = "";
    static final int commandCode17 = 17;
    static final String commandName17 = "";
    static final int commandCode18 = 18;
    static final String commandName18 = "";
    static final int commandCode19 = 19;
    static final String commandName19 = "";
    static final int commandCode20 = 20;
    static final String commandName20 = "";
    /**
     * Unlike the compile-time constants around them, these are non-final and are computed once
     * when the class is initialised, so other code can reassign them.
     */
    static int commandCode21 = 21;
    static String commandName21 = decryptString("");
    static int commandCode22 = 22;
    static String commandName22 = decryptString("");
    static final int commandCode23 = 23;
    static final String commandName23 = "";
    static final int errorCode1 = -1;
    static final String errorName1 = "";
    static final int errorCode2 = -2;
    static final String errorName2 = "";
    static final int errorCode3 = -3;
    static final String errorName3 = "";
    static final int errorCode4 = -4;
    static final String errorName4 = "";
    static final int errorCode5 = -5;
    static final String errorName5 = "";
    static final int errorCode6 = -6;
    static final String errorName6 = "";
    static final int errorCode7 = -7;
    static final String errorName7 = "";
    static final int errorCode8 = -8;
    static final String errorName8 = "";
    static final int errorCode9 = -9;
    static final String errorName9 = "";
    static final int errorCode10 = -10;
    static final String errorName10 = "";
    static final int errorCode11 = -11;
    static final String errorName11 = "";
    static final int errorCode12 = -12;
    static final String errorName12 = "";
    static final int errorCode13 = -13;
    static final String errorName13 = "";
    static final int errorCode14 = -14;
    static final String errorName14 = "";
    /**
     * Only this code and name pair, plus the two non-final pairs below, are public and so readable
     * outside the package.
     */
    public static final int errorCode15 = -15;
    public static final String errorName15 = "";
    static final int errorCode16 = -16;
    static final String errorName16 = "";
    static final int errorCode17 = -17;
    static final String errorName17 = "";
    public static int errorCode19 = -19;
    public static String errorName19 = decryptString("");
    public static int errorCode20 = -20;
    public static String errorName20 = decryptString("");
    static final String spaceText = " ";
    public int maxPayloadSize;
    public int mode;
    public int sampleRate;
    public int channelMask;
    public int bufferOffset;
    public boolean autoClose;
    public int dllVersion;
    String versionFileName;
    int captureRate;
    int playbackRate;
    /**
     * This is a zero-length array, so it lists no rates.
     */
    public static final int sampleRates[] = new int[0];
    public String codeBase;
    private static Messages instance = null;
    public static int controlFlag;

    /**
     * Each call replaces any existing instance with a new object. Code still holding the old
     * reference keeps seeing the old state. System.gc only asks the JVM to collect and guarantees
     * nothing.
     */
    public static Messages initInstance(RPApplet rpapplet)
    {
        if(instance != null)
        {
            instance = null;
            System.gc();
        }
        instance = new Messages(rpapplet);
        return instance;
    }

    /**
     * Returns null before the first initInstance and after deleteInstance, so code such as
     * RPAppletFactory.configure must run only while an instance exists.
     */
    public static Messages getInstance()
    {
        return instance;
    }

    /**
     * Throws NullPointerException when no instance exists, for example on a second call. The
     * applet link is cleared first so that holders of the old reference no longer reach the
     * applet.
     */
    public static void deleteInstance()
    {
        instance.applet = null;
        instance = null;
    }

    /**
     * Defaults here can be overwritten later, for example by RPAppletFactory.configure, which
     * recomputes blockCount and timeScale with its own formula.
     */
    private Messages(RPApplet rpapplet)
    {
        format = 1;
        userData = null;
        autoStart = false;
        frameSize = 4;
        sliderWidth = 500;
        sliderHeight = 30;
        prefix = new String();
        suffix = new String();
        loaded = false;
        seekable = false;
        // 71680 is 70 × 1024.
        maxPayloadSize = 71680;
        autoClose = true;
        dllVersion = 0;
        codeBase = null;
        captureRate = 8000;
        playbackRate = 8000;
        libraryFileName = decryptString("");
        librarySize = 81920;
        // This later assignment overrides the 0 set above, so a new instance starts with 227.
        dllVersion = 227;
        supportFileName = decryptString("");
        supportFileSize = 34816;
        versionFileName = decryptString("");
        blockSize = 240;
        windowSize = 480;
        // With the defaults, 8000 / 240 is 33 in integer division (the remainder of 80 is
        // dropped), so timeScale is 1/33, about 0.0303.
        blockCount = captureRate / blockSize;
        timeScale = 1.0D / blockCount;
        // With blockSize 240, bufferLimit is 2400 and bufferThreshold is 1680.
        bufferLimit = blockSize * 10;
        bufferThreshold = blockSize * 7;
        fileExtension = decryptString("");
        recordHeader = "";
        durationSeconds = 0;
        requestParameters = new Hashtable();
        keyMap = new Hashtable();
        commandNameAlt11 = decryptString("");
        statusMessage = "";
        label = decryptString("");
        applet = rpapplet;
    }

    // Reverses the XOR encoding of string constants.
    private static String decryptString(String str)
    {
        // This copy uses its own five-character key, so a string encoded for one class cannot be
        // read with another class's copy.
        if (str.length() == 0) return str;
        char[] ac = str.toCharArray();
        int len = ac.length;
        int i = 0;
        do
        {
            char c2 = ac[i];
            char c4;
            switch(i % 5)
            {
            case 0:
                c4 = 'X';
                break;

            case 1:
                c4 = 'L';
                break;

            case 2:
                c4 = '\034';
                break;

            case 3:
                c4 = '5';
                break;

            default:
                c4 = 'W';
                break;
            }
            ac[i] = (char)(c2 ^ c4);
            i++;
        }
        while(i < len);
        return new String(ac);
    }
}
