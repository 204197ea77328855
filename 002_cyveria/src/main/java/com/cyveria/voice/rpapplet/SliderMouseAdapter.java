/*
 * Starts and ends drags on a RangeSlider. A release clears all drag flags, and a left-button press
 * either grabs the current thumb or moves the current value to the clicked point.
 */
package com.cyveria.voice.rpapplet;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SliderMouseAdapter extends MouseAdapter {
	final RangeSlider slider;
	SliderMouseAdapter(RangeSlider slider) {
		this.slider = slider;
	}

	/**
	 * Clearing every flag stops SliderDragListener from moving anything until the next grab.
	 */
	public void mouseReleased(MouseEvent e) {
		slider.setDragging(false);
		slider.setDraggingMark2(false);
		slider.setDraggingMark1(false);
	}

	public void mousePressed(MouseEvent e) {
		int modifiers = e.getModifiers();
		// Hit-tests the thumb, centred at x = 5 + (width−10)·current/10000 and spanning half a
		// thumb width on each side, in either of two vertical bands. For example, width 210,
		// current 5000 and thumbWidth 10 accept x strictly between 100 and 110.
		if ((e.getY() > (slider.heightOf() - slider.midlineOf()) / 2
				&& (e.getY() < Math.round((slider.heightOf() * 3) / 8f) - 1
						&& (e.getX() > 5
								+ ((slider.widthOf() - 10) * slider
										.currentOf())
								/ 10000 - slider.thumbWidthOf()
								/ 2 && (e.getX() < 5
								+ ((slider.widthOf() - 10) * slider
										.currentOf())
								/ 10000 + slider.thumbWidthOf()
								/ 2))) || (e.getY() < (slider.heightOf() + slider.midlineOf()) / 2
				&& (e.getY() > Math.round(slider.heightOf() * 0.25)
						+ Math.round((slider.heightOf() * 3) / 8f)
						&& (e.getX() > 5
								+ ((slider.widthOf() - 10) * slider
										.currentOf())
								/ 10000 - slider.thumbWidthOf()
								/ 2 && e.getX() < 5
								+ ((slider.widthOf() - 10) * slider
										.currentOf())
								/ 10000 + slider.thumbWidthOf()
								/ 2))))) {
			if ((modifiers & InputEvent.BUTTON1_MASK) != 0)
				slider.setDragging(true);
		}
		// Presses outside the height, presses without the left button and presses in the 5-pixel
		// inset are ignored. Otherwise the value follows the pointer, even when the thumb was
		// grabbed.
		if (e.getY() <= 0 || e.getY() >= slider.heightOf()
				|| (modifiers & InputEvent.BUTTON1_MASK) == 0)
			return;
		if (e.getX() <= 5 || e.getX() >= slider.widthOf() - 5)
			return;
		slider.setDragX((e.getX() - 5) * 10000
				/ (slider.widthOf() - 10));
		// As when dragging, a press at or beyond filledOf leaves the value unchanged.
		if (slider.getDragX() >= slider.filledOf())
			return;
		slider.setCurrentValue(slider.getDragX());
		slider.fireCurrentChangedOf();
		slider.repaint();
	}
}
