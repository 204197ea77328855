/*
 * EmptyButton is the square JComponent base for the icon buttons. paintComponent fills a two-pixel
 * bevel in Messages.borderColor, which looks sunken while pressed and raised otherwise. It then
 * sets the icon color and calls paintIcon, which subclasses override to draw their glyph. Mouse
 * presses and releases drive pressed and fire ActionListeners. With sunkable set, the button
 * latches: it stays sunk after the first click and pops up on the second. The static paintCount
 * and StopButton.stateFlag are shared across all instances and switch between paint and event
 * branches.
 */
package com.cyveria.interfaceapplet.buttons;

import com.cyveria.interfaceapplet.Messages;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public  class EmptyButton extends JComponent {
    /**
     * Side length reported as both the preferred and the minimum size. The same value is also
     * passed to paintIcon.
     */
    int size=70;
    static int defaultSize=20;
    protected boolean pressed=false;
    ActionListener actionListener;
    protected boolean enabled=true;
    /**
     * When true, the button latches down across releases instead of popping up after each one.
     */
    protected  boolean sunkable=false;
    /**
     * Counts releases of a sunkable button. It is reset to zero on the second release or by
     * releaseButton.
     */
    protected int  clickCount=0;
    /**
     * Incremented on each pressed paint while stateFlag is nonzero. CutButton reads it to decide
     * whether to raise stateFlag.
     */
    public static int paintCount=0;
    public static boolean controlToggle=false;
    public EmptyButton(int size) {
        super();

        this.size =size;
    }
    @Override
    public void paintComponent(Graphics g) {

            int x2=this.getSize().width-1;
            int y2=this.getSize().height-1;
            Color raisedTopColor=null;
            Color raisedMidColor=null;
            Color raisedLowColor=null;
            Color sunkenLowColor=null;
            Color backgroundColor= Messages.borderColor;
            // The pressed palette puts black on the top-left edge and a brighter shade on the
            // bottom edge, so the face looks sunken.
            if (pressed){
                raisedTopColor=Color.black;
                raisedMidColor=backgroundColor.darker();
                raisedLowColor=backgroundColor;
                sunkenLowColor=backgroundColor.brighter();
                if (StopButton.stateFlag!=0){
                    paintCount++;
                }
            }
            // The raised palette overwrites the pressed one whenever stateFlag is nonzero, so in
            // that state the face is always painted raised.
            if (!pressed||StopButton.stateFlag!=0){
                raisedTopColor=backgroundColor.brighter();
                raisedMidColor=backgroundColor;
                raisedLowColor=backgroundColor.darker();
                sunkenLowColor=Color.black;
            }
            g.setColor(backgroundColor);
            // x2 and y2 are the size minus one, so the fill leaves the outer right column and
            // bottom row for the edge lines.
            g.fillRect(0,0,x2,y2);
            g.setColor(raisedTopColor);
            g.drawLine(0,0, x2,0);
            g.drawLine(0,0, 0,y2);
            g.setColor(raisedMidColor);
            g.drawLine(1,1, x2-1,1);
            g.drawLine(1,1, 1,y2-1);
            g.setColor(raisedLowColor);
            g.drawLine(1,y2-1, x2-1,y2-1);
            g.drawLine(x2-1,1, x2-1,y2-1);
            g.setColor(sunkenLowColor);
            g.drawLine(0,y2, x2,y2);
        // With a nonzero flag, the outer right edge is skipped and the icon uses the foreground
        // color. Otherwise, the right edge is drawn in sunkenLowColor and a disabled icon uses a
        // darker shade of the border color.
        if (StopButton.stateFlag!=0)
            g.setColor(getForeground());
            else {
                g.drawLine(x2,0, x2,y2);
                if (!enabled){
                    g.setColor(backgroundColor.darker());
                    if (StopButton.stateFlag!=0)
                        g.setColor(getForeground());
                }
                else
                    g.setColor(getForeground());
            }
        // The icon is laid out from the size field, not from the actual component bounds.
        paintIcon(g,this.size);

    }
    protected void paintIcon(Graphics g,int size){
        // The default glyph is a right-pointing triangle. For a size of 20, unit is 5 and the
        // vertices are (5,5), (5,15) and (15,10).
        int unit=size/4;
        g.fillPolygon(new int[]{unit,unit,3*unit},new int[]{unit,3*unit,2*unit},3);
    }
    @Override
    public Dimension getPreferredSize() {      //返回希望的宽和高
        return new Dimension(size,size);
    }

    @Override
    public Dimension getMinimumSize() {       //返回最小的宽和高
        return new Dimension(size,size);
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
        // With a nonzero flag, eventId becomes 0 or 1. That matches none of the MouseEvent ID
        // constants, so the switch is skipped and only the superclass dispatch runs. With a zero
        // flag, a disabled button returns at once, and even the superclass dispatch is skipped.
        int eventId=enabled?1:0;
        if (StopButton.stateFlag==0){
            if (!enabled)
                return;
            eventId=e.getID();
        }
            switch (eventId){
                case MouseEvent.MOUSE_PRESSED:
                    pressed=true;
                    repaint();
                    if (StopButton.stateFlag==0){
                        break;
                    }
                case MouseEvent.MOUSE_RELEASED:                 //释放鼠标
                    if (StopButton.stateFlag==0){
                        // Listeners fire only if a press was seen, so a release after dragging off
                        // the button does nothing.
                        if (actionListener != null && pressed) {
                            actionListener.actionPerformed(new
                                    ActionEvent(this, ActionEvent.ACTION_PERFORMED,""));//响应互动事件
                        }
                        if (sunkable){
                            clickCount++;
                            if (StopButton.stateFlag!=0){
                                super.processMouseEvent(e);
                                return;
                            }
                            // For a sunkable button, the first release leaves it sunk with
                            // clickCount at 1. The second release resets the count and pops it up.
                            // Both releases fire the listeners.
                            if (clickCount==2){
                                clickCount=0;
                                pressed=false;
                                repaint();
                                break;
                            }
                        }
                        if (StopButton.stateFlag==0){
                            if (!sunkable){
                                if (StopButton.stateFlag!=0){
                                    super.processMouseEvent(e);
                                    return;
                                }
                                if (pressed){
                                    pressed=false;
                                    repaint();
                                }
                            }
                        }

                    }
                    break;
                case MouseEvent.MOUSE_EXITED:
                    // Leaving a non-sunkable button cancels the press, so a later release does not
                    // fire. A latched sunkable button stays down.
                    if (!sunkable&&pressed){
                        pressed=false;
                        repaint();
                    }
                    break;
            }


        // Forwards the event to the standard Component dispatch, which notifies any registered
        // MouseListeners.
        super.processMouseEvent(e);                   //处理基类的事件
    }

    /**
     * These accessors use this class's own enabled field and do not call the JComponent versions.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // A repaint is needed because the bevel and icon colors depend on enabled.
        repaint();
    }

    public void setSunkable(boolean sunkable) {
        this.sunkable = sunkable;
    }
    public  void releaseButton(){
        // With stateFlag zero, only a sunkable button is reset. A non-sunkable one returns without
        // repainting.
        if (StopButton.stateFlag==0){
            if (!sunkable)
                return;
            clickCount=0;
            pressed=false;
        }
            this.repaint();

    }

}
