package com.cyveria.interfaceapplet;

import static org.junit.jupiter.api.Assertions.*;

import com.cyveria.voice.rpapplet.EngineEvents;
import com.cyveria.voice.rpapplet.RPApplet;
import com.cyveria.voice.rpappletlib.RPAppletLibInitParam;

import java.awt.Component;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class StartTest {

    // init stops where it reads the user-home property: its name is hidden ("") and the JDK refuses an
    // empty property name, so no Dispatcher and no engine are made, and start finds no Dispatcher
    @Test
    void initStopsAtTheHiddenPropertyName() throws Exception {
        InterfaceApplet applet = PageStub.onPage("http://127.0.0.1:8000/page/");
        applet.init();
        // The base URL is taken from the page before init stops.
        assertEquals("http://127.0.0.1:8000/page/", Messages.baseUrl.toString());
        assertNull(applet.dispatcher);
        assertNull(applet.rpApplet);
        // start reaches for the missing Dispatcher and throws.
        assertThrows(NullPointerException.class, applet::start);
    }

    // a page that names no server still hands on its settings: the default time limit and buffer size
    @Test
    void aPageWithoutParametersHandsOnItsSettings() throws Exception {
        // Fresh settings keep values that other tests left in the shared field from leaking in.
        Messages.initParams = new RPAppletLibInitParam();
        Messages.setHTMLParameters(PageStub.onPage("http://127.0.0.1:8000/page/"));
        assertEquals(Messages.defaultPageCount, Messages.initParams.port);
        // 10240 is the buffer size used when the page gives none.
        assertEquals(10240, Messages.initParams.streamBufferSize);
    }

    // the joins that init makes after that point, through the applet's own methods
    @Test
    void engineSliderAndDispatcherJoin() throws Exception {
        InterfaceApplet applet = PageStub.onPage("http://127.0.0.1:8000/page/");
        // The Dispatcher is set by hand because init never gets this far.
        applet.dispatcher = Dispatcher.getInstance();
        RPApplet engine = (RPApplet) applet.initRPApplet();
        engine.addRPLibListener(applet);
        Component slider = applet.getRPAppletPanel(engine);
        assertNotNull(slider);
        applet.dispatcher.addRPLibListener(engine);
        final Vector seen = new Vector();
        applet.dispatcher.addInterfaceComponentListener(new InterfaceComponentListener() {
            public void updateVisibility(InterfaceComponentEvent event) {
                seen.addElement(event.getParam());
            }
        });
        // every engine event has a hidden name, so the applet hands it on as the timer
        EngineEvents.status(engine, 4, "stopped");
        // The code reaches the listeners as text.
        assertEquals("4", seen.lastElement());
    }
}
