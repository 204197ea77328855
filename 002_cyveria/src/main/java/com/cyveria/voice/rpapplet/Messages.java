/*
 * Holds the voice applet's configuration and runtime state in one shared instance, which
 * initInstance creates and getInstance returns. The private constructor sets defaults, several of
 * them derived from the 8000 Hz rate and the frame width. RPAppletFactory then overwrites many
 * fields from its init parameters. A static block sets the non-final error code and label statics,
 * and a long run of constant code and label pairs numbers the status and error cases.
 */
package com.cyveria.voice.rpapplet;

import java.awt.Color;
import java.net.URL;
import java.util.Hashtable;

public class Messages {

	/**
	 * Any previous instance is dropped before the new one is built. Callers still holding the old
	 * reference keep using the old object. System.gc() is only a request to the JVM.
	 */
	public static Messages initInstance(RPApplet applet) {

		if (instance != null || Messages.optimizeFlag != 0) {
			instance = null;
			System.gc();
		}
		instance = new Messages(applet);
		return instance;
	}

	/**
	 * Returns null before initInstance runs or after deleteInstance.
	 */
	public static Messages getInstance() {
		return instance;
	}

	/**
	 * Must only be called while an instance exists, since it dereferences instance before clearing
	 * it. It also drops the back-reference to the applet.
	 */
	public static void deleteInstance() {
		instance.applet = null;
		instance = null;
	}


	/**
	 * Field initializers run before this body, so where both set a field, such as dllVersion 0
	 * then 227, the value assigned here is the one that stays.
	 */
	private Messages(RPApplet applet) {
		captureRate = 8000;
		playbackRate = 8000;
		libraryFileName = decode("");
		librarySize = 81920;
		dllVersion = 227;
		supportFileName = decode("");
		supportFileSize = 34816;
		versionFileName = decode("");
		frameWidth = 240;
		frameHeight = 480;
		// Integer division: 8000 / 240 = 33, so secondsPerSample is 1/33, about 0.0303. leadTime
		// becomes 2400 and trailTime 1680.
		sampleCount = captureRate / frameWidth;
		secondsPerSample = 1.0D / (double) sampleCount;
		leadTime = frameWidth * 10;
		trailTime = frameWidth * 7;
		prefix = decode("");
		resourcePath = decode("");
		localeName = decode("");
		libraryFileName = decode("");
		supportFileName = decode("");
		versionFileName = decode("");
		this.applet = applet;
	}

