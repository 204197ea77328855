/*
 * StopButton draws a filled square icon. It also holds the public static stateFlag that every
 * button class here reads to pick its branches.
 */
package com.cyveria.interfaceapplet.buttons;

import java.awt.Graphics;

public class StopButton extends EmptyButton {
    public static int  stateFlag=0;
    public StopButton(int size) {
        super(size);
    }
    

    protected void paintIcon(Graphics g,int size){

            int unit=size/4;
            g.fillRect(unit,unit,2*unit-1,2*unit-1);

    }


}
