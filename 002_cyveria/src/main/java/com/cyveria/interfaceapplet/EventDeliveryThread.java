/*
 * Hands one RPLibEvent to one RPLibListener on a thread of its own, so the listener's
 * messageReceived runs apart from the code that started the thread.
 */
package com.cyveria.interfaceapplet;

import com.cyveria.voice.rpapplet.RPLibEvent;
import com.cyveria.voice.rpapplet.RPLibListener;

final class EventDeliveryThread extends Thread {

    public void run() {

        this.listener.messageReceived(this.event);
    }

    /**
     * Nothing is delivered until start() is called; calling run() directly would run the listener
     * on the caller's thread instead.
     */
    EventDeliveryThread(Dispatcher dispatcher,
                        RPLibListener listener, RPLibEvent event) {

        this.dispatcher = dispatcher;
        this.listener = listener;
        this.event = event;
    }

    final Dispatcher dispatcher;
    private final RPLibListener listener;
    private final RPLibEvent event;
}
