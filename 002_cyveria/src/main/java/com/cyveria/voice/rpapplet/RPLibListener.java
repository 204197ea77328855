/*
 * Callback that KeyThread invokes once per RPLibEvent for each registered listener.
 */
package com.cyveria.voice.rpapplet;

public interface RPLibListener
{

    public abstract void messageReceived(RPLibEvent event);
}
