/*
 * Applies mouse drags to a RangeSlider according to the drag flags that SliderMouseAdapter sets on
 * press and clears on release, mapping x to the 0 to 10000 scale as (x - 5) * 10000 / (width -
 * 10).
 */
package com.cyveria.voice.rpapplet;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final  class SliderMouseMotionAdapter extends MouseMotionAdapter {

	final RangeSlider slider;
	
	SliderMouseMotionAdapter(RangeSlider slider)
	{
		this.slider = slider;
	}
	
	public void mouseDragged(MouseEvent e) {
		if (RangeSlider.isLowDragging(slider)) {
			if (e.getX() > 5 && e.getX() < RangeSlider.getWidth(slider)) {
				slider.dragPosition = ((e.getX() - 5) * 10000) / (RangeSlider.getWidth(slider)-10);
				// The position drag accepts a value equal to the max value, while the high and
				// span drags below need one strictly less; the x test bounds only the left margin
				// and the full width.
				if (slider.dragPosition <= RangeSlider.getMaxValue(slider)) {
					slider.current = slider.dragPosition;
					RangeSlider.applyPosition(slider);
					slider.repaint();
				}
			}
		}
		if (RangeSlider.isHighDragging(slider)) {
			if (e.getX() > 5 && e.getX() < RangeSlider.getWidth(slider)) {
				slider.dragPosition = ((e.getX() - 5) * 10000) / (RangeSlider.getWidth(slider)-10);
				if (slider.dragPosition < RangeSlider.getMaxValue(slider)) {
					RangeSlider.setHighValue(slider, slider.dragPosition);
					RangeSlider.notifyChanged(slider);
					slider.repaint();
				}
			}
		}
		if (RangeSlider.isSpanDragging(slider)) {
			if (e.getX() > 5 && e.getX() < RangeSlider.getWidth(slider)) {
				slider.dragPosition = ((e.getX() - 5) * 10000) / (RangeSlider.getWidth(slider)-10);
				if (slider.dragPosition < RangeSlider.getMaxValue(slider)) {
					RangeSlider.setLowValue(slider, slider.dragPosition);
					RangeSlider.notifyChanged(slider);
					slider.repaint();
				}
			}
		}
		
	}
	
}
