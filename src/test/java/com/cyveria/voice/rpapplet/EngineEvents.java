package com.cyveria.voice.rpapplet;

// Lets the interface's tests make the engine fire its events
public class EngineEvents {

    public static void status(RPApplet engine, int code, String text) {
        // This sits in the engine's package so the interface's tests can reach setStatus.
        engine.setStatus(code, text);
    }
}
