/*
 * Turns mouse drags into values on a RangeSlider's 0–10000 scale and moves whichever of the
 * current value, mark 1 or mark 2 the slider reports as being dragged. Positions use a 5-pixel
 * inset on each side. For example, width 210 and x 105 give (105−5)·10000/200 = 5000. A value is
 * applied only while the pointer stays inside the inset and the value is below filledOf.
 */
package com.cyveria.voice.rpapplet;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class SliderDragListener extends MouseMotionAdapter{
	final RangeSlider slider;
	SliderDragListener(RangeSlider slider) {
		this.slider = slider;
	}//SliderDragListener

	public void mouseDragged(MouseEvent e) {
		if ((slider.isDragging() && e.getX() > 5 && e.getX() < slider.widthOf() - 5)) {
			slider.setDragX((e.getX() - 5) * 10000
					/ (slider.widthOf() - 10));
			if (slider.getDragX() < slider.filledOf()) {
				slider.setCurrentValue(slider.getDragX());
				slider.fireCurrentChangedOf();
				slider.repaint();
			}
		}
		// These checks are independent, so every drag flag that is set gets the same value.
		if ((slider.isDraggingMark1() && e.getX() > 5 && e.getX() < slider.widthOf() - 5)) {
			slider.setDragX((e.getX() - 5) * 10000
					/ (slider.widthOf() - 10));
			if (slider.getDragX() < slider.filledOf()) {
				slider.setMark1Value(slider.getDragX());
				slider.fireMarksChangedOf();
				slider.repaint();
			}
		}
		if ((slider.isDraggingMark2() && e.getX() > 5 && e.getX() < slider.widthOf() - 5)) {
			slider.setDragX((e.getX() - 5) * 10000
					/ (slider.widthOf() - 10));
			if (slider.getDragX() < slider.filledOf()) {
				slider.setMark2Value(slider.getDragX());
				slider.fireMarksChangedOf();
				slider.repaint();
			}
		}
	}//mouseDragged

}
