/*
 * Draws a segmented audio-level meter as a Swing component whose settings come from a resource
 * table. The constructor calls init, which reads the thresholds, three bar colours, the background
 * colour, the size and the orientation through lookup, then derives how many bar slots fit.
 * updateVisibility takes one command whose parameter is an integer level, stores it through
 * setIndicatorValue and asks for a repaint. paintComponent then draws the background into an
 * offscreen image, drawBars adds the trough and one coloured segment per slot below the level, and
 * the image is copied to the screen.
 */
package com.cyveria.interfaceapplet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Hashtable;

import javax.swing.JComponent;

public class RecordingLevelIndicatorPedro extends JComponent implements InterfaceComponentListener {

    /**
     * Bars sit every BAR_STEP pixels; levels and thresholds are scaled against FULL_SCALE (32768).
     */
    private static final int BAR_STEP = 8;
    private static final int BAR_INSET = 5;
    private static final int BAR_THICKNESS = 5;
    private static final int BAR_LENGTH = 10;
    private static final int FULL_SCALE = 0x8000;

    private int indicatorValue = 0;
    private int horizontalBarCount = 0;
    private int verticalBarCount = 0;

    private double lowThreshold, highThreshold;

    private int width = 100;
    private int height = 20;

    private Image buffer;
    private Graphics bufferGraphics;

    private boolean horizontal;

    private int backgroundRed, backgroundGreen, backgroundBlue;
    private int barRed, barGreen, barBlue; /* bar color below the low threshold */
    private int warnRed, warnGreen, warnBlue; /* bar color between the thresholds */
    private int peakRed, peakGreen, peakBlue; /* bar color above the high threshold */
    private Hashtable resources = null;

    /**
     * setSize runs with the default 100x20 before init may replace width and height.
     */
    public RecordingLevelIndicatorPedro(Hashtable resources) {
	setSize(width, height);
	this.resources = resources;
	init();
    }

	public void start(){
    }

	public void stop(){
    }

	public void destroy(){
    }

	public String getAppletInfo() {
    	return decodeString("");
    }

    /**
     * Events that are not commands, or that carry a different command, are ignored. A parameter
     * that does not parse leaves value at 0, which empties the meter.
     */
    public void updateVisibility(InterfaceComponentEvent ice) {
	if(!ice.isCommand())
	    return;

	String command = ice.getCommand();
	String param = ice.getParam();

	if(!command.equals(decodeString("")))
	    return;

        int value = 0;
        try{
        	value = Integer.parseInt(param.trim());
        }catch( java.lang.NumberFormatException nfe ){
        	System.out.println(decodeString("") + nfe);
        	nfe.printStackTrace();
        }
	setIndicatorValue(value);
    }

    /**
     * Returns the table's entry when the key is present, otherwise the given default.
     */
    private String lookup(String key, String value){
	if(!resources.containsKey(key)) {
	    return value;
	} else {
	    return (String)resources.get(key);
	}
    }

	/**
	 * Thresholds are stored as fractions of full scale, so a setting of 16384 becomes 0.5. If any
	 * parse throws, the fields after it keep their earlier values, but the bar counts below are
	 * still derived.
	 */
	public void init() {
	try{
		lowThreshold = ((double)Integer.parseInt(lookup(decodeString(""),decodeString("")))) / FULL_SCALE;
		highThreshold = ((double)Integer.parseInt(lookup(decodeString(""),decodeString("")))) / FULL_SCALE;
		backgroundRed = Integer.parseInt(lookup(decodeString(""),decodeString("")));
		backgroundGreen = Integer.parseInt(lookup(decodeString(""),decodeString("")));
		backgroundBlue = Integer.parseInt(lookup(decodeString(""),decodeString("")));
		barRed = Integer.parseInt(lookup(decodeString(""),""));
		barGreen = Integer.parseInt(lookup(decodeString(""),""));
		barBlue = Integer.parseInt(lookup(decodeString(""),decodeString("")));
		warnRed = Integer.parseInt(lookup(decodeString(""),""));
		warnGreen = Integer.parseInt(lookup(decodeString(""),decodeString("")));
		warnBlue = Integer.parseInt(lookup(decodeString(""),""));
		peakRed = Integer.parseInt(lookup(decodeString(""),decodeString("")));
		peakGreen = Integer.parseInt(lookup(decodeString(""),""));
		peakBlue = Integer.parseInt(lookup(decodeString(""),""));
		width = Integer.parseInt(lookup(decodeString(""),decodeString("")));
		height = Integer.parseInt(lookup(decodeString(""),decodeString("")));
		horizontal = Boolean.valueOf(lookup(decodeString(""),decodeString(""))).booleanValue();
	}catch(Exception e){
	    e.printStackTrace();
	}

	// With width 100 this gives 12 slots, and the loop in drawBars uses slots 1 to 11.
	horizontalBarCount = width / BAR_STEP;
	verticalBarCount = height / BAR_STEP;
    }

    public void setIndicatorValue(int indicatorValue) {
	this.indicatorValue = indicatorValue;
	repaint();
    }

