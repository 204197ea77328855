/*
 * Drives the engine's disk paths end to end: saving the recording to a WAV file, opening a WAV
 * file into it, and the loader's file helpers. Save and open each show a file dialog and wait on
 * it, so pick runs them on their own thread and answers the dialog from the test thread. Each test
 * gets a fresh Engines in a temporary folder and an eighth of a second of mu-law tone, 1000 bytes,
 * as its sound.
 */
package com.cyveria.voice.rpapplet;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DiskTest {

    @TempDir
    File dir;

    Engines e;
    byte[] sound;

    @BeforeEach
    void engine() throws Exception {
        e = new Engines(dir);
        sound = Engines.muLaw(Engines.tone(0.125));
    }

    /**
     * Depth-first search of the component tree, returning the first file chooser found or null.
     */
    private static JFileChooser chooserIn(Component c) {
        if (c instanceof JFileChooser) {
            return (JFileChooser) c;
        }
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                JFileChooser found = chooserIn(children[i]);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // runs the job and picks the file in the dialog it opens, as a user would
    private void pick(Runnable job, final File file) throws Exception {
        Thread t = new Thread(job);
        t.start();
        JFileChooser chooser = null;
        // Polls every 25 ms, up to 400 times or about 10 seconds, for a showing window that holds
        // a chooser, since the job's thread opens it some time after start.
        for (int i = 0; i < 400 && chooser == null; i++) {
            Thread.sleep(25);
            Window[] windows = Window.getWindows();
            for (int w = 0; w < windows.length && chooser == null; w++) {
                if (windows[w].isShowing()) {
                    chooser = chooserIn(windows[w]);
                }
            }
        }
        final JFileChooser c = chooser;
        // The choice is made on the event thread, where Swing components are meant to be changed;
        // approveSelection closes the dialog so the job can go on.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                c.setSelectedFile(file);
                c.approveSelection();
            }
        });
        // Waits up to 10 seconds for the job to finish before the test reads its results.
        t.join(10000);
    }

    private File wav(String name, int rate) throws Exception {
        File file = new File(dir, name);
        // A WaveHeader for the sound's length and the given rate, then the sound itself, the same
        // layout the save test reads back.
        Files.write(file.toPath(), new WaveHeader(sound.length, rate).getHeader());
        Files.write(file.toPath(), sound, StandardOpenOption.APPEND);
        return file;
    }

    @Test
    void savesTheRecordingAsAWavFile() throws Exception {
        e.engine.player.mp3Store.write(sound, sound.length);
        File file = new File(dir, "saved.wav");
        pick(new Runnable() {
            public void run() {
                e.engine.saveDisk();
            }
        }, file);
        byte[] saved = Files.readAllBytes(file.toPath());
        // The saved file must parse as a header at 8000 Hz followed by exactly the recorded bytes,
        // and the save reports only status 10.
        WaveHeader header = WaveHeader.parseHeader(saved);
        assertEquals(8000, header.getSamplingFrequency());
        assertArrayEquals(sound, Arrays.copyOfRange(saved, header.getHeaderSize(), saved.length));
        assertEquals("10", e.statuses());
    }

    @Test
    void opensAWavFileIntoTheRecordingWithItsName() throws Exception {
        final File file = wav("message.wav", 8000);
        pick(new OpenAppletTask(e.engine, e.engine), file);
        // Opening replaces the recording with the file's data and fires an event carrying the file
        // name.
        assertArrayEquals(sound, e.recording());
        assertTrue(e.hasEvent("message.wav"));
        assertEquals("10", e.statuses());
    }

    // a missing file (-15), a bad header (-13) and another sample rate (-16) are reported
    @Test
    void openReportsWhatItCannotRead() throws Exception {
        pick(new OpenAppletTask(e.engine, e.engine), new File(dir, "missing.wav"));
        File bad = wav("bad.wav", 8000);
        byte[] b = Files.readAllBytes(bad.toPath());
        // Changing the first byte spoils the header, so the file still exists but is not accepted.
        b[0] = 'X';
        Files.write(bad.toPath(), b);
        pick(new OpenAppletTask(e.engine, e.engine), bad);
        pick(new OpenAppletTask(e.engine, e.engine), wav("fast.wav", 16000));
        assertEquals("-15 -13 -16", e.statuses());
        // None of the three failed opens leaves anything in the recording.
        assertEquals(0, e.recording().length);
    }

    // the library loader looks for the user folder under a hidden property name, which the JDK refuses
    @Test
    void theLoaderStopsAtTheHiddenPropertyName() {
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class,
                () -> new NativeLibraryLoader(e.engine));
        assertEquals("key can't be empty", refused.getMessage());
    }

    // the loader's checks: the files it finds, their size, the version file it writes and reads
    @Test
    void theFileHelpersOfTheLoaderCheckSizeAndVersion() throws Exception {
        String version = new File(dir, "version").getPath();
        // WriteFile stores getDllVer as text; reading it back and parsing gives Messages'
        // dllVersion, the file is three bytes long, and ReadFile of a missing file returns an
        // empty string rather than throwing.
        assertFalse(e.engine.isExistFile(version));
        assertTrue(e.engine.WriteFile(version, String.valueOf(e.engine.getDllVer())));
        assertTrue(e.engine.isExistFile(version));
        assertEquals(Messages.getInstance().dllVersion, Integer.parseInt(e.engine.ReadFile(version)));
        assertEquals(3, e.engine.getFileSize(version));
        assertEquals("", e.engine.ReadFile(new File(dir, "missing").getPath()));
    }
}
