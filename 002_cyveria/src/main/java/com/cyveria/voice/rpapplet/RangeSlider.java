/*
 * Draws a horizontal track with a filled portion, a highlighted span between two marks, a two-part
 * thumb at the current position and tick marks, all placed from values on a 0 to SCALE scale. The
 * setters setCurrent, setFilled and setMarks only store values and repaint. Listener events are
 * raised solely through the static applyPosition and notifyChanged hooks, which package code can
 * call after editing state through the other static accessors. Each paint is drawn into a fresh
 * offscreen image that is then copied to the screen.
 */
package com.cyveria.voice.rpapplet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;

class RangeSlider extends JComponent {
    private Image offscreenImage;
    private Graphics offscreenGraphics;
    private int width = 0;
    private int height = 0;
    /**
     * Colors are read from the shared values in the interface applet's Messages class when the
     * slider is created.
     */
    private Color backgroundColor = com.cyveria.interfaceapplet.Messages.backgroundColor;
    private Color trackColor = com.cyveria.interfaceapplet.Messages.secondaryColor;
    private Color filledColor = com.cyveria.interfaceapplet.Messages.accentColor;
    private Color markRangeColor = com.cyveria.interfaceapplet.Messages.highlightColor;
    private Color thumbColor = com.cyveria.interfaceapplet.Messages.borderColor;
    private Color highlightColor = com.cyveria.interfaceapplet.Messages.alertColor;
    /**
     * filled, current and both marks are all on 0..SCALE; a value's pixel x is 5 + (width - 10) *
     * value / SCALE, so with width 210 a value of 5000 lands at x 105.
     */
    private static final int SCALE = 10000;
    private int mark1 = 0;
    private int mark2 = 0;
    int current = 0;
    private int filled = 0;
    private int thumbWidth = 10;
    /**
     * midline is set to height again in the constructor; since it equals height, the thumb
     * polygons reach from y 0 to y height.
     */
    private int midline = height;
    int dragPosition;
    private boolean hasMark1 = false;
    private boolean hasMark2 = false;
    private boolean dragging = false;
    private boolean draggingMark1 = false;
    private boolean draggingMark2 = false;
    /**
     * Polygon buffers reused on every paint; the same x points serve the upper and the lower thumb
     * halves.
     */
    private int[] xPoints = new int[5];
    private int[] yPoints = new int[5];
    private int[] yPointsLower = new int[5];
    transient Vector sliderListeners = new Vector();

    public RangeSlider() {
        // The size is fixed from Messages at construction, with the width reduced by 5; the
        // getSize, getWidth and getHeight overrides report these values, not the layout's.
        width = Messages.getInstance().sliderWidth - 5;
        height = Messages.getInstance().sliderHeight;
        midline = height;
        setSize(new Dimension(width, height));
        this.addMouseMotionListener(new SliderMouseMotionAdapter(this));
        this.addMouseListener(new SliderMouseAdapter(this));
    }

