/*
 * PlayButton draws a right-pointing triangle in the center half of its square, green when enabled.
 * Its top vertex is raised two pixels and its apex one pixel.
 */
package com.cyveria.interfaceapplet.buttons;

import java.awt.Color;
import java.awt.Graphics;

public class PlayButton extends EmptyButton {
    public PlayButton(int size) {
        super(size);
    }
    protected void paintIcon(Graphics g,int size){
        int unit=enabled?1:0;
        if (StopButton.stateFlag==0){
            if (enabled)
                g.setColor(Color.green);
            unit=size/4;
        }

            g.fillPolygon(new int[]{unit,unit,3*unit},new int[]{unit-2,3*unit,2*unit-1},3);

    }
}
