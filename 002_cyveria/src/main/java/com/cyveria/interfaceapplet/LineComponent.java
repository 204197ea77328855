/*
 * A lightweight AWT component that paints one line starting at its own origin in a fixed colour,
 * with length and direction taken from the constructor's two extents and Messages.branchFlag.
 */
package com.cyveria.interfaceapplet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class LineComponent  extends Component{
public static final int HORIZONTAL = 1;
public static final int VERTICAL = 2;
int extentX, extentY;
Color color;

	public LineComponent(final int extentX, final int extentY, final Color color) {
    		   	super();
   			   	this.color = color;
                this.extentX = extentX;
                this.extentY = extentY;
	}

	public void paint(final Graphics g) {
            g.setColor(color);
            int x = 0, y = 0;
        // With branchFlag 0, extentX selects the direction and extentY gives the length: (1, 50)
        // draws to (50, 0), and any other extentX, such as (2, 50), draws to (0, 50). In other
        // branches the line is always horizontal with length extentX.
        if (Messages.branchFlag==0) {
            if (extentX==HORIZONTAL) {
                x = extentY;
            } else {
                y = extentY;
            }
        } else {
            x = extentX;
        }
            g.drawLine(0, 0, x, y);
	}
}