    private void paintSlider(Graphics g) {
        float thickness = 0.25F;
        int x1 = 5;
        // The track starts at 3/8 of the height and is a quarter of the height tall; with height
        // 20, y1 is 7 and y2 is 12. The 5 pixel inset on each side matches the width - 10 span
        // used to map values.
        int y1 = (int) (height * 3 / 8.0f);
        int x2 = width - 5;
        int y2 = y1 + (int) (height * thickness);
        int w = x2 - x1;
        int h = y2 - y1;
        g.setColor(trackColor);
        g.fillRect(x1, y1, w, h);
        draw3DBorders(g, trackColor, x1, y1, x2, y2, false);
        // filled value
        g.setColor(filledColor);
        // Float division keeps small fill fractions from truncating to 0 before they are scaled to
        // pixels.
        g.fillRect(x1 + 1, y1 + 1, (int) ((width - 10) * (float) filled / (float) SCALE), h - 1);
        // mark range
        if (hasMark1 && hasMark2) {
            g.setColor(markRangeColor);
            // The span is drawn from the lower mark to the higher one in either order; equal marks
            // draw no span.
            if (mark1 > mark2) {
                g.fillRect(x1 + (width - 10) * mark2 / SCALE, y1 + 1, (mark1 - mark2) * (width - 10) / SCALE, h - 1);
            } else if (mark2 > mark1) {
                g.fillRect(x1 + (width - 10) * mark1 / SCALE, y1 + 1, (mark2 - mark1) * (width - 10) / SCALE, h - 1);
            }
        }
        // current thumb
        g.setColor(thumbColor);
        // Upper thumb half: a point at the track top, two shoulders 5 pixels above it at half the
        // thumb width either side, and two corners at (height - midline) / 2; with height 20 these
        // are y 7, 2 and 0.
        xPoints[0] = 5 + (width - 10) * current / SCALE;
        xPoints[1] = xPoints[2] = 5 + (width - 10) * current / SCALE + thumbWidth / 2;
        xPoints[3] = xPoints[4] = 5 + (width - 10) * current / SCALE - thumbWidth / 2;
        yPoints[0] = Math.round(height * 3 / 8.0f) - 1;
        yPoints[1] = yPoints[4] = yPoints[0] - 5;
        yPoints[2] = yPoints[3] = (height - midline) / 2;
        g.fillPolygon(xPoints, yPoints, 5);
        // Outlining with darker and brighter shades of the thumb color gives the thumb a bevel.
        g.setColor(thumbColor.darker());
        g.drawLine(xPoints[4], yPoints[4], xPoints[0], yPoints[0]);
        g.drawLine(xPoints[0], yPoints[0], xPoints[1], yPoints[1]);
        g.drawLine(xPoints[1], yPoints[1], xPoints[2], yPoints[2] + 1);
        g.setColor(thumbColor.brighter());
        g.drawLine(xPoints[3], yPoints[3], xPoints[2] - 1, yPoints[2]);
        g.drawLine(xPoints[3], yPoints[3], xPoints[4], yPoints[4]);
        g.setColor(thumbColor);
        // The lower half mirrors the upper one: a point at the track bottom, shoulders 5 pixels
        // lower and corners at (height + midline) / 2; with height 20 these are y 13, 18 and 20.
        yPointsLower[0] = Math.round(height * 3 / 8.0f) + (int) Math.round(height * thickness);
        yPointsLower[4] = yPointsLower[1] = yPointsLower[0] + 5;
        yPointsLower[2] = yPointsLower[3] = (height + midline) / 2;
        g.fillPolygon(xPoints, yPointsLower, 5);
        g.setColor(thumbColor.darker());
        g.drawLine(xPoints[2], yPointsLower[2], xPoints[1], yPointsLower[1]);
        g.drawLine(xPoints[3], yPointsLower[3] - 1, xPoints[2], yPointsLower[2] - 1);
        g.setColor(thumbColor.brighter());
        g.drawLine(xPoints[1], yPointsLower[1], xPoints[0], yPointsLower[0]);
        g.drawLine(xPoints[0], yPointsLower[0], xPoints[4], yPointsLower[4]);
        g.drawLine(xPoints[4], yPointsLower[4], xPoints[3], yPointsLower[3]);
        g.setColor(highlightColor);
        // mark1
        if (hasMark1) {
            // Each mark tick is 4 pixels wide and centered on its position; ticks are drawn last
            // so they sit over the span and the thumb.
            g.fillRect(x1 + (width - 10) * mark1 / SCALE - 2, y1 + 1, 4, h - 1);
        }
        // mark2
        if (hasMark2) {
            g.fillRect(x1 + (width - 10) * mark2 / SCALE - 2, y1 + 1, 4, h - 1);
        }
    }

    public void paintComponent(Graphics g) {
        // Create the offscreen graphics context
        offscreenImage = createImage(width, height);
        offscreenGraphics = offscreenImage.getGraphics();
        // Erase the previous image
        offscreenGraphics.setColor(backgroundColor);
        offscreenGraphics.fillRect(0, 0, this.getSize().width,
                                   this.getSize().height);
        // Paint the frame into the image
        paintSlider(offscreenGraphics);
        // Paint the image onto the screen
        g.drawImage(offscreenImage, 0, 0, this);
        // Only the offscreen Graphics is disposed; the Graphics passed in belongs to the caller.
        offscreenGraphics.dispose();
    }

    public void setFilled(int f) {
        // Like setCurrent, this only stores and repaints, so an update made by code does not raise
        // a SliderEvent.
        filled = f;
        repaint();
    }

    public void setCurrent(int c) {
        current = c;
        repaint();
    }

    public void setMarks(int m1, int m2) {
        // Zero for both values means no marks, so both flags are cleared; any other pair arms both
        // marks, even when one of them is 0.
        if (m1 == 0 && m2 == 0) {
            hasMark2 = hasMark1 = false;
            mark1 = mark2 = 0;
        } else {
            hasMark1 = hasMark2 = true;
            mark1 = m1;
            mark2 = m2;
        }
        repaint();
    }

    public int getCurrent() {
        return current;
    }

    // Slider event handler methods
    public synchronized void addSliderListener(SliderListener l) {
        sliderListeners.addElement(l);
    }

