/*
 * newInstance creates an RPApplet, copies the fields of an RPAppletLibInitParam into the shared
 * Messages instance, and then runs the applet's init and start in that order. configure reads
 * Messages.getInstance() on every line, so an instance must exist by then, or a
 * NullPointerException follows. It forces some settings, builds URLs and a cache path from the
 * token and base URL, and derives the clock fields and block timing from the duration, rate,
 * sample size and block size.
 */
package com.cyveria.voice.rpapplet;

import com.cyveria.voice.rpappletlib.RPAppletLibInitParam;

public class RPAppletFactory
{

    public RPAppletFactory()
    {
    }

    public static RPApplet newInstance(RPAppletLibInitParam param)
    {
        RPApplet rpapplet = new RPApplet();
        // configure runs after construction but before init, so init and start see the copied
        // values.
        configure(param);
        rpapplet.init();
        rpapplet.start();
        return rpapplet;
    }

    private static void configure(RPAppletLibInitParam param)
    {
        // One requested rate sets the playback rate, capture rate and sample rate alike.
        Messages.getInstance().playbackRate = param.sampleRate;
        Messages.getInstance().captureRate = param.sampleRate;
        Messages.getInstance().sampleRate = param.sampleRate;
        Messages.getInstance().mode = param.mode;
        // A zero size keeps the constructor's default of 81920.
        if(param.librarySize != 0)
            Messages.getInstance().librarySize = param.librarySize;
        // These are forced regardless of the parameters: autoStart is false here and format is 3
        // below.
        Messages.getInstance().autoStart = false;
        Messages.getInstance().sliderHeight = param.sliderHeight;
        Messages.getInstance().sliderWidth = param.sliderWidth;
        Messages.getInstance().frameSize = param.gain;
        Messages.getInstance().format = 3;
        Messages.getInstance().requestTarget = param.requestTarget;
        Messages.getInstance().streamBufferSize = param.streamBufferSize;
        Messages.getInstance().showControls = param.muted;
        Messages.getInstance().mediaType = param.username;
        Messages.getInstance().serverUrl = param.serverUrl;
        Messages.getInstance().durationSeconds = param.port;
        Messages.getInstance().requestParameters = param.parameters;
        Messages.getInstance().codeBase = param.token;
        Messages.getInstance().documentBase = param.documentBase;
        Messages.getInstance().userData = param.applet;
        // String.valueOf turns a null token into the text "null", so the URL is built without
        // throwing.
        Messages.getInstance().libraryUrl = new StringBuffer(String.valueOf(param.token)).append(Messages.getInstance().libraryFileName).toString();
        Messages.getInstance().supportFileUrl = new StringBuffer(String.valueOf(param.token)).append(Messages.getInstance().supportFileName).toString();
        Messages.getInstance().formatTag = param.formatTag;
        Messages.getInstance().bytesPerSample = param.bytesPerSample;
        Messages.getInstance().blockSize = param.blockSize;
        Messages.getInstance().bufferLimit = param.bufferLimit;
        Messages.getInstance().bufferThreshold = param.bufferThreshold;
        // baseUrl is not assigned here or in the Messages constructor, so it holds whatever other
        // code set; StringBuffer appends a null as the text "null".
        Messages.getInstance().cachePath = new StringBuffer(decryptString("")).append(Messages.getInstance().baseUrl).append(decryptString("")).append(decryptString("")).append(decryptString("")).append(decryptString("")).append(decryptString("")).append(decryptString("")).toString();
        Messages.getInstance().tempPath = decryptString("");
        // hours is only written for 3600 seconds or more; otherwise it keeps its previous value.
        // For example, 3725 seconds gives hours 1, minutes 2 and seconds 5.
        if(Messages.getInstance().durationSeconds > 3599)
            Messages.getInstance().hours = Messages.getInstance().durationSeconds / 3600;
        Messages.getInstance().minutes = Messages.getInstance().durationSeconds / 60 % 60;
        Messages.getInstance().seconds = Messages.getInstance().durationSeconds % 60;
        // For example, rate 8000, 2 bytes per sample and block size 240 give 16000 / 240 = 66, so
        // timeScale is 1/66. A zero blockSize throws ArithmeticException.
        Messages.getInstance().blockCount = (Messages.getInstance().playbackRate * Messages.getInstance().bytesPerSample) / Messages.getInstance().blockSize;
        Messages.getInstance().timeScale = 1.0D / Messages.getInstance().blockCount;
    }

    // Reverses the XOR encoding of string constants.
    private static String decryptString(String str)
    {
        // This is the same character-wise XOR as the other copies, but with this class's own
        // five-character key.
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
                c4 = 'h';
                break;

            case 1:
                c4 = '\016';
                break;

            case 2:
                c4 = '\037';
                break;

            case 3:
                c4 = 'M';
                break;

            default:
                c4 = 'Q';
                break;
            }
            ac[i] = (char)(c2 ^ c4);
            i++;
        }
        while(i < len);
        return new String(ac);
    }
}
