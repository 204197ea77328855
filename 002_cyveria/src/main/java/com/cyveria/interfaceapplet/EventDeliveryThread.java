package com.cyveria.interfaceapplet;

import com.cyveria.voice.rpapplet.RPLibEvent;
import com.cyveria.voice.rpapplet.RPLibListener;

final class EventDeliveryThread extends Thread {

    public void run() {

        this.listener.messageReceived(this.event);
    }

    EventDeliveryThread(Dispatcher internalDispatcher_,
                        RPLibListener listener_, RPLibEvent event_) {

        this.dispatcher = internalDispatcher_;
        this.listener = listener_;
        this.event = event_;
    }

    final Dispatcher dispatcher;
    private final RPLibListener listener;
    private final RPLibEvent event;
}