	boolean fullscreen;
	String serverUrl;
	boolean loop = false;
	boolean ready;
	boolean stopped;
	boolean muted;
	boolean looping;
	boolean repeat;
	boolean visible;
	boolean enabledAlt;
	private String resourcePath;
	String language;
	String country;
	int pageIndex;
	String libraryFileName;
	String libraryPath;
	String userName;
	String userDirectory;
	String libraryUrl;
	int librarySize;
	boolean libraryReady;
	/**
	 * A Boolean object rather than a primitive, so it can also be null as well as true or false.
	 */
	Boolean closed;
	String supportFileUrl;
	String supportFilePath;
	String supportFileName;
	int supportFileSize;
	String caption;
	String hint;
	int minutes;
	int seconds;
	int hours;
	int rowCount;
	public String prefix;
	String sourcePath;
	URL homeUrl = null;
	/**
	 * Set true only at the end of the static block, after the other statics it assigns.
	 */
	static boolean initialized;
	String sourceUrl;
	int frameWidth;
	int frameHeight;
	int sampleCount;
	double secondsPerSample;
	int leadTime;
	int trailTime;
	int channelMask;
	short bitDepth;
	static final String emptyTag = "";
	int offset;
	int repCount;
	String serverAddress;
	String proxyAddress;
	String extraParams = "";
	static final String prefixTag = "";
	static final String suffixTag = "";
	static final String marker = "";
	int startTime;
	/**
	 * RPAppletFactory splits this into hours, minutes and seconds.
	 */
	int totalSeconds = 0;
	String encoding;
	String mimeType;
	static int errorCodeTwentyOne;
	static String errorLabelTwentyOne;
	/**
	 * RPAppletFactory replaces this table with the one from the init parameters.
	 */
	public Hashtable parameters = new Hashtable();
	int frameCount = 30;
	int bufferLength = 500;
	int bitsPerSample = 4;
	byte channelCount = 1;
	Object handle = null;
	boolean seekable = false;
	String title = new String();
	String author = new String();
	RPApplet applet;
	boolean paused = false;
	public Hashtable cache = new Hashtable();
	int bufferSize;
	int position;
	double ratio;
	boolean audioPaused;
	Color color = null;
	boolean pausedFlag;
	boolean active;
	String status = "";
	static final boolean verbose = true;
	static final boolean strict = false;
	static final String labelZero = "";
	static final int codeZero = 0;
	static final String labelOne = "";
	static final int codeOne = 1;
	static final String labelTwo = "";
	static final int codeTwo = 2;
	static final String labelThree = "";
	static final int codeThree = 3;
	static final String labelFour = "";
	static final int codeFour = 4;
	static final String labelFive = "";
	static final int codeFive = 5;
	static final String labelSix = "";
	static final int codeSix = 6;
	static final String labelSeven = "";
	static final int codeSeven = 7;
	static final String labelEight = "";
	static final int codeEight = 8;
	static final String labelNine = "";
	static final int codeNine = 9;
	static final String labelTen = "";
	static final int codeTen = 10;
	static final String labelEleven = "";
	static final int codeEleven = 11;
	/**
	 * This initializer runs before the constructor, which assigns localeName again.
	 */
	String localeName = decode("");
	static final int codeTwelve = 12;
	static final String labelTwelve = "";
	static final int codeThirteen = 13;
	static final String labelThirteen = "";
	static final int codeFourteen = 14;
	static final String labelFourteen = "";
	static final int codeFifteen = 15;
	static final String labelFifteen = "";
	static final int codeSixteen = 16;
	static final String labelSixteen = "";
	static final int codeSeventeen = 17;
	static final String labelSeventeen = "";
	static final int codeEighteen = 18;
	static final String labelEighteen = "";
	static final int codeNineteen = 19;
	static final String labelNineteen = "";
	static final int codeTwenty = 20;
	static final String labelTwenty = "";
	/**
	 * Unlike its neighbours, this pair is not final, and its label is computed when the class is
	 * initialized.
	 */
	static int codeTwentyTwo = 22;
	static String labelTwentyTwo = decode("");
	static final int codeTwentyThree = 23;
	static final String labelTwentyThree = "";
	/**
	 * Error codes run from -1 downward, each paired with the label declared next to it.
	 */
	static final int errorCodeOne = -1;
	static final String errorLabelOne = "";
	static final int errorCodeTwo = -2;
	static final String errorLabelTwo = "";
	static final int errorCodeThree = -3;
	static final String errorLabelThree = "";
	static final int errorCodeFour = -4;
	static final String errorLabelFour = "";
	static final int errorCodeFive = -5;
	static final String errorLabelFive = "";
	static final int errorCodeSix = -6;
	static final String errorLabelSix = "";
	static final int errorCodeSeven = -7;
	static final String errorLabelSeven = "";
	static final int errorCodeEight = -8;
	static final String errorLabelEight = "";
	static final int errorCodeNine = -9;
	static final String errorLabelNine = "";
	static final int errorCodeTen = -10;
	static final String errorLabelTen = "";
	static final int errorCodeEleven = -11;
	static final String errorLabelEleven = "";
	static final int errorCodeTwelve = -12;
	static final String errorLabelTwelve = "";
	static final int errorCodeThirteen = -13;
	static final String errorLabelThirteen = "";
	static final int errorCodeFourteen = -14;
	static final String errorLabelFourteen = "";
	public static final int errorCodeFifteen = -15;
	public static final String errorLabelFifteen = "";
	static final int errorCodeSixteen = -16;
	static final String errorLabelSixteen = "";
	static final int errorCodeSeventeen = -17;
	static final String errorLabelSeventeen = "";
	static final String separator = " ";
	public int frameSize;
	/**
	 * 71680 is 70 * 1024.
	 */
	public int maxBufferSize = 71680;
	public boolean enabled = true;
	public int dllVersion = 0;
	int captureRate = 8000;
	int playbackRate = 8000;
	String versionFileName = "";
	public int channels;
	public int sampleRate;
	public int blockSize;
	int packetSize;
	int frameRate;
	public static int errorCodeNineteen;
	public static String errorLabelNineteen;
	public static int errorCodeTwenty;
	public static String errorLabelTwenty;
	public String appName = null;
	private static Messages instance = null;
	static final int maxChannels = 120;
	public static final int[] emptyIntArray = new int[0];
	static final int modeCode = 1;
	/**
	 * This is 0 until something assigns it, and while it is 0 each "optimizeFlag != 0 ||" test in
	 * these classes reduces to its right-hand operand.
	 */
	public static int optimizeFlag;
	static final boolean verboseFlag = true;
	static final boolean enabledFlag = false;
	static final int bufferFactor = 5;

	// XOR with a repeating five-value key; the first character is processed before the length is checked
	private static String decode(String s) {
		// Same five-key XOR scheme as in the other classes of this package, but with this class's
		// own key values.
		char c[] = s.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
				case 0:
					key = 47;
					break;
				case 1:
					key = 125;
					break;
				case 2:
					key = 75;
					break;
				case 3:
					key = 52;
					break;
				default:
					key = 57;
					break;
			}
			c[i] ^= key;
			i++;
		} while (i < c.length);
		return new String(c);
	}

	static {
		// Static initializers run in textual order, so labelTwentyTwo has already been computed by
		// the time this block runs.
		errorCodeTwentyOne = 21;
		errorLabelTwentyOne = decode("");
		errorCodeNineteen = -19;
		errorLabelNineteen = decode("");
		errorCodeTwenty = -20;
		errorLabelTwenty = decode("");
		initialized = true;
	}
}