    /**
     * The graphics colour set by the caller fills the trough before the gray edge lines. A slot
     * takes the low, warn or peak colour from where its position falls against the thresholds. A
     * position exactly equal to a threshold matches none of the three bands and stays blank.
     */
    private void drawBars(Graphics g) {
	if(horizontal) {
	    g.fillRect(7, 4, width - 17, 12);
	    g.setColor(Color.gray);
	    g.drawLine(7, 4, width - 11, 4);
	    g.drawLine(7, 4, 7, 14);
	    for(int i = 1; i < horizontalBarCount; ++i) {
		// Drawing stops at the first slot at or past the scaled level. For example, a level of
		// 16384 at width 100 scales to 50, so slots at 8 to 48 are drawn and slot 7 (56) ends the
		// loop.
		if(i * BAR_STEP >= indicatorValue * width / FULL_SCALE)
		    break;
		if(i * BAR_STEP < lowThreshold * width) {
		    if(i * BAR_STEP > BAR_INSET) {
			g.setColor(new Color(barRed, barGreen, barBlue));
			g.fillRect(i * BAR_STEP,
				BAR_INSET, BAR_THICKNESS, BAR_LENGTH);
		    }
		}
		if(i * BAR_STEP < highThreshold * width) {
		    if(i * BAR_STEP > lowThreshold * width) {
			g.setColor(new Color(warnRed, warnGreen, warnBlue));
			g.fillRect(i * BAR_STEP, BAR_INSET, BAR_THICKNESS, BAR_LENGTH);
		    }
		}
		if(i * BAR_STEP < width - BAR_LENGTH) {
		    if(i * BAR_STEP > highThreshold * width) {
			g.setColor(new Color(peakRed, peakGreen, peakBlue));
			g.fillRect(i * BAR_STEP, BAR_INSET, BAR_THICKNESS, BAR_LENGTH);
		    }
		}
	    }
	}
	else {
	    g.fillRect(4, 7, 12, height - 9);
	    g.setColor(Color.gray);
	    g.drawLine(4, 7, 14, 7);
	    g.drawLine(4, 7, 4, height - 4);

	    // Vertical slots grow upward from the bottom edge, each at y = height - i*8.
	    for(int i = 1; i < verticalBarCount; ++i) {
		if(i * BAR_STEP >= indicatorValue * height / FULL_SCALE)
		    break;
		g.setColor(new Color(barRed, barGreen, barBlue));
		if(i * BAR_STEP < lowThreshold * height) {
		    if(i * BAR_STEP > BAR_INSET) {
			g.fillRect(BAR_INSET, height - i * BAR_STEP,
				BAR_LENGTH, BAR_THICKNESS);
		    }
		}
		g.setColor(new Color(warnRed, warnGreen, warnBlue));
		if(i * BAR_STEP < highThreshold * height) {
		    if(i * BAR_STEP > lowThreshold * height) {
			g.fillRect(BAR_INSET, height - i * BAR_STEP,
				BAR_LENGTH, BAR_THICKNESS);
		    }
		}
		g.setColor(new Color(peakRed, peakGreen, peakBlue));
		if(i * BAR_STEP < height - BAR_INSET) {
		    if(i * BAR_STEP > highThreshold * height) {
			g.fillRect(BAR_INSET, height - i * BAR_STEP,
				BAR_LENGTH, BAR_THICKNESS);
		    }
		}
	    }
	}
    }

    @Override
	public void paintComponent(Graphics g) {
	// A fresh image of the configured size is built on every paint, so a size change from init is
	// picked up.
	buffer = createImage(width, height);
	bufferGraphics = buffer.getGraphics();
	bufferGraphics.setColor(new Color(backgroundRed, backgroundGreen, backgroundBlue));
	bufferGraphics.fillRect(0, 0, this.getSize().width, this.getSize().height);
	bufferGraphics.setColor(Color.white);
	drawBars(bufferGraphics);
	g.drawImage(buffer, 0, 0, this);
	bufferGraphics.dispose();
    }

    /**
     * These overrides report the configured size, whatever bounds a layout manager assigns.
     */
    @Override
	public Dimension getSize(){
	return new Dimension(width, height);
    }

    @Override
	public int getWidth(){
	return width;
    }

    @Override
	public int getHeight(){
	return height;
    }

    @Override
	public Dimension getPreferredSize(){
	return new Dimension(width, height);
    }

    /* XORs each character with a repeating five-value key */
    private static String decodeString(String encStr){
       // Key entry t % 5 is applied at position t, so the output has the same length as the input.
       char[] charArray = encStr.toCharArray();
       int charLen = charArray.length;
       int t = 0;

       do {
          int temp;
          switch(t % 5){
             case 0: temp = 0x3b; break;
             case 1: temp = 0x31; break;
             case 2: temp = 0x38; break;
             case 3: temp = 0x2f; break;
             default: temp = 0x5f; break;
          }

          charArray[t] ^= temp;
          ++t;
       } while(t < charLen);

       return new String(charArray);
    }
}
