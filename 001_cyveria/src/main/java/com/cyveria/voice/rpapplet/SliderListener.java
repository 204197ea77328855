/*
 * Listener notified through sliderChanged with a plain EventObject.
 */
package com.cyveria.voice.rpapplet;

import java.util.EventListener;
import java.util.EventObject;

interface SliderListener extends EventListener {
	void sliderChanged(EventObject eo);
}
