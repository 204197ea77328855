/*
 * Gives an applet its page in tests: the document base and the code base are both the URL given to
 * the constructor, and getParameter looks names up in a table the test fills. onPage builds an
 * applet on such a page.
 */
package com.cyveria.interfaceapplet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.Hashtable;

// The page that hosts the applet: its addresses and parameters
class PageStub implements AppletStub {

    final URL page;
    /**
     * getParameter casts each value to String, so only strings go in; a name not in the table
     * gives null.
     */
    final Hashtable parameters = new Hashtable();

    PageStub(String page) throws Exception {
        this.page = new URL(page);
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return page;
    }

    public URL getCodeBase() {
        return page;
    }

    public String getParameter(String name) {
        return (String) parameters.get(name);
    }

    public AppletContext getAppletContext() {
        return null;
    }

    public void appletResize(int width, int height) {
    }

    static InterfaceApplet onPage(String page) throws Exception {
        InterfaceApplet applet = new InterfaceApplet();
        applet.setStub(new PageStub(page));
        applet.setSize(330, 130);
        return applet;
    }
}
