/*
 * InsertButton draws a downward triangle resting on a thin bar, inset a quarter of the size. It
 * uses a decoded color when enabled; otherwise it keeps the color set by
 * EmptyButton.paintComponent.
 */
package com.cyveria.interfaceapplet.buttons;

import java.awt.Color;
import java.awt.Graphics;

public class InsertButton extends EmptyButton {
    final float unitScale=0.00392F;
    public InsertButton(int size) {
        super(size);
    }
    protected void paintIcon(Graphics g,int size){
        int unit=enabled?1:0;
        if (StopButton.stateFlag==0){
            if (enabled)
                g.setColor(Color.decode(xorDecode("")));
            unit=size/4;
        }

            // For a size of 20, unit is 5 and gap is 2. The triangle is (5,5), (15,5), (10,15),
            // and the bar spans x 5..15 from y 15 to 17.
            int gap=size/8;
            g.fillPolygon(new int[]{unit,3*unit,2*unit},new int[]{unit,unit,3*unit},3);
            g.fillPolygon(new int[]{unit,3*unit,3*unit,unit},new int[]{3*unit,3*unit,3*unit+gap,3*unit+gap},4);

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
                    key=64;
                    break;
                case 1:
                    key=63;
                    break;
                case 2:
                    key=3;
                    break;
                case 3:
                    key=123;
                    break;
                default:
                    key=100;
                    break;
            }
            chars[index]=(char)(chars[index]^key);
            index++;
        } while (index<chars.length);
        return new String(chars);
    }
}
