/*
 * Stand-in for the browser's netscape.javascript.JSObject (the Java Plug-in's LiveConnect bridge),
 * which this JDK no longer offers to applets. There is no browser here: the page window only keeps
 * the scripts it is given.
 */
package netscape.javascript;

import java.applet.Applet;
import java.util.Vector;

public class JSObject {

    public final Vector scripts = new Vector();

    public static JSObject getWindow(Applet applet) {
        return new JSObject();
    }

    /**
     * eval returns null for every script, where LiveConnect gives the script's result.
     */
    public Object eval(String script) {
        scripts.addElement(script);
        return null;
    }
}
