/*
 * Stand-in for the Java side of the native audio library (a sound device and its hot-key pedal) that the
 * applet downloads and loads with System.load. The library can't be had here, so this class does without it:
 * - the microphone is a WAV file named by the system property "nativeaudio.microphone": capture reads its
 *   frames, converted by javax.sound to the format the engine's settings give, at the pace of a real device;
 * - the speaker is a file named by "nativeaudio.speaker": playback appends the frames it is given, as they are;
 * - the device answers ready at the library version the engine expects, and no key is ever pressed.
 */
package com.cyveria.voice.rpapplet;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

class NativeAudio {

    static final int VERSION = 227;

    final RPApplet applet;

    // the recording store
    BufferedAudio mp3Store;

    private byte[] captured;
    private byte[] capturedLinear;
    private int capturePosition;
    private int level;
    private FileOutputStream speaker;
    private int speed = 50;

    NativeAudio(RPApplet applet) {
        this.applet = applet;
    }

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

    // the device plays a buffer that may still be filling
    public void jStreamPlay(AbstractBuffer buffer) {
        applet.startPlayback(buffer);
    }

    // the engine's format: rate, bytes per sample and format tag (1 PCM, 6 A-law, 7 mu-law)
    private static AudioFormat format() {
        Messages m = Messages.getInstance();
        float rate = m.playbackRate;
        if (m.formatTag == 6) {
            return new AudioFormat(AudioFormat.Encoding.ALAW, rate, 8, 1, 1, rate, false);
        }
        if (m.formatTag == 7) {
            return new AudioFormat(AudioFormat.Encoding.ULAW, rate, 8, 1, 1, rate, false);
        }
        return new AudioFormat(rate, 8 * m.bytesPerSample, 1, true, false);
    }

    // opens the microphone; 0 when it is there
    public int openCapture() {
        String name = System.getProperty("nativeaudio.microphone");
        if (name == null) {
            return -1;
        }
        try {
            AudioFormat target = format();
            AudioFormat linear = new AudioFormat(target.getSampleRate(), 16, 1, true, false);
            AudioInputStream in = AudioSystem.getAudioInputStream(linear,
                    AudioSystem.getAudioInputStream(new File(name)));
            capturedLinear = in.readAllBytes();
            in.close();
            captured = capturedLinear;
            if (!target.matches(linear)) {
                AudioInputStream pcm = new AudioInputStream(new ByteArrayInputStream(capturedLinear), linear,
                        capturedLinear.length / 2);
                captured = AudioSystem.getAudioInputStream(target, pcm).readAllBytes();
            }
            capturePosition = 0;
            return 0;
        } catch (Exception e) {
            System.out.println(e);
            return -1;
        }
    }

    // reads the next frame as the device delivers it; -1 at the end of the microphone's file
    public int read(byte[] frame) {
        if (captured == null || capturePosition >= captured.length) {
            return -1;
        }
        int n = Math.min(frame.length, captured.length - capturePosition);
        System.arraycopy(captured, capturePosition, frame, 0, n);
        int bytesPerSample = captured.length / (capturedLinear.length / 2);
        int from = capturePosition / bytesPerSample;
        level = 0;
        for (int i = from; i < from + n / bytesPerSample; i++) {
            int sample = (short) ((capturedLinear[2 * i] & 0xff) | (capturedLinear[2 * i + 1] << 8));
            level = Math.max(level, Math.abs(sample));
        }
        capturePosition += n;
        pace(n, 50);
        return n;
    }

    // the peak of the last frame read, 0..32768
    public int getLevel() {
        return level;
    }

    public void closeCapture() {
        captured = null;
        capturedLinear = null;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    // opens the speaker; 0 when it is there
    public int openPlayback() {
        String name = System.getProperty("nativeaudio.speaker");
        if (name == null) {
            return -1;
        }
        try {
            speaker = new FileOutputStream(name, true);
            return 0;
        } catch (IOException e) {
            System.out.println(e);
            return -1;
        }
    }

    public void write(byte[] frame, int len) {
        try {
            speaker.write(frame, 0, len);
        } catch (IOException e) {
            System.out.println(e);
        }
        pace(len, speed);
    }

    public void closePlayback() {
        try {
            if (speaker != null) {
                speaker.close();
            }
        } catch (IOException e) {
            System.out.println(e);
        }
        speaker = null;
    }

    // a device takes as long as the sound lasts; speed 50 is normal
    private static void pace(int bytes, int speed) {
        Messages m = Messages.getInstance();
        long millis = 1000L * bytes * 50 / ((long) m.playbackRate * m.bytesPerSample * Math.max(1, speed));
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }
}
