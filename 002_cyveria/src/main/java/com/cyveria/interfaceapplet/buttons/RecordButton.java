/*
 * RecordButton draws a filled circle inscribed in the center half, red when enabled. For a size of
 * 20, the circle is at (5,5) with a diameter of 10.
 */
package com.cyveria.interfaceapplet.buttons;

import java.awt.Color;
import java.awt.Graphics;

public class RecordButton  extends EmptyButton{
    public RecordButton(int size) {
        super(size);
    }
    protected void paintIcon(Graphics g,int size){
        int unit=enabled?1:0;
        if (StopButton.stateFlag==0){
            if (enabled)
                g.setColor(Color.red);
            unit=size/4;
        }

            g.fillOval(unit,unit,2*unit,2*unit);

    }
}
