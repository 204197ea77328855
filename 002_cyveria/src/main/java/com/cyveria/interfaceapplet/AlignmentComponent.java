/*
 * A blank AWT component whose preferred and minimum sizes are both the fixed width and height
 * given at construction, so a layout reserves exactly that space.
 */
package com.cyveria.interfaceapplet;

import java.awt.Component;
import java.awt.Dimension;

public class AlignmentComponent extends Component {
	
	int width;
	int height;
	
	public AlignmentComponent(int w, int h) {
		width=w;
		height=h;
	}
	
	public Dimension getPreferredSize() {
		return new Dimension(width,height);
	}
	
	public Dimension getMinimumSize() {
		return new Dimension(width,height);
	}

}
