/*
 * Reads a WAV stream into the loader's buffer as a privileged action. It first reads exactly 100
 * header bytes and rejects the stream if the header cannot be parsed or its sampling frequency
 * differs from the capture rate. It then derives duration and block figures into the shared
 * Messages singleton. Next it copies chunks of up to 10240 bytes into the buffer, reporting
 * download progress to the applet and, when enabled, fill and buffered seconds. Each exit marks
 * the buffer at EOF, and errorCode records why reading stopped.
 */
package com.cyveria.voice.rpapplet;

import java.io.EOFException;
import java.security.PrivilegedAction;

final class StreamReadTask implements PrivilegedAction
{
    StreamReadTask(StreamLoader streamloader)
    {
        loader = streamloader;
    }

    public Object run()
    {
        byte audio[];
        int i;
        audio = new byte[10240];
        i = 0;
        loader.player.applet.setJsDll(0);
        loader.buffer.reset();
        Thread.currentThread().setPriority(Thread.currentThread().getPriority() + 1);
        int r;
        byte tempBuf[];
        int offset;
        int bufferedSeconds;
        try
        {
            tempBuf = new byte[100];
            offset = 0;
            // A single read may return fewer bytes than asked for, so the loop repeats until all
            // 100 bytes arrive; if the stream ends first, an EOFException is raised and caught
            // below as error -14.
            do
            {
                r = loader.input.read(tempBuf, offset, tempBuf.length - offset);
                if(r < 0) throw new EOFException();
                offset += r;
            } while(offset < tempBuf.length);
            WaveHeader wh = WaveHeader.parseHeader(tempBuf);
            if(wh != null)
            {
                if(Messages.getInstance().captureRate != wh.getSamplingFrequency())
                {
                    loader.headerValid = false;
                    loader.errorCode = -16;
                    loader.buffer.setEOF();
                    return null;
                }
                // Duration comes from the declared contentLength rather than the header; for
                // example, 160000 bytes at 8000 Hz and 2 bytes per sample gives 10 seconds.
                // blockCount is blocks per second.
                Messages.getInstance().contentDuration = Messages.getInstance().contentLength / ((double)Messages.getInstance().playbackRate * Messages.getInstance().bytesPerSample);
                Messages.getInstance().blockCount = (Messages.getInstance().playbackRate * Messages.getInstance().bytesPerSample) / Messages.getInstance().blockSize;
                Messages.getInstance().timeScale = 1D / Messages.getInstance().blockCount;
                Messages.getInstance().contentSeconds = (int)Messages.getInstance().contentDuration % 60;
                Messages.getInstance().contentMinutes = (int)(Messages.getInstance().contentDuration / 60D) % 60;
                Messages.getInstance().contentHours = (int)(Messages.getInstance().contentDuration / 3600D);
                loader.headerValid = true;
                byte tempData[] = new byte[tempBuf.length];
                // Bytes past getHeaderSize are already audio; for example, a 44-byte header leaves
                // 56 bytes to write first.
                System.arraycopy(tempBuf, wh.getHeaderSize(), tempData, 0, tempBuf.length - wh.getHeaderSize());
                loader.buffer.write(tempData, tempBuf.length - wh.getHeaderSize());
                r = loader.input.read(audio, 0, audio.length);
                System.out.println((new StringBuffer(decode("")))
                    .append(r).toString());
                i = 0;
                int maxByte = Messages.getInstance().contentLength;
                int seconds = Messages.getInstance().contentLength / (Messages.getInstance().playbackRate * Messages.getInstance().bytesPerSample);
                // Content longer than durationSeconds is capped at that many seconds of bytes, and
                // the buffer is resized to match.
                if(seconds > Messages.getInstance().durationSeconds)
                {
                    maxByte = Messages.getInstance().durationSeconds * Messages.getInstance().bytesPerSample * Messages.getInstance().playbackRate;
                    loader.buffer.resizeBuffer(maxByte);
                }
                // Leaves when a read returns nothing or more than maxByte bytes have arrived
                for(;;)
                {
                    i += r;
                    // Progress is the whole percentage of contentLength received; for example,
                    // 40960 of 163840 bytes gives 25.
                    int progress = (i * 100) / Messages.getInstance().contentLength;
                    loader.player.applet.setJsDll(progress);
                    loader.buffer.write(audio, r);
                    if(loader.allowSetFilled)
                    {
                        int percentage = (int)(10000F * ((float)loader.buffer.getHead() / loader.buffer.getSize()));
                        loader.player.applet.setFilled(percentage);
                        // Buffer head divided by bytes per second, which is blockCount times
                        // blockSize.
                        bufferedSeconds = (int)((double)loader.buffer.getHead() / ((double)Messages.getInstance().blockCount * (double)Messages.getInstance().blockSize));
                        loader.player.applet.setBufferedSeconds(bufferedSeconds);
                    }
                    r = loader.input.read(audio, 0, audio.length);
                    Thread.yield();
                    // A chunk is written only on the next pass, so the chunk read just as i passes
                    // maxByte is dropped.
                    if(r <= 0 || i > maxByte)
                    {
                        loader.player.applet.setJsDll(100);
                        loader.buffer.setEOF();
                        return null;
                    }
                }
            } else
            {
                System.out.println(decode(""));
                loader.errorCode = -13;
                loader.headerValid = false;
                loader.buffer.setEOF();
            }
        }
        catch(Exception exception)
        {
            loader.errorCode = -14;
            loader.buffer.setEOF();
        }
        finally
        {
            // Runs on every exit, including the early returns, so each path ends with the buffer
            // at EOF.
            loader.buffer.setEOF();
        }
        return null;
    }

    // XOR-decodes an embedded string with a five-byte repeating key
    private static String decode(String s) {
if (s.length() == 0) return s;
char ac[] = s.toCharArray();
int i = 0;
do {switch(i % 5) {default: ac[i] = (char)(ac[i] ^ 0x2b); break;
case 0: ac[i] = (char)(ac[i] ^ 0x4b); break;
case 1: ac[i] = (char)(ac[i] ^ 0x3a); break;
case 2: ac[i] = (char)(ac[i] ^ 0x32); break;
case 3: ac[i] = (char)(ac[i] ^ 0x1d); break;
}
i++;
} while(i < ac.length);
return new String(ac);
}

    final StreamLoader loader;
}
