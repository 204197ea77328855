/*
 * Banner is an AWT component that shows either an image or a centered text, turns the cursor into
 * a hand while the mouse is over it, and reports clicks to registered ActionListeners. Painting,
 * sizing and mouse handling all branch on StopButton.stateFlag, a static counter shared with every
 * button class here. When it is zero, a banner without text draws its image and uses its
 * constructor size, and a mouse release fires the listeners. The image stays null until loadImage
 * copies it from Messages.
 */
package com.cyveria.interfaceapplet.buttons;

import com.cyveria.interfaceapplet.Messages;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

public class Banner extends Component{
    /**
     * Width and height keep their default of 20 when the text constructor is used, and
     * getMinimumSize still reports them.
     */
    int width=20;
    int height=20;
    Image image=null;
    protected boolean pressed=false;
    ActionListener actionListener;
    String text=null;

    public Banner(int width,int height) {
        this.width=width;
        this.height=height;
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);

    }

    public Banner(String text) {
        this.text=text;
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }
    /**
     * With stateFlag zero and no text, only the image is drawn, offset 4 pixels from the top-left
     * corner. With text, the color is set to blue and the text is drawn centered.
     */
    public void paint(Graphics g){
        if (StopButton.stateFlag==0){
            if (this.text==null){
                g.setColor(getBackground());
                g.drawImage(image,4,4,this);

                return;
            }
            g.setColor(Color.blue);
        }

            int x=this.getSize().width-1;
            int y=this.getSize().height-1;
            if (this.getFont()!=null){
                FontMetrics metrics=getFontMetrics(this.getFont());
                // The text is centered on the inner size. With a width of 101, x is 100; a
                // 40-pixel-wide string starts at 50-20=30. The baseline is shifted down by half
                // the font height less its max descent.
                g.drawString(this.text,x/2-metrics.stringWidth(this.text)/2,y/2+metrics.getHeight()/2-metrics.getMaxDescent());
            }





    }

    public void loadImage(){
        this.image=Messages.logoImage;
        this.setBackground(Messages.fontColor);
    }


    @Override
    public Dimension getPreferredSize() {
        // An image-only banner reports its constructor size. A text banner reports the text width
        // plus 10 pixels of padding by the font height. Without a font it falls back to 10x10.
        if (StopButton.stateFlag==0){
            if (this.text==null)
                return new Dimension(width,height);
        }
            if (this.getFont()!=null){
                FontMetrics metrics=getFontMetrics(this.getFont());
                return new Dimension(metrics.stringWidth(this.text)+10,metrics.getHeight());
            }

        return new Dimension(10,10);
    }

    @Override
    public Dimension getMinimumSize() {
        return new Dimension(width,height);
    }
    public void addActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }


    public void removeActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }
    @Override
    public void processMouseEvent(MouseEvent e) {
        switch (e.getID()){
            case MouseEvent.MOUSE_PRESSED:
                pressed=true;
                if (StopButton.stateFlag!=0){
                    break;
                }
                return;
            case MouseEvent.MOUSE_RELEASED:{
                break;
            }
            case MouseEvent.MOUSE_ENTERED:
                this.setCursor(new Cursor(Cursor.HAND_CURSOR));
                if (StopButton.stateFlag==0){
                    return;
                }
                // falls through to the exit handling
            case MouseEvent.MOUSE_EXITED:
                if (StopButton.stateFlag==0){
                    if (pressed)
                        pressed=false;
                }
                else
                    pressed=false;
                this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            default:
            return;
        }
        // Listeners get an ActionEvent with an empty command string.
        if (StopButton.stateFlag==0){
            if (actionListener != null) {
                actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));

            }
        }
        if (StopButton.stateFlag==0){
            if (!pressed)
                return;
        }
        // The release path clears pressed so that the next click starts fresh.
        pressed=false;
        if (StopButton.stateFlag==0)
            return;
        this.setCursor(new Cursor(Cursor.HAND_CURSOR));
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