    public synchronized void removeSliderListener(SliderListener l) {
        sliderListeners.removeElement(l);
    }

    private void fireSliderEvent(SliderEvent sliderEvent) {
        // Listeners are called in registration order on the calling thread.
        Enumeration en = sliderListeners.elements();
        while (en.hasMoreElements()) {
            SliderListener l = (SliderListener) en.nextElement();
            l.sliderChanged(sliderEvent);
        }
    }

    private void fireCurrentChanged() {
        SliderEvent se = new SliderEvent(this);
        se.setCommand(SliderEvent.COMMAND_SET_CURRENT);
        // A current-change event carries the position in param1 only.
        se.setParam1(current);
        fireSliderEvent(se);
    }

    private void fireMarksChanged() {
        SliderEvent se = new SliderEvent(this);
        se.setCommand(SliderEvent.COMMAND_SET_MARKS);
        // A marks event carries mark1 in param1 and mark2 in param2.
        se.setParam1(mark1);
        se.setParam2(mark2);
        fireSliderEvent(se);
    }

    /**
     * Returns a size object containing the dimension for a component.
     */
    public Dimension getSize() { return new Dimension(width, height); }

    /**
     * Returns the width of a component.
     */
    public int getWidth() { return width; }

    /**
     * Returns the height of a component.
     */
    public int getHeight() { return height; }

    /**
     * Returns a size object containing the dimension for a component.
     * @see #getPreferredSize
     */
    public Dimension getPreferredSize() {
        return new Dimension(width, height);
    }

    /**
     * Draw a groovy 3d border.
     */
    public void draw3DBorders(Graphics g, Color color, int x1, int y1, int x2, int y2, boolean raised) {
        Color topLeftColor = null;
        Color bottomRightColor = null;
        // With raised false the shades swap, darker on the top and left edges and brighter on the
        // bottom and right; paintSlider uses this for the track.
        if (raised) {
            topLeftColor = color.brighter();
            bottomRightColor = color.darker();
        } else {
            topLeftColor = color.darker();
            bottomRightColor = color.brighter();
        }
        g.setColor(topLeftColor);
        g.drawLine(x1, y1, x2, y1);
        g.drawLine(x1, y1, x1, y2);
        g.setColor(bottomRightColor);
        g.drawLine(x2, y1, x2, y2);
        g.drawLine(x1, y2, x2, y2);
    }

    // Accessors of the mouse adapters
    static int getWidth(RangeSlider s) { return s.width; }
    /**
     * Each static accessor maps to one private field: getThumbHeight returns midline, getMaxValue
     * returns filled, the low and high values are mark1 and mark2, the armed flags are hasMark1
     * and hasMark2, and the low, high and span dragging flags are dragging, draggingMark1 and
     * draggingMark2.
     */
    static int getHeight(RangeSlider s) { return s.height; }
    static int getThumbWidth(RangeSlider s) { return s.thumbWidth; }
    static int getThumbHeight(RangeSlider s) { return s.midline; }
    static int getMaxValue(RangeSlider s) { return s.filled; }
    static int getLowValue(RangeSlider s) { return s.mark1; }
    static int getHighValue(RangeSlider s) { return s.mark2; }
    static void setLowValue(RangeSlider s, int m) { s.mark1 = m; }
    static void setHighValue(RangeSlider s, int m) { s.mark2 = m; }
    static boolean isLowArmed(RangeSlider s) { return s.hasMark1; }
    static boolean isHighArmed(RangeSlider s) { return s.hasMark2; }
    static void setLowActive(RangeSlider s, boolean b) { s.hasMark1 = b; }
    static void setHighActive(RangeSlider s, boolean b) { s.hasMark2 = b; }
    static boolean isLowDragging(RangeSlider s) { return s.dragging; }
    static void setLowDragging(RangeSlider s, boolean b) { s.dragging = b; }
    static boolean isHighDragging(RangeSlider s) { return s.draggingMark1; }
    static void setHighDragging(RangeSlider s, boolean b) { s.draggingMark1 = b; }
    static boolean isSpanDragging(RangeSlider s) { return s.draggingMark2; }
    static void setSpanDragging(RangeSlider s, boolean b) { s.draggingMark2 = b; }
    /**
     * applyPosition fires a COMMAND_SET_CURRENT event and notifyChanged fires a COMMAND_SET_MARKS
     * event, each built from the values stored at that moment.
     */
    static void applyPosition(RangeSlider s) { s.fireCurrentChanged(); }
    static void notifyChanged(RangeSlider s) { s.fireMarksChanged(); }
}
