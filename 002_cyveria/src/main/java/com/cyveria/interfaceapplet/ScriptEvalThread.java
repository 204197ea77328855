package com.cyveria.interfaceapplet;

final class ScriptEvalThread extends Thread {

    public void run() {

        HTMLWindowListener.getWindow(this.listener).eval(this.script);
    }

    ScriptEvalThread(HTMLWindowListener internalHTMLWindowListener_,
                             String script_) {

        this.listener = internalHTMLWindowListener_;
        this.script = script_;
    }

    final HTMLWindowListener listener;
    private final String script;
}
