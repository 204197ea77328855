/*
 * Runs a real engine against the test's audio device: before each test the microphone file holds
 * 0.3 seconds of tone, 2400 samples, so a full recording is 2400 mu-law bytes, and whatever is
 * played lands in the speaker file. The tests drive record, play, pause, cut, insert and the
 * slider through the engine's own methods and mouse events, then check the buffer, the state and
 * the status codes the listener saw. Most start with recordTone, which leaves a full recording and
 * an empty event list; the Dispatcher is a shared instance, so tests that join it leave it again.
 */
package com.cyveria.voice.rpapplet;

import static org.junit.jupiter.api.Assertions.*;

import com.cyveria.interfaceapplet.Dispatcher;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EngineTest {

    @TempDir
    File dir;

    Engines e;
    byte[] tone;

    @BeforeEach
    void engine() throws Exception {
        e = new Engines(dir);
        tone = Engines.tone(0.3);
        e.speak(tone);
    }

    private void recordTone() throws Exception {
        // Overwrite policy from position 0, then a wait for the worker to end; clearing the events
        // keeps this recording's statuses out of each test's own checks.
        e.engine.record(AbstractBuffer.WRITE_POLICY_NONE);
        e.waitUntilStopped();
        e.events.clear();
    }

    /**
     * True when any event's first parameter is a plain number above level; numeric first
     * parameters are taken as level readings here.
     */
    private boolean levelAbove(int level) {
        for (int i = 0; i < e.events.size(); i++) {
            String p = ((RPLibEvent) e.events.elementAt(i)).getParam1();
            if (p != null && p.matches("[0-9]+") && Integer.parseInt(p) > level) {
                return true;
            }
        }
        return false;
    }

    @Test
    void recordsTheMicrophoneWithStatusTimerAndLevel() throws Exception {
        e.engine.record(AbstractBuffer.WRITE_POLICY_NONE);
        e.waitUntilStopped();
        // The stored bytes match the microphone's tone converted to mu-law, with status 2 at the
        // start and 4 at the end, the timer event 0:00 and at least one level above 10000.
        assertArrayEquals(Engines.muLaw(tone), e.recording());
        assertEquals("2 4", e.statuses());
        assertTrue(e.hasEvent("0:00"));
        assertTrue(levelAbove(10000));
    }

    @Test
    void recordingStopsAtTheMaximumLength() throws Exception {
        // With durationSeconds set to 0 and an 800-byte store, the recording ends at 800 bytes,
        // though the microphone holds 2400.
        Messages.getInstance().durationSeconds = 0;
        e.engine.player.mp3Store = new BufferedAudio(0, 800);
        e.engine.record(AbstractBuffer.WRITE_POLICY_NONE);
        e.waitUntilStopped();
        assertEquals(800, e.recording().length);
    }

    @Test
    void playsTheRecordingToTheSpeaker() throws Exception {
        recordTone();
        e.engine.moveTo(0);
        e.engine.play();
        e.waitUntilStopped();
        // The speaker receives exactly the recorded bytes, with status 5 when playing starts and 4
        // when it ends.
        assertArrayEquals(e.recording(), Files.readAllBytes(e.speaker.toPath()));
        assertEquals("5 4", e.statuses());
    }

    @Test
    void playsOnlyTheFragmentWhenSetAllChoseIt() throws Exception {
        recordTone();
        BufferedAudio b = e.engine.player.mp3Store;
        // Marks are set back to front; setAll(false) switches play to the marked range and reports
        // true, so only bytes 480 to 1199, 720 of them, reach the speaker.
        b.setMark1(1200);
        b.setMark2(480);
        e.engine.setAll(false);
        assertTrue(e.hasEvent("true"));
        e.engine.play();
        e.waitUntilStopped();
        assertArrayEquals(Arrays.copyOfRange(e.recording(), 480, 1200), Files.readAllBytes(e.speaker.toPath()));
    }

    @Test
    void cutRemovesTheMarkedRange() throws Exception {
        recordTone();
        byte[] before = e.recording();
        BufferedAudio b = e.engine.player.mp3Store;
        // Marks 1000 and 400 remove 600 bytes: what followed byte 1000 now starts at 400, which
        // also becomes the current position.
        b.setMark1(1000);
        b.setMark2(400);
        e.engine.cut();
        byte[] after = e.recording();
        assertEquals(before.length - 600, after.length);
        assertArrayEquals(Arrays.copyOfRange(before, 1000, before.length), Arrays.copyOfRange(after, 400, after.length));
        assertEquals(400, b.getCurrent());
    }

    @Test
    void insertRecordsIntoTheMiddle() throws Exception {
        recordTone();
        byte[] before = e.recording();
        e.engine.moveTo(480);
        // The insert policy puts a second 2400-byte recording at 480, so the length doubles and
        // the old tail moves up by 2400.
        e.engine.record(AbstractBuffer.WRITE_POLICY_SECOND);
        e.waitUntilStopped();
        byte[] after = e.recording();
        assertEquals(2 * before.length, after.length);
        assertArrayEquals(Arrays.copyOfRange(before, 480, before.length),
                Arrays.copyOfRange(after, 480 + before.length, after.length));
        assertArrayEquals(Engines.muLaw(tone), Arrays.copyOfRange(after, 480, 480 + before.length));
    }

    @Test
    void recordingOverTheRecordingAsksFirst() throws Exception {
        recordTone();
        e.engine.moveTo(0);
        // Recording at 0 over existing data asks first: status 2 comes out but the state stays
        // STOPPED until an answer, and only answer(true) starts recording.
        e.engine.record(AbstractBuffer.WRITE_POLICY_NONE);
        assertEquals("2", e.statuses());
        assertEquals(RPApplet.STOPPED, e.engine.state);
        e.engine.answer(false);
        assertEquals(RPApplet.STOPPED, e.engine.state);
        e.engine.record(AbstractBuffer.WRITE_POLICY_NONE);
        e.engine.answer(true);
        assertEquals(RPApplet.RECORDING, e.engine.state);
        e.waitUntilStopped();
    }

    @Test
    void pauseStopRewindAndForwardMoveThePlayback() throws Exception {
        recordTone();
        e.engine.moveTo(0);
        e.engine.play();
        e.engine.pause();
        assertEquals(RPApplet.PAUSED, e.engine.state);
        // While paused the position holds still for 150 ms; a second pause resumes, so the
        // statuses read 5, 3 at the pause, 5 again and 4 at the stop.
        int at = e.engine.player.mp3Store.getCurrent();
        Thread.sleep(150);
        assertEquals(at, e.engine.player.mp3Store.getCurrent());
        e.engine.pause();
        assertEquals(RPApplet.PLAYING, e.engine.state);
        e.engine.stopWork();
        assertEquals(RPApplet.STOPPED, e.engine.state);
        assertEquals("5 3 5 4", e.statuses());
        // The slider runs from 0 to 10000, so the end of the recording maps to 10000 and the start
        // to 0.
        e.engine.moveTo(e.recording().length);
        assertEquals(10000, e.engine.slider.current);
        e.engine.moveTo(0);
        assertEquals(0, e.engine.slider.current);
    }

    @Test
    void speedChangesHowLongPlayingTakes() throws Exception {
        recordTone();
        // With speed set to 100 the 300 ms recording plays through in under 280 ms.
        e.engine.player.setSpeed(100);
        e.engine.moveTo(0);
        long start = System.currentTimeMillis();
        e.engine.play();
        e.waitUntilStopped();
        assertTrue(System.currentTimeMillis() - start < 280);
    }

    @Test
    void setParameterIsKeptForTheRequest() {
        // The value is kept under its name in Messages' request parameters for later requests.
        e.engine.setParameter("name", "value");
        assertEquals("value", Messages.getInstance().requestParameters.get("name"));
    }

    // every command name is hidden (""), so a command from the interface is handled as the first name
    // the engine compares with: yes, the answer to its question
    @Test
    void aCommandFromTheInterfaceArrivesAsTheFirstName() throws Exception {
        recordTone();
        e.engine.moveTo(0);
        e.engine.record(AbstractBuffer.WRITE_POLICY_NONE);
        Dispatcher.getInstance().addRPLibListener(e.engine);
        Dispatcher.getInstance().stop();
        // Waits up to 5 seconds for the stop status 4 of the recording the command allowed.
        for (int i = 0; i < 200 && !e.statuses().endsWith("4"); i++) {
            Thread.sleep(25);
        }
        // The shared Dispatcher would otherwise keep calling this engine in later tests.
        Dispatcher.getInstance().removeRPLibListener(e.engine);
        // the question, then the recording it allowed
        assertEquals("2 2 4", e.statuses());
    }

    @Test
    void aClickOnTheSliderMovesThePosition() throws Exception {
        recordTone();
        RangeSlider s = e.engine.slider;
        // The test takes the track as the slider's width less 5 pixels at each end, so this press
        // lands half way and the position must be within 10 bytes of half the recording.
        s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK,
                5 + (s.getWidth() - 10) / 2, 15, 1, false, MouseEvent.BUTTON1));
        assertEquals(e.recording().length / 2, e.engine.player.mp3Store.getCurrent(), 10);
    }

    /**
     * A full click, press then release at the same point, with the given button, mask and click
     * count.
     */
    private void press(int x, int button, int mask, int clicks) {
        RangeSlider s = e.engine.slider;
        s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_PRESSED, 0, mask, x, 15, clicks, false, button));
        s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_RELEASED, 0, mask, x, 15, clicks, false, button));
    }

    // right clicks place the two marks, a drag moves the grabbed mark, a right double click clears them
    @Test
    void theSliderSetsDragsAndClearsTheMarks() throws Exception {
        recordTone();
        RangeSlider s = e.engine.slider;
        BufferedAudio b = e.engine.player.mp3Store;
        // Quarter and three-quarter points of the track; with a width of 330, for example, they
        // are 85 and 245.
        int at25 = 5 + (s.getWidth() - 10) / 4;
        int at75 = 5 + 3 * (s.getWidth() - 10) / 4;
        press(at25, MouseEvent.BUTTON3, MouseEvent.BUTTON3_DOWN_MASK, 1);
        press(at75, MouseEvent.BUTTON3, MouseEvent.BUTTON3_DOWN_MASK, 1);
        assertEquals(b.size() / 4, b.mark1, b.size() / 100);
        assertEquals(3 * b.size() / 4, b.mark2, b.size() / 100);
        // A press at this height on a mark grabs it, so dragging from at25 to about half way
        // toward the left edge moves mark1 below a fifth of the recording while mark2 stays.
        int y = 3 * s.getHeight() / 8 + 2;
        s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK, at25, y, 1, false, MouseEvent.BUTTON3));
        s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON3_DOWN_MASK, at25 / 2 + 3, y, 0, false, MouseEvent.BUTTON3));
        s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_RELEASED, 0, MouseEvent.BUTTON3_DOWN_MASK, at25 / 2 + 3, y, 1, false, MouseEvent.BUTTON3));
        assertTrue(b.mark1 < b.size() / 5);
        assertEquals(3 * b.size() / 4, b.mark2, b.size() / 100);
        int at90 = 5 + 9 * (s.getWidth() - 10) / 10;
        // The same grab on mark2 at three quarters, dragged to nine tenths, moves only mark2
        // there.
        s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK, at75, y, 1, false, MouseEvent.BUTTON3));
        s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON3_DOWN_MASK, at90, y, 0, false, MouseEvent.BUTTON3));
        s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_RELEASED, 0, MouseEvent.BUTTON3_DOWN_MASK, at90, y, 1, false, MouseEvent.BUTTON3));
        assertTrue(b.mark1 < b.size() / 5);
        assertEquals(9 * b.size() / 10, b.mark2, b.size() / 100);
        // A right double click away from the marks clears both to zero.
        press(s.getWidth() / 3, MouseEvent.BUTTON3, MouseEvent.BUTTON3_DOWN_MASK, 2);
        assertEquals(0, b.mark1 + b.mark2);
    }

    // a key of the pedal reaches the Dispatcher; the names of the keys are hidden, so it acts as the
    // first one, rewind
    @Test
    void aHotKeyReachesTheDispatcher() throws Exception {
        final java.util.Vector commands = new java.util.Vector();
        RPLibListener listener = new RPLibListener() {
            public void messageReceived(RPLibEvent event) {
                commands.addElement(event);
            }
        };
        // The stub device reports key 5 until a command arrives and -1 after, and usedKeys gives
        // key 5 an entry so the key thread treats it as a known key.
        com.cyveria.interfaceapplet.Messages.usedKeys.put(Integer.valueOf(5), "");
        Dispatcher.getInstance().addRPLibListener(listener);
        KeyThread keys = new KeyThread(new NativeAudio(e.engine) {
            public int CheckKey() {
                return commands.isEmpty() ? 5 : -1;
            }
        });
        // Waits up to 2 seconds for the key thread's command, then stops the thread and leaves the
        // Dispatcher.
        for (int i = 0; i < 100 && commands.isEmpty(); i++) {
            Thread.sleep(20);
        }
        keys.setRunning(false);
        Dispatcher.getInstance().removeRPLibListener(listener);
        assertFalse(commands.isEmpty());
    }
}
