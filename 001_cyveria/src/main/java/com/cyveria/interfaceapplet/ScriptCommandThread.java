/*
 * Turns one event into a JavaScript call and runs it in the page's window, on a thread of its own.
 * run compares the event's command with a series of decoded names: the first two checks end the
 * thread with no action, and each later one builds a script from fixed decoded pieces and one or
 * two event parameters escaped by jsEscape. The script is passed to eval on the window object that
 * HTMLWindowListener provides for windowListener only when a building branch matched. A command
 * that matches nothing is ignored.
 */
package com.cyveria.interfaceapplet;

import com.cyveria.voice.rpapplet.RPLibEvent;

//============================================================================================
//---------------- CLASS OBJECT USED TO PROCESS HTML SCRIPT COMMANDS. ------------------------
//============================================================================================
final class ScriptCommandThread extends Thread {

    /**
     * Supplies the window object that evaluates the script built in run.
     */
    final HTMLWindowListener windowListener;
    private final RPLibEvent event;

    //----------------------------------------------------------------------------------------
    ScriptCommandThread(HTMLWindowListener htmlwindowlistener, RPLibEvent rplibevent) {
        windowListener = htmlwindowlistener;
        event = rplibevent;
    }

    //----------------------------------------------------------------------------------------
    public void run() {
        // Remains null unless one of the building branches below assigns it.
        String sysCmd = null;
        boolean doTheEval = false;

        // These checks come before any script is built, so a command that matches here never
        // reaches eval.
        if (event.getCommand().equals(decode(""))) {
            return;
        } else if (event.getCommand().equals(decode(""))) {
            return;
        }
        // The chain is tested in order and the first equal command wins, so later branches are not
        // checked once one matches.
        if (event.getCommand().equals(decode(""))) {
            // One-parameter form: the escaped param1 is placed between two fixed pieces.
            sysCmd = decode("") + jsEscape(event.getParam1()) + decode("");
            doTheEval = true;
        } else if (event.getCommand().equals(decode(""))) {
            // Two-parameter form: the escaped param2 comes before the escaped param1 in the script
            // text.
            sysCmd = decode("") + jsEscape(event.getParam2()) + decode("") + jsEscape(event.getParam1()) + decode("");
            doTheEval = true;
        } else if (event.getCommand().equals(decode(""))) {
            sysCmd = decode("") + jsEscape(event.getParam1()) + decode("");
            doTheEval = true;
        } else if (event.getCommand().equals(decode(""))) {
            sysCmd = decode("") + jsEscape(event.getParam1()) + decode("");
            doTheEval = true;
        } else if (event.getCommand().equals(decode(""))) {
            sysCmd = decode("") + jsEscape(event.getParam2()) + decode("") + jsEscape(event.getParam1()) + decode("");
            doTheEval = true;
        } else if (event.getCommand().equals(decode(""))) {
            sysCmd = decode("") + jsEscape(event.getParam2()) + decode("") + jsEscape(event.getParam1()) + decode("");
            doTheEval = true;
        } else if (event.getCommand().equals(decode(""))) {
            sysCmd = decode("") + jsEscape(event.getParam2()) + decode("") + jsEscape(event.getParam1()) + decode("");
            doTheEval = true;
        }
        // Guards the call so that eval is reached only with a script built by a matching branch.
        if (!doTheEval) {
            return;
        }
        // eval is a synchronous call, so this thread waits until the script has run.
        HTMLWindowListener.getWindowObject(windowListener).eval(sysCmd);
    }

    //----------------------------------------------------------------------------------------
    // Escapes a value for use inside a JavaScript string literal.
    private static String jsEscape(Object value) {
        // A null parameter gives null, which the string concatenation in run then writes as the
        // text "null".
        if (value == null) {
            return null;
        }
        String s = String.valueOf(value);
        // Extra capacity of 16 is reserved because escaping can only lengthen the text.
        StringBuffer sb = new StringBuffer(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Each character is handled once, so an escaped backslash is not processed again; for
            // example, a'b becomes a\'b and a\b becomes a\\b. U+2028 and U+2029 are escaped
            // because older JavaScript treats them as line ends inside string literals.
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }

    //----------------------------------------------------------------------------------------
    // Decodes a string by XOR-ing each character with a repeating five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        // The key index is i % 5, so index 3 uses key 2 and index 5 wraps back to key 48.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 48;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 89;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 34;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

}
