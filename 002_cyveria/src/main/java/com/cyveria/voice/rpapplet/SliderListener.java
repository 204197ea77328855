package com.cyveria.voice.rpapplet;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Listener notified whenever the slider is changed.
 */
interface SliderListener extends EventListener {

	public void sliderChanged(EventObject e);
}
