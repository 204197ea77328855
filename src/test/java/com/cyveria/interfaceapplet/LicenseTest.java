package com.cyveria.interfaceapplet;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import webserver.WebServer;

class LicenseTest {

    @TempDir
    File dir;

    // the page names its licence file (every parameter name is hidden, so every parameter reads "5"); the
    // file on the code base is read and refused, so the default time limit holds and not the page's 5
    @Test
    void aLicenceFromTheCodeBaseIsRefusedAndTheDefaultTimeLimitHolds() throws Exception {
        // Port 0 lets the server take a free port, which the page URL then reads back through
        // getPort.
        WebServer server = new WebServer(0, dir);
        try {
            // The file is named "5" because every parameter the applet reads answers "5",
            // including the licence file name.
            Files.write(new File(dir, "5").toPath(), "127.0.0.1\n2099-01-01\n60\n00\n".getBytes());
            InterfaceApplet applet = new InterfaceApplet();
            PageStub page = new PageStub("http://127.0.0.1:" + server.getPort() + "/");
            // A single empty key answers every lookup, because each parameter name the applet asks
            // for is the empty string.
            page.parameters.put("", "5");
            applet.setStub(page);
            Messages.setHTMLParameters(applet);
            // The time limit lands in the port field; equal to the default means the licence file
            // changed nothing.
            assertEquals(Messages.defaultPageCount, Messages.initParams.port);
        } finally {
            server.stop();
        }
    }

    // the licence key is hidden (""): no licence can be checked with it
    @Test
    void theHiddenKeyRefusesEveryLicence() {
        assertThrows(Exception.class, () -> new License(Messages.licenseKey,
                new DataInputStream(new ByteArrayInputStream("127.0.0.1\n2099-01-01\n60\n00\n".getBytes()))));
    }

    @Test
    void aLicenceSignedWithAnotherKeyIsRefused() {
        assertThrows(Exception.class, () -> new License("key",
                new DataInputStream(new ByteArrayInputStream("127.0.0.1\n2099-01-01\n60\n00\n".getBytes()))));
        // A licence that ends after its first line is refused as well.
        assertThrows(Exception.class, () -> new License("key",
                new DataInputStream(new ByteArrayInputStream("127.0.0.1\n".getBytes()))));
    }
}
