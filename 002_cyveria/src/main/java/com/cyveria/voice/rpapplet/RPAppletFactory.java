/*
 * Builds an RPApplet, copies an RPAppletLibInitParam into the shared Messages instance, then calls
 * init and start on the applet. The copy happens after the applet is constructed and before init,
 * so init and start see the configured values. Several derived fields are recomputed at the end:
 * the clock split of totalSeconds and the sample count and period from the new rate, depth and
 * width.
 */
package com.cyveria.voice.rpapplet;

import com.cyveria.voice.rpappletlib.RPAppletLibInitParam;

public class RPAppletFactory
{
    /**
     * The order matters: Messages.getInstance() must already return an instance when configure
     * runs, and init must follow configure.
     */
    public static RPApplet newInstance(RPAppletLibInitParam rpapplet_init_param)
    {
        RPApplet applet = new RPApplet();
        configure(rpapplet_init_param);
        applet.init();
        applet.start();
        return applet;
    }

    private static void configure(RPAppletLibInitParam rpapplet_init_param)
    {
    	
    	// Read once so that every branch in this call uses the same flag value.
    	int optFlag_conf = Messages.optimizeFlag;
    	
        // One sample rate drives playback, capture and the public sampleRate alike.
        Messages.getInstance().playbackRate = rpapplet_init_param.sampleRate;
        Messages.getInstance().captureRate = rpapplet_init_param.sampleRate;
        Messages.getInstance().sampleRate = rpapplet_init_param.sampleRate;
        Messages.getInstance().channels = rpapplet_init_param.startOffset;
        // A retryCount of 0 leaves librarySize at its constructor default of 81920.
        if(optFlag_conf != 0 || rpapplet_init_param.retryCount != 0)
            Messages.getInstance().librarySize = rpapplet_init_param.retryCount;
        Messages.getInstance().seekable = false;
        Messages.getInstance().frameCount = rpapplet_init_param.frameSize;
        Messages.getInstance().bufferLength = rpapplet_init_param.volume;
        Messages.getInstance().bitsPerSample = rpapplet_init_param.timeout;
        Messages.getInstance().channelCount = 3;
        Messages.getInstance().sourceUrl = rpapplet_init_param.serverAddress;
        Messages.getInstance().startTime = rpapplet_init_param.channelCount;
        Messages.getInstance().pausedFlag = rpapplet_init_param.autoStart;
        Messages.getInstance().sourcePath = rpapplet_init_param.userName;
        Messages.getInstance().serverUrl = rpapplet_init_param.appId;
        Messages.getInstance().totalSeconds = rpapplet_init_param.port;
        Messages.getInstance().parameters = rpapplet_init_param.parameters;
        Messages.getInstance().appName = rpapplet_init_param.sessionToken;
        Messages.getInstance().homeUrl = rpapplet_init_param.serverUrl;
        Messages.getInstance().handle = rpapplet_init_param.context;
        // String.valueOf turns a null sessionToken into "null". For example, a token "h/" and a
        // file name "a" give "h/a".
        Messages.getInstance().libraryUrl = (new StringBuffer(String.valueOf(rpapplet_init_param.sessionToken))).append(Messages.getInstance().libraryFileName).toString();
        Messages.getInstance().supportFileUrl = (new StringBuffer(String.valueOf(rpapplet_init_param.sessionToken))).append(Messages.getInstance().supportFileName).toString();
        Messages.getInstance().channelMask = rpapplet_init_param.qualityLevel;
        Messages.getInstance().bitDepth = (short)rpapplet_init_param.codecType;
        Messages.getInstance().frameWidth = rpapplet_init_param.displayHeight;
        Messages.getInstance().leadTime = rpapplet_init_param.bitRate;
        Messages.getInstance().trailTime = rpapplet_init_param.displayWidth;
        // Built by appending, in order: a decoded prefix, userName, then six more decoded pieces.
        // String concatenation writes a null userName as "null".
        Messages.getInstance().serverAddress = (new StringBuffer(decode(""))).append(Messages.getInstance().userName).append(decode("")).append(decode("")).append(decode("")).append(decode("")).append(decode("")).append(decode("")).toString();
        Messages.getInstance().proxyAddress = decode("");
        // hours is set only from 3600 seconds up, and below that it keeps its earlier value. For
        // example, 3725 gives hours 1, minutes 62 % 60 = 2 and seconds 5.
        if( optFlag_conf != 0 || (Messages.getInstance().totalSeconds > 3599 ) ) 
        	Messages.getInstance().hours = Messages.getInstance().totalSeconds / 3600;
        Messages.getInstance().minutes = (Messages.getInstance().totalSeconds / 60) % 60;
        Messages.getInstance().seconds = Messages.getInstance().totalSeconds % 60;
        // Integer arithmetic: 8000 * 4 / 240 = 133, so secondsPerSample becomes 1/133. A
        // frameWidth of 0 throws ArithmeticException, and a sampleCount of 0 makes
        // secondsPerSample Infinity.
        Messages.getInstance().sampleCount = Messages.getInstance().playbackRate * (int)Messages.getInstance().bitDepth / Messages.getInstance().frameWidth;
        Messages.getInstance().secondsPerSample = 1.0D / (double)Messages.getInstance().sampleCount;
    }

	// XOR with a repeating five-value key; the first character is processed before the length is checked
	private static String decode(String s) {
		// Same five-key XOR scheme, with this class's own key values.
		char c[] = s.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
				case 0:
					key = 76;
					break;
				case 1:
					key = 11;
					break;
				case 2:
					key = 94;
					break;
				case 3:
					key = 7;
					break;
				default:
					key = 64;
					break;
			}
			c[i] ^= key;
			i++;
		} while (i < c.length);
		return new String(c);
	}
}
