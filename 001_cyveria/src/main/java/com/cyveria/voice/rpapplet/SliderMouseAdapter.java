/*
 * Turns mouse presses on a RangeSlider into playback seeks and selection edits, working in a 0 to
 * 10000 position scale mapped onto the slider width minus a 5 pixel margin on each side. A press
 * sets drag flags on the slider that SliderMouseMotionAdapter reads while dragging and
 * mouseReleased clears. The left button moves the position thumb; the right button places, moves
 * or clears the low and high selection markers, with changes reported through notifyChanged.
 */
package com.cyveria.voice.rpapplet;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final  class SliderMouseAdapter extends MouseAdapter {
	
	final RangeSlider slider;
	
	SliderMouseAdapter(RangeSlider slider)
	{
		this.slider = slider;
	}
	
	/**
	 * Clearing every drag flag here is what stops the motion adapter from changing values once the
	 * button comes up.
	 */
	public void mouseReleased(MouseEvent e) {
		RangeSlider.setLowDragging(slider, false);
		RangeSlider.setHighDragging(slider, false);
		RangeSlider.setSpanDragging(slider, false);
	}

	public void mousePressed(MouseEvent e){
		int modifiers = e.getModifiers();

		// press on the upper or lower part of the position thumb
		if ((e.getY() > (RangeSlider.getHeight(slider) - RangeSlider.getThumbHeight(slider)) / 2 && e.getY() < Math.round((3/8f) * RangeSlider.getHeight(slider))-1 && e.getX() > 5 + (((RangeSlider.getWidth(slider)-10) * slider.current) / 10000) - (RangeSlider.getThumbWidth(slider)/2) && e.getX() < 5 + (((RangeSlider.getWidth(slider)-10) * slider.current) / 10000) + (RangeSlider.getThumbWidth(slider)/2))
				|| (e.getY() < (RangeSlider.getHeight(slider) + RangeSlider.getThumbHeight(slider)) / 2 && e.getY() > Math.round((3/8f) * RangeSlider.getHeight(slider)) + (int)Math.round((0.25) * RangeSlider.getHeight(slider)) && e.getX() > 5 + (((RangeSlider.getWidth(slider)-10) * slider.current) / 10000) - (RangeSlider.getThumbWidth(slider)/2) && e.getX() < 5 + (((RangeSlider.getWidth(slider)-10) * slider.current) / 10000) + (RangeSlider.getThumbWidth(slider)/2))) {
			// The thumb's hit area leaves out the middle band from 3/8 to about 5/8 of the height,
			// where the selection markers are grabbed; with height 40 that band is y 15 to 25. A
			// left press on the thumb starts a position drag.
			if ((modifiers & InputEvent.BUTTON1_MASK) != 0) RangeSlider.setLowDragging(slider, true);
			// A right press on the thumb with no marker armed creates a one-unit selection: both
			// values become current, then high is raised by one, so current 4200 gives 4200 to
			// 4201.
			if ((modifiers & InputEvent.BUTTON3_MASK) != 0 && !RangeSlider.isLowArmed(slider) && !RangeSlider.isHighArmed(slider)) {
				RangeSlider.setLowActive(slider, true);
				RangeSlider.setHighActive(slider, true);
				RangeSlider.setHighValue(slider, slider.current);
				RangeSlider.setLowValue(slider, slider.current);
				RangeSlider.setHighValue(slider, RangeSlider.getHighValue(slider) + 1);
				slider.repaint();
				RangeSlider.notifyChanged(slider);
			}
		}
		// A left press anywhere within the height, including on the thumb, also seeks, so the
		// thumb jumps to the pointer before any drag.
		if (e.getY() > 0 && e.getY() < RangeSlider.getHeight(slider) && e.getButton() == 1 && (modifiers & InputEvent.BUTTON1_MASK) != 0) {
			if (e.getX() > 5 && e.getX() < RangeSlider.getWidth(slider) - 5) {
				// Example: width 210 and x 105 give (100 * 10000) / 200 = 5000, the midpoint; a
				// seek at or beyond the max value is refused.
				slider.dragPosition = ((e.getX() - 5) * 10000) / (RangeSlider.getWidth(slider)-10);
				if (slider.dragPosition < RangeSlider.getMaxValue(slider)) {
					slider.current = slider.dragPosition;
					RangeSlider.applyPosition(slider);
					slider.repaint();
				}
			} 
		}
		if (RangeSlider.isLowArmed(slider) && RangeSlider.isHighArmed(slider)) {
			// double click with the right button inside the selection clears it
			if (e.getClickCount() > 1 && (modifiers & InputEvent.BUTTON3_MASK) != 0) {
				// Low may exceed high, so in that case the hit range runs from the high marker to
				// the low marker, each widened by 2 pixels; either way the double click returns
				// even when it misses.
				if (RangeSlider.getLowValue(slider) > RangeSlider.getHighValue(slider)) {
					if (e.getY() > (RangeSlider.getHeight(slider) - RangeSlider.getThumbHeight(slider)) / 2 && e.getY() < (RangeSlider.getHeight(slider) + RangeSlider.getThumbHeight(slider)) / 2 && e.getX() > 5 + (((RangeSlider.getWidth(slider)-10) * RangeSlider.getHighValue(slider)) / 10000) - 2 && e.getX() < 5 + (((RangeSlider.getWidth(slider)-10) * RangeSlider.getLowValue(slider)) / 10000) + 2) {
						RangeSlider.setHighActive(slider, false);
						RangeSlider.setLowActive(slider, false);
						RangeSlider.setHighValue(slider, 0);
						RangeSlider.setLowValue(slider, 0);
						RangeSlider.notifyChanged(slider);
						slider.repaint();
					}
					return;
				}
				if (e.getY() > (RangeSlider.getHeight(slider) - RangeSlider.getThumbHeight(slider)) / 2 && e.getY() < (RangeSlider.getHeight(slider) + RangeSlider.getThumbHeight(slider)) / 2 && e.getX() > 5 + (((RangeSlider.getWidth(slider)-10) * RangeSlider.getLowValue(slider)) / 10000) - 2 && e.getX() < 5 + (((RangeSlider.getWidth(slider)-10) * RangeSlider.getHighValue(slider)) / 10000) + 2) {
					RangeSlider.setHighActive(slider, false);
					RangeSlider.setLowActive(slider, false);
					RangeSlider.setHighValue(slider, 0);
					RangeSlider.setLowValue(slider, 0);
					RangeSlider.notifyChanged(slider);
					slider.repaint();
				}
				return;
			}
			if ((modifiers & InputEvent.BUTTON3_MASK) == 0) return;

			// grab one of the selection markers
			if (e.getY() > RangeSlider.getHeight(slider) * 3.0F / 8.0F && e.getY() < RangeSlider.getHeight(slider) * 3.0F / 8.0F + RangeSlider.getHeight(slider) * 0.25 && e.getX() > 5 + (((RangeSlider.getWidth(slider)-10) * RangeSlider.getLowValue(slider)) / 10000) - 2 && e.getX() < 5 + (((RangeSlider.getWidth(slider)-10) * RangeSlider.getLowValue(slider)) / 10000) + 2) {
				RangeSlider.setSpanDragging(slider, true);
				return;
			}
			if (e.getY() > RangeSlider.getHeight(slider) * 3.0F / 8.0F && e.getY() < RangeSlider.getHeight(slider) * 3.0F / 8.0F + RangeSlider.getHeight(slider) * 0.25 && e.getX() > 5 + (((RangeSlider.getWidth(slider)-10) * RangeSlider.getHighValue(slider)) / 10000) - 2 && e.getX() < 5 + (((RangeSlider.getWidth(slider)-10) * RangeSlider.getHighValue(slider)) / 10000) + 2) RangeSlider.setHighDragging(slider, true);
			return;
		}
		// right click inside the played range places the next selection marker
		if (e.getY() > (RangeSlider.getHeight(slider) - RangeSlider.getThumbHeight(slider)) / 2 && e.getY() < (RangeSlider.getHeight(slider) + RangeSlider.getThumbHeight(slider)) / 2 && e.getX() > 5 && e.getX() < 5 + (((RangeSlider.getWidth(slider)-10) * RangeSlider.getMaxValue(slider)) / 10000) && (modifiers & InputEvent.BUTTON3_MASK) != 0) {
			if (!RangeSlider.isLowArmed(slider)) {
				RangeSlider.setLowValue(slider, ((e.getX() - 5) * 10000) / (RangeSlider.getWidth(slider)-10));
				RangeSlider.setLowActive(slider, true);
				slider.repaint();
			} else if (!RangeSlider.isHighArmed(slider)) {
				RangeSlider.setHighValue(slider, ((e.getX() - 5) * 10000) / (RangeSlider.getWidth(slider)-10));
				RangeSlider.setHighActive(slider, true);
				RangeSlider.notifyChanged(slider);
				slider.repaint();
			}
		}
	}
	
}
