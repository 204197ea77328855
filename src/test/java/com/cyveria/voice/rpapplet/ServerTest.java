package com.cyveria.voice.rpapplet;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import webserver.WebServer;

class ServerTest {

    @TempDir
    File dir;

    Engines e;
    WebServer server;
    String base;
    byte[] sound;

    @BeforeEach
    void serve() throws Exception {
        e = new Engines(dir);
        // Port 0 lets the system pick a free port; getPort gives the one chosen.
        server = new WebServer(0, dir);
        base = "http://127.0.0.1:" + server.getPort() + "/";
        // 0.125 s of tone is 1000 samples and 1000 mu-law bytes, put in the recording store so
        // save has something to send.
        sound = Engines.muLaw(Engines.tone(0.125));
        e.engine.player.mp3Store.write(sound, sound.length);
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    private void waitForStatus(String code) throws Exception {
        // Padding both sides with spaces keeps "1" from matching "14"; the wait ends after 200 ×
        // 25 ms = 5 s, and the assertion message lists the codes seen.
        for (int i = 0; i < 200 && !(" " + e.statuses() + " ").contains(" " + code + " "); i++) {
            Thread.sleep(25);
        }
        assertTrue((" " + e.statuses() + " ").contains(" " + code + " "), e.statuses());
    }

    // a server that keeps the bodies of the requests and accepts each with a blank line, whatever its headers
    static class RawServer extends Thread {
        final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        final ByteArrayOutputStream bodies = new ByteArrayOutputStream();

        RawServer() throws IOException {
            start();
        }

        public void run() {
            while (true) {
                try (Socket s = socket.accept()) {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    int length = 0;
                    // Header lines run up to the first empty line; a request without
                    // Content-Length is taken to have an empty body.
                    for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            // 15 is the length of "content-length:".
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    byte[] body = new byte[length];
                    in.readFully(body);
                    bodies.write(body);
                    // The reply body is just "\r\n", the two bytes its Content-Length names.
                    s.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 2\r\n\r\n\r\n".getBytes());
                } catch (IOException e) {
                    // Closing the socket from the test makes accept throw, which ends the thread.
                    return;
                }
            }
        }
    }

    // the recording goes up block by block, the first block behind the WAV header; each request
    // carries the target, the parameters and the record's name, whose separators are hidden
    @Test
    void uploadsTheRecordingInBlocks() throws Exception {
        RawServer raw = new RawServer();
        Messages.getInstance().serverUrl = "http://127.0.0.1:" + raw.socket.getLocalPort() + "/upload";
        e.engine.save("rec");
        waitForStatus("7");
        // Ends RawServer's thread once status 7 has come.
        raw.socket.close();
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        byte[] header = new WaveHeader(sound.length, 8000).getHeader();
        // With 1000 bytes in 240-byte blocks there are five requests (240, 240, 240, 240 and 40),
        // and each body starts with "nullrec".
        for (int at = 0; at < sound.length; at += 240) {
            expected.write("nullrec".getBytes());
            if (at == 0) {
                expected.write(header);
            }
            expected.write(sound, at, Math.min(240, sound.length - at));
        }
        assertArrayEquals(expected.toByteArray(), raw.bodies.toByteArray());
        assertEquals(8000, WaveHeader.parseHeader(header).getSamplingFrequency());
    }

    @Test
    void uploadsInOnePostWhenTheSettingsNameAPostMode() throws Exception {
        RawServer raw = new RawServer();
        Messages.getInstance().serverUrl = "http://127.0.0.1:" + raw.socket.getLocalPort() + "/upload";
        Messages.getInstance().postMode = "post";
        e.engine.save("rec");
        waitForStatus("7");
        raw.socket.close();
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        // With 1000 sound bytes the body starts "1059rec" (3 + 1000 + 56).
        expected.write(((3 + sound.length + 56) + "rec").getBytes());
        expected.write(new WaveHeader(sound.length, 8000).getHeader());
        expected.write(sound);
        assertArrayEquals(expected.toByteArray(), raw.bodies.toByteArray());
    }

    // the upload request carries a header whose name is hidden (""): the stand-in server refuses a header
    // without a name (400), so the upload fails, as it does when the server is down
    @Test
    void theServerRefusesTheHiddenHeaderName() throws Exception {
        Messages.getInstance().serverUrl = base + "upload/rec";
        e.engine.save("rec");
        waitForStatus("14");
        // The refused upload leaves no file behind.
        assertFalse(new File(dir, "upload/rec").exists());
    }

    private File served(int rate, byte[] data) throws Exception {
        byte[] header = new WaveHeader(data.length, rate).getHeader();
        File file = new File(dir, "rec.wav");
        Files.write(file.toPath(), header);
        Files.write(file.toPath(), data, java.nio.file.StandardOpenOption.APPEND);
        return file;
    }

    private StreamLoader stream(File file) throws Exception {
        // The content length covers the whole file, header included, and is set before the load
        // starts.
        Messages.getInstance().contentLength = (int) file.length();
        BufferedAudio line = new BufferedAudio(0, 20 * 8000);
        line.setWritingPolicy(AbstractBuffer.WRITE_POLICY_THIRD);
        return new StreamLoader(e.engine.audioPlayer, new URL(base + file.getName()).openStream(), line);
    }

    // a WAV of the server streams into a buffer, which the device plays to the speaker
    @Test
    void streamsARecordingAndPlaysIt() throws Exception {
        StreamLoader loader = stream(served(8000, sound));
        assertEquals(0, loader.errorCode);
        assertTrue(loader.headerValid);
        e.engine.player.jStreamPlay(loader.buffer);
        e.waitUntilStopped();
        // The speaker file gets the mu-law bytes unchanged, since the device writes the frames as
        // it is given them.
        assertArrayEquals(sound, Files.readAllBytes(e.speaker.toPath()));
        assertTrue(e.hasEvent("21"));
    }

    @Test
    void aWrongSampleRateOrHeaderIsRefused() throws Exception {
        assertEquals(-16, stream(served(16000, sound)).errorCode);
        File bad = served(8000, sound);
        byte[] b = Files.readAllBytes(bad.toPath());
        // Spoils the header's first byte.
        b[0] = 'X';
        Files.write(bad.toPath(), b);
        StreamLoader loader = stream(bad);
        assertEquals(-13, loader.errorCode);
        assertFalse(loader.headerValid);
        // a stream that ends within its first 100 bytes is a failed load
        File cut = new File(dir, "cut.wav");
        // The first 60 bytes of b, which still has the 'X'; the load reports -14 for it, not the
        // header's -13.
        Files.write(cut.toPath(), java.util.Arrays.copyOf(b, 60));
        assertEquals(-14, stream(cut).errorCode);
    }

    // web play: a name that ends in '/' is refused with -10; any other name stops at the hidden names
    // (the request header's name, the recording store's file, the separator of the name)
    @Test
    void webPlayStopsAtTheHiddenNames() throws Exception {
        served(8000, sound);
        // For a name ending in '/', -10 is the only status that reaches the listener.
        assertFalse(e.engine.audioPlayer.startPlay(base, "folder/"));
        assertEquals("-10", e.statuses());
        // A name that does not end in '/' also gives false; its status is not checked.
        assertFalse(e.engine.audioPlayer.startPlay(base, "rec.wav"));
    }
}
