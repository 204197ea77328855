/*
 * Draws one straight line from the component's origin, straight down for VERTICAL or to the right
 * for any other orientation value, over the stored length in the stored color.
 */
package com.cyveria.interfaceapplet;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Custom line component.
 */
public class LineComponent extends java.awt.Component {
  public static final int VERTICAL = 1;
  public static final int HORIZONTAL = 2;
  Color color;
  int orientation;
  int length;
  public LineComponent(int orientation, int length, Color c) {
    this.color = c;
    this.orientation = orientation;
    this.length = length;
  }
  public void paint(Graphics g) {
    g.setColor(color);
    int x2=0, y2=0;
    if(orientation == VERTICAL) {
      y2 = length;
    } else {
      x2 = length;
    }
    g.drawLine(0,0, x2,y2);
  }
}
