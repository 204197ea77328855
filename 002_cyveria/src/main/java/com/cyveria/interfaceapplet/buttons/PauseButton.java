/*
 * PauseButton draws two vertical bars. It also lets outside code set the sunken look through
 * setPressed.
 */
package com.cyveria.interfaceapplet.buttons;

import java.awt.Graphics;

public class PauseButton extends EmptyButton {
    public PauseButton(int size) {
        super(size);
    }
    protected void paintIcon(Graphics g,int size){
        int unit=size/4;
        // For a size of 20, unit is 5 and smallUnit is 1. The bars start at x 7 and 13, are 4
        // pixels wide, and run 9 pixels down from y 5.
        int smallUnit=size/20;
        g.fillRect(7*smallUnit,unit,3*smallUnit+1,2*unit-1);
        g.fillRect(13*smallUnit,unit,3*smallUnit+1,2*unit-1);
    }
    public void setPressed(boolean pressed) {
        // With stateFlag zero, an unchanged value skips the repaint. With a nonzero flag, the
        // field is left as is and only a repaint happens.
        if (StopButton.stateFlag==0){
           if (this.pressed==pressed) {
                return;
            }
           this.pressed = pressed;
        }

        this.repaint();
    }
    public boolean getPressed() {
        return pressed;
    }
}
