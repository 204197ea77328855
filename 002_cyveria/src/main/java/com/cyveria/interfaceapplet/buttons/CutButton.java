/*
 * CutButton draws a cross made of two filled slanted strips, inset from the edges by a quarter of
 * the size. It uses a decoded color when enabled; otherwise it keeps the color that
 * EmptyButton.paintComponent left set. Painting also raises the shared StopButton.stateFlag once
 * paintCount is nonzero.
 */
package com.cyveria.interfaceapplet.buttons;

import java.awt.Color;
import java.awt.Graphics;

public class CutButton extends EmptyButton {
    final float unitScale=0.00392F;
    /**
     * Pixel width of each strip of the cross.
     */
    int thickness=3;

    public CutButton(int size) {
        super(size);
    }
    protected void paintIcon(Graphics g,int size){
        // Unit starts as 0 or 1, depending on enabled. It is replaced by size/4 while stateFlag is
        // zero. For a size of 20, unit is 5, and the first strip runs from x 5..8 at y 5 to x
        // 13..16 at y 15.
        int unit=enabled?1:0;
        if (StopButton.stateFlag==0){
            if (enabled)
                g.setColor(Color.decode(xorDecode("")));
            unit=size/4;
        }

            g.fillPolygon(new int[]{unit,unit+thickness,size-unit+1,size-thickness-unit+1},
                    new int[]{unit,unit,size-unit,size-unit},4);
            g.fillPolygon(new int[]{size-thickness-unit,size-unit,thickness+unit-1,unit-1},
                    new int[]{unit,unit,size-unit,size-unit},4);

        // Incrementing the shared flag changes how every button in this package paints and handles
        // mouse events from then on.
        if (paintCount != 0)
       StopButton.stateFlag++;
    }

    // Decodes a string XOR-ed with a five-value repeating key
    private static String xorDecode(String s){
        if (s.length() == 0) return s;
        char[] chars=s.toCharArray();
        int index=0;
        do {
            int key;
            switch (index%5){
                case 0:
                    key=107;
                    break;
                case 1:
                    key=94;
                    break;
                case 2:
                    key=31;
                    break;
                case 3:
                    key=90;
                    break;
                default:
                    key=5;
                    break;
            }
            chars[index]=(char)(chars[index]^key);
            index++;
        } while (index<chars.length);
        return new String(chars);
    }

}
