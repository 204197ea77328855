/*
 * Delivers one event to one listener on a separate thread. The constructor captures the listener
 * and the event, and run passes that event to the listener's messageReceived, so delivery leaves
 * the caller's thread only when start is used.
 */
package com.cyveria.interfaceapplet;

import com.cyveria.voice.rpapplet.RPLibEvent;
import com.cyveria.voice.rpapplet.RPLibListener;

//============================================================================================
//------------ CLASS OBJECT USED TO DISPATCH MESSAGE EVENTS TO LISTENERS. --------------------
//============================================================================================
final class EventDispatchThread extends Thread {

    final Dispatcher dispatcher;
    private final RPLibListener listener;
    private final RPLibEvent event;

    //----------------------------------------------------------------------------------------
    EventDispatchThread(Dispatcher dispatcher, RPLibListener rplistener, RPLibEvent rplibevent) {
        this.dispatcher = dispatcher;
        listener = rplistener;
        event = rplibevent;
    }

    //----------------------------------------------------------------------------------------
    public void run() {
        // Calling run directly instead of start would deliver the event on the caller's own thread
        // and block it until the listener returns.
        listener.messageReceived(event);
    }

}
