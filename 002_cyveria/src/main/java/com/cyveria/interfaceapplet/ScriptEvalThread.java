/*
 * Evaluates one script string on a thread of its own, through the window that
 * HTMLWindowListener.getWindow returns for the stored listener.
 */
package com.cyveria.interfaceapplet;

final class ScriptEvalThread extends Thread {

    public void run() {

        HTMLWindowListener.getWindow(this.listener).eval(this.script);
    }

    ScriptEvalThread(HTMLWindowListener listener,
                             String script) {

        this.listener = listener;
        this.script = script;
    }

    final HTMLWindowListener listener;
    private final String script;
}
