/*
 * RewindButton draws two left-pointing triangles on a 12-unit grid, black when enabled. For a size
 * of 24, unit is 2, and the first triangle has its apex at (4,11) with its base at x 10.
 */
package com.cyveria.interfaceapplet.buttons;

import java.awt.Color;
import java.awt.Graphics;

public class RewindButton extends EmptyButton {
    public RewindButton(int size) {
        super(size);
    }
    protected void paintIcon(Graphics g,int size){
        int unit=enabled?1:0;
        if (StopButton.stateFlag==0){
            if (enabled)
                g.setColor(Color.black);
            unit=(int)(size/12.0F);
        }
            g.fillPolygon(new int[]{2*unit,5*unit,5*unit},new int[]{6*unit-1,3*unit-1,9*unit-1},3);
        g.fillPolygon(new int[]{6*unit,9*unit,9*unit},new int[]{6*unit-1,3*unit-1,9*unit-1},3);

    }
}
