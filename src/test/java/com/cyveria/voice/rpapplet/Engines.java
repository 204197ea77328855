/*
 * Builds an engine through RPAppletFactory from a fixed set of init parameters, pointing the audio
 * device at a microphone WAV and a speaker file in the given folder through system properties set
 * before the factory call. A listener added at once keeps every event the engine fires in events,
 * which statuses and hasEvent search. The static helpers make a 16-bit tone and its mu-law form,
 * while recording and waitUntilStopped read the engine's buffer and state for the tests.
 */
package com.cyveria.voice.rpapplet;

import com.cyveria.voice.rpappletlib.RPAppletLibInitParam;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Vector;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

// An engine made by the factory as the interface makes it, with the microphone and speaker files of the device
class Engines {

    final RPApplet engine;
    final Vector events = new Vector();
    final File microphone;
    final File speaker;

    Engines(File dir) throws Exception {
        RPAppletLibInitParam param = new RPAppletLibInitParam();
        param.port = 20;
        param.sliderHeight = 30;
        param.sliderWidth = 330;
        microphone = new File(dir, "microphone.wav");
        speaker = new File(dir, "speaker.raw");
        System.setProperty("nativeaudio.microphone", microphone.getPath());
        System.setProperty("nativeaudio.speaker", speaker.getPath());
        engine = RPAppletFactory.newInstance(param);
        engine.addRPLibListener(new RPLibListener() {
            public void messageReceived(RPLibEvent event) {
                events.addElement(event);
            }
        });
    }

    // a 440 Hz tone, 16-bit PCM at 8 kHz
    static byte[] tone(double seconds) {
        // Samples at 8 kHz with amplitude 12000, stored low byte first: 0.125 seconds gives 1000
        // samples and 2000 bytes.
        int n = (int) (8000 * seconds);
        byte[] pcm = new byte[2 * n];
        for (int i = 0; i < n; i++) {
            int s = (int) (12000 * Math.sin(2 * Math.PI * 440 * i / 8000.0));
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        return pcm;
    }

    static AudioFormat pcm() {
        // Signed mono 16-bit at 8000 Hz, little-endian to match tone's byte order.
        return new AudioFormat(8000f, 16, 1, true, false);
    }

    void speak(byte[] pcm) throws Exception {
        // The frame count is half the byte count, since each mono 16-bit frame takes two bytes.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), pcm(), pcm.length / 2),
                AudioFileFormat.Type.WAVE, microphone);
    }

    // the tone as the engine keeps it: mu-law
    static byte[] muLaw(byte[] pcm) throws Exception {
        AudioInputStream in = new AudioInputStream(new ByteArrayInputStream(pcm), pcm(), pcm.length / 2);
        // Java Sound's converter gives one byte per sample, so 2000 PCM bytes become 1000.
        return AudioSystem.getAudioInputStream(AudioFormat.Encoding.ULAW, in).readAllBytes();
    }

    byte[] recording() {
        BufferedAudio b = engine.player.mp3Store;
        // Only size() bytes are copied, as the backing array can be longer than the recording.
        byte[] copy = new byte[b.size()];
        System.arraycopy(b.getBuffer(), 0, copy, 0, copy.length);
        return copy;
    }

    void waitUntilStopped() throws Exception {
        // Up to 200 polls of 25 ms, about 5 seconds, for STOPPED, then up to 5 more seconds for
        // the worker thread to end, so its last events are in before the test checks them.
        for (int i = 0; i < 200 && engine.state != RPApplet.STOPPED; i++) {
            Thread.sleep(25);
        }
        if (engine.worker != null) {
            engine.worker.join(5000);
        }
    }

    // the status codes that reached the listener
    String statuses() {
        StringBuffer codes = new StringBuffer();
        for (int i = 0; i < events.size(); i++) {
            RPLibEvent e = (RPLibEvent) events.elementAt(i);
            // Events with a second parameter are counted as statuses, and their first parameter is
            // the code.
            if (e.getParam2() != null) {
                codes.append(e.getParam1()).append(' ');
            }
        }
        return codes.toString().trim();
    }

    boolean hasEvent(String param1) {
        for (int i = 0; i < events.size(); i++) {
            if (param1.equals(((RPLibEvent) events.elementAt(i)).getParam1())) {
                return true;
            }
        }
        return false;
    }
}
