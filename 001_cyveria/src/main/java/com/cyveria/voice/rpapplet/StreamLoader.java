/*
 * Loads an audio stream into a buffer during construction: the constructor calls run, which passes
 * a StreamReadTask to AccessController.doPrivileged and so returns only once reading ends. The
 * task sets buffer, headerValid and errorCode.
 */
package com.cyveria.voice.rpapplet;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.AccessController;

class StreamLoader
{
    public StreamLoader(AudioPlayer audioplayer, InputStream inputstream, AbstractBuffer abstractbuffer)
    {
        errorCode = 0;
        headerValid = false;
        allowSetFilled = false;
        player = audioplayer;
        input = inputstream;
        buffer = abstractbuffer;
        run();
    }

    public void run()
    {
        AccessController.doPrivileged(new StreamReadTask(this));
    }

    public void setAllowSetFilledOperation(boolean flag)
    {
        allowSetFilled = flag;
        if(allowSetFilled)
        {
            // Fill is reported in hundredths of a percent; for example, a head of 2500 in a buffer
            // of size 10000 gives 2500.
            int percentage = (int)(10000F * ((float)buffer.getHead() / buffer.getSize()));
            player.applet.setFilled(percentage);
        }
    }

    AudioPlayer player;
    InputStream input;
    AbstractBuffer buffer;
    FileOutputStream output;
    public int errorCode;
    boolean headerValid;
    boolean allowSetFilled;

}
