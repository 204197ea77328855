package com.cyveria.voice.rpapplet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;

class SliderComponent extends JComponent {
    private Image offscreenImage;
    private Graphics offscreenGraphics;
    private int width = 0;
    private int height = 0;
    private Color backgroundColor = com.cyveria.interfaceapplet.Messages.backgroundColor;
    private Color trackColor = com.cyveria.interfaceapplet.Messages.trackColor;
    private Color filledColor = com.cyveria.interfaceapplet.Messages.filledColor;
    private Color markRangeColor = com.cyveria.interfaceapplet.Messages.markRangeColor;
    private Color thumbColor = com.cyveria.interfaceapplet.Messages.thumbColor;
    private Color highlightColor = com.cyveria.interfaceapplet.Messages.markColor;
    private static final int SCALE = 10000;
    private int mark1 = 0;
    private int mark2 = 0;
    private int current = 0;
    private int filled = 0;
    private int thumbWidth = 10;
    private int midline = height;
    private int dragX;
    private boolean hasMark1 = false;
    private boolean hasMark2 = false;
    private boolean dragging = false;
    private boolean draggingMark1 = false;
    private boolean draggingMark2 = false;
    private int[] xPoints = new int[5];
    private int[] yPoints = new int[5];
    private int[] yPointsLower = new int[5];
    transient Vector sliderListeners = new Vector();

    public SliderComponent() {
        width = Messages.getInstance().bufferLength - 5;
        height = Messages.getInstance().frameCount;
        midline = height;
        setSize(new Dimension(width, height));
        this.addMouseMotionListener(new SliderDragListener(this));
        this.addMouseListener(new SliderMouseAdapter(this));
    }

    private void paintSlider(Graphics g) {
        float thickness = 0.25F;
        int x1 = 5;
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
        g.fillRect(x1 + 1, y1 + 1, (int) ((width - 10) * (float) filled / (float) SCALE), h - 1);
        // mark range
        if (hasMark1 && hasMark2) {
            g.setColor(markRangeColor);
            if (mark1 > mark2) {
                g.fillRect(x1 + (width - 10) * mark2 / SCALE, y1 + 1, (mark1 - mark2) * (width - 10) / SCALE, h - 1);
            } else if (mark2 > mark1) {
                g.fillRect(x1 + (width - 10) * mark1 / SCALE, y1 + 1, (mark2 - mark1) * (width - 10) / SCALE, h - 1);
            }
        }
        // current thumb
        g.setColor(thumbColor);
        xPoints[0] = 5 + (width - 10) * current / SCALE;
        xPoints[1] = xPoints[2] = 5 + (width - 10) * current / SCALE + thumbWidth / 2;
        xPoints[3] = xPoints[4] = 5 + (width - 10) * current / SCALE - thumbWidth / 2;
        yPoints[0] = Math.round(height * 3 / 8.0f) - 1;
        yPoints[1] = yPoints[4] = yPoints[0] - 5;
        yPoints[2] = yPoints[3] = (height - midline) / 2;
        g.fillPolygon(xPoints, yPoints, 5);
        g.setColor(thumbColor.darker());
        g.drawLine(xPoints[4], yPoints[4], xPoints[0], yPoints[0]);
        g.drawLine(xPoints[0], yPoints[0], xPoints[1], yPoints[1]);
        g.drawLine(xPoints[1], yPoints[1], xPoints[2], yPoints[2] + 1);
        g.setColor(thumbColor.brighter());
        g.drawLine(xPoints[3], yPoints[3], xPoints[2] - 1, yPoints[2]);
        g.drawLine(xPoints[3], yPoints[3], xPoints[4], yPoints[4]);
        g.setColor(thumbColor);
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
    }

    public void setFilled(int f) {
        filled = f;
        repaint();
    }

    public void setCurrent(int c) {
        current = c;
        repaint();
    }

    public void setMarks(int m1, int m2) {
        if (m1 == 0 && m2 == 0) {
            hasMark2 = hasMark1 = false;
            mark1 = mark2 = 0;
        } else {
            hasMark1 = hasMark2 = true;
            mark1 = m1;
            mark2 = m2;
        }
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
        Enumeration en = sliderListeners.elements();
        while (en.hasMoreElements()) {
            SliderListener l = (SliderListener) en.nextElement();
            l.sliderChanged(sliderEvent);
        }
    }

    private void fireCurrentChanged() {
        SliderEvent se = new SliderEvent(this);
        se.setCommand(SliderEvent.COMMAND_SET_CURRENT);
        se.setParam1(current);
        fireSliderEvent(se);
    }

    private void fireMarksChanged() {
        SliderEvent se = new SliderEvent(this);
        se.setCommand(SliderEvent.COMMAND_SET_MARKS);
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
}
