/*
 * TextButton is an AWT component button that draws a one-pixel bevel in its own background color
 * with the label centered on it. A press followed by a release fires ActionListeners, with the
 * label as the action command. Leaving the button between press and release cancels the click.
 * Like the icon buttons, it branches on StopButton.stateFlag in both painting and event handling.
 */
package com.cyveria.interfaceapplet.buttons;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

public class TextButton extends Component {                  //文字式按钮
    String label;
    protected boolean pressed=false;
    ActionListener actionListener;
    boolean enabled=true;
    int height=20;
    /**
     * The default constructor gives an empty label and a height of 20.
     */
    public TextButton() {
        this("",20);
    }

    public TextButton(String label,int height) {
        super();
        this.label=label;
        this.height=height;
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        // Invalidating is needed because the preferred width depends on the label, so the layout
        // must ask for it again.
        invalidate();
        repaint();
    }

    public void paint(Graphics g){

        int x2=getSize().width-1;
        int y2=getSize().height-1;
        Color backgroundColor=getBackground();
        Color upColor=null;
        Color downColor=null;
        // While pressed, the light and dark edges swap so the face looks sunken. With a nonzero
        // flag, it stays raised.
        if (pressed){
            upColor=backgroundColor.darker();
            downColor=backgroundColor.brighter();
            if (StopButton.stateFlag!=0){
                upColor=backgroundColor.brighter();
                downColor=backgroundColor.darker();
            }
        }
        else{
            upColor=backgroundColor.brighter();
            downColor=backgroundColor.darker();
        }
        g.setColor(backgroundColor);
        // x2 and y2 are the size minus one, leaving the last column and row for the edge lines.
        g.fillRect(0,0,x2,y2);
        g.setColor(upColor);
        g.drawLine(0,0, x2,0);
        g.drawLine(0,0, 0,y2);
        g.setColor(downColor);
        g.drawLine(0,y2, x2,y2);
        // The right edge is drawn only when the flag is zero. A disabled label is then drawn in a
        // darker shade of the background.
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

        if (this.getFont()!=null){
            FontMetrics metrics=getFontMetrics(this.getFont());
            // For a width of 121, x2 is 120; a 50-pixel-wide label starts at x 60-25=35. The
            // baseline sits half the font height below the middle, less the max descent.
            g.drawString(label,x2/2-metrics.stringWidth(label)/2,y2/2+metrics.getHeight()/2-metrics.getMaxDescent());
        }
    }

    @Override
    public Dimension getPreferredSize() {
        if (this.getFont()!=null){
            FontMetrics metrics=getFontMetrics(this.getFont());
            // Preferred width is the label width plus 10 pixels of padding. The height always
            // comes from the constructor.
            return new Dimension(metrics.stringWidth(this.label)+10,height);
        }

        // Without a font, the width falls back to 100. The minimum width is also 100, regardless
        // of the label.
        return new Dimension(100,height);
    }
    @Override
    public Dimension getMinimumSize() {
        return new Dimension(100,height);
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
        // With a nonzero flag, eventId is 0 or 1, which matches no case, so only the superclass
        // dispatch runs. With a zero flag, a disabled button ignores all mouse events.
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
                  if (StopButton.stateFlag==0)
                      break;
                case MouseEvent.MOUSE_RELEASED:
                    if (StopButton.stateFlag==0){
                        // Fires only if a press was seen. A release after the exit handler has
                        // cleared pressed does nothing.
                        if (actionListener != null && pressed) {
                            actionListener.actionPerformed(new
                                    ActionEvent(this, ActionEvent.ACTION_PERFORMED, label));
                            //响应文字事件
                        }
                    }
                    if (StopButton.stateFlag!=0){
                        super.processMouseEvent(e);
                        return;
                    }
                    if (!pressed)
                        break;

                    pressed=false;
                    repaint();
                    break;
                case MouseEvent.MOUSE_EXITED:
                    // Clearing pressed on exit is what cancels a click when the mouse is dragged
                    // off before release.
                    if (pressed){
                        pressed=false;
                        repaint();                                    //重新绘画
                    }
                    break;
            }



        super.processMouseEvent(e);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Does not call the Component version; only the local field and the repaint change.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        repaint();
    }
}
