/*
 * ForwardButton draws two right-pointing triangles on a 12-unit grid, black when enabled. For a
 * size of 24, unit is 2, giving triangles spanning x 6..12 and 14..20, with y from 5 to 17 and the
 * apex at y 11.
 */
package com.cyveria.interfaceapplet.buttons;

import java.awt.Color;
import java.awt.Graphics;

public class ForwardButton  extends EmptyButton {
    public ForwardButton(int size) {
        super(size);
    }
    protected void paintIcon(Graphics g,int size){
        int unit=enabled?1:0;
        if (StopButton.stateFlag==0){
            if (enabled)
                g.setColor(Color.black);
            unit=(int)(size/12.0F);
        }
            g.fillPolygon(new int[]{3*unit,3*unit,6*unit},new int[]{9*unit-1,3*unit-1,6*unit-1},3);
        g.fillPolygon(new int[]{7*unit,7*unit,10*unit},new int[]{9*unit-1,3*unit-1,6*unit-1},3);
    }
}
