/*
 * Swing meter that shows a level value as a row or column of coloured segments. The value comes in
 * through updateVisibility, from a command event, or directly through setIndicatorValue. The
 * constructor calls init, which uses lookupOrDefault to read thresholds, colours, size and
 * orientation from the resources table, and then derives the segment counts from the size. Each
 * new value triggers a repaint. paintComponent fills a fresh offscreen image with the background,
 * has paintLevels draw the segments, and copies the image to the screen. Thresholds and values
 * share one scale, with fullScale as a full bar.
 */
package com.cyveria.interfaceapplet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Hashtable;

import javax.swing.JComponent;

/**
 * Level meter that paints its value as a row or a column of coloured segments.
 **/

public class RecordingLevelIndicatorCyveria extends JComponent
			implements InterfaceComponentListener {

// manually configurable parameters
	private static final int segmentStep = 8;
	/**
	 * Left and right inset of the horizontal bar in pixels; init subtracts it twice from width
	 * when counting horizontal slots.
	 */
	private static final int marginX = 5;
	/**
	 * Side of one horizontal segment and thickness of both bars; 7 against a step of 8 leaves a
	 * one-pixel gap between segments.
	 */
	private static final int segmentWidth = 7;
	/**
	 * Top inset of the horizontal bar; the vertical bar uses it for its left offset and its top
	 * and bottom limits.
	 */
	private static final int marginY = 5;
	/**
	 * Level that means a full bar: init divides the thresholds by it, and painting divides the
	 * indicator value by it, so 16384 lights about half the bar.
	 */
	private static final int fullScale = 32768;

// End manually configurable parameters
	private Image offscreenImage;
	/**
	 * Recreated with offscreenImage on every paintComponent call and disposed at the end of that
	 * call.
	 */
	private Graphics offscreenGraphics;

	private Color barColor = Messages.buttonColor;
	/**
	 * Fraction of the bar where colorOne gives way to colorTwo, the parameter divided by
	 * fullScale; 16384 gives 0.5.
	 */
	private double thresholdHigh;
	/**
	 * Fraction where colorTwo gives way to colorThree; the middle band only appears when this is
	 * larger than thresholdHigh.
	 */
	private double thresholdLow;
	/**
	 * Latest level on the fullScale scale, stored unchecked by setIndicatorValue.
	 */
	private int indicatorValue = 0;
	/**
	 * Number of slots across the horizontal bar, computed in init from width minus both side
	 * margins.
	 */
	private int horizontalSegments = 0;
	/**
	 * Number of slots up the vertical bar, computed in init from the full height.
	 */
	private int verticalSegments = 0;
	/**
	 * Defaults of 100 by 20 hold until init replaces them; the size accessors and the offscreen
	 * image both use these fields.
	 */
	private int width = 100;
	private int height = 20;
	private int backgroundRed;
	private int backgroundGreen;
	private int backgroundBlue;
	private int colorOneRed;
	private int colorOneGreen;
	private int colorOneBlue;
	private int colorTwoRed;
	private int colorTwoGreen;
	private int colorTwoBlue;
	private int colorThreeRed;
	private int colorThreeGreen;
	private int colorThreeBlue;
	/**
	 * True lays segments left to right, false bottom to top; Boolean.valueOf gives false for any
	 * text other than true, in any letter case.
	 */
	private boolean horizontal;	
	/**
	 * Parameter table read by lookupOrDefault; its values are cast to String.
	 */
	private Hashtable resources = null;
			
	public RecordingLevelIndicatorCyveria(Hashtable resources) {
		super();
		// setSize runs before init, so it uses the 100 by 20 defaults; the sizes init reads are
		// reported later through the overridden accessors.
		setSize(width, height);
		this.resources = resources;
		init();
		
		this.setOpaque(false);
		this.setDoubleBuffered(true);
	}

	/**
	 * How a missing key is handled depends on Messages.branchFlag: only when the flag is 0 is the
	 * default used. Otherwise the raw table value comes back, which is null for a missing key, so
	 * the caller's parse throws.
	 */
	private String lookupOrDefault(String key, String defaultValue) {
		// returns the parameter stored under key, or defaultValue when it is absent
		String levelThresholdHighString = null;
	    if(Messages.branchFlag == 0) {
	        levelThresholdHighString = resources.containsKey(key) ? (String) resources.get(key) : defaultValue;
		} else {
		    levelThresholdHighString = (String) resources.get(key);
		}

		return levelThresholdHighString;
	}
	
	
		/**
		 * All values are parsed in a fixed order inside one try block. The first missing or
		 * non-numeric value throws and is printed, and that field and every later one keep their
		 * earlier values. The segment counts below are still computed from whatever width and
		 * height then hold.
		 */
		public void init() {
		// Parse all the inbound parameters
		try{
			String paramThresholdHigh = decodeString("");
			String defaultValueThresholdHigh = decodeString("");
			String levelThresholdHighString = lookupOrDefault(paramThresholdHigh, defaultValueThresholdHigh);			
			// The cast to double comes before the division, since integer division would give 0
			// for any value below fullScale; 24576 becomes 0.75.
			thresholdHigh = ((double)Integer.parseInt(levelThresholdHighString))/fullScale;
	
			String paramThresholdLow = decodeString("");
			String defaultValueThresholdLow = decodeString("");
			String levelThresholdLowString = lookupOrDefault(paramThresholdLow, defaultValueThresholdLow);
			thresholdLow = ((double)Integer.parseInt(levelThresholdLowString))/fullScale;
	
			String paramIndicatorBackgroundRed = decodeString("");
			String defaultValueIndicatorBackgroundRed = decodeString("");
			String indicatorBackgroundRed = lookupOrDefault(paramIndicatorBackgroundRed, defaultValueIndicatorBackgroundRed);
    		// Colour parts are stored as ints and turned into Color objects only when painting, so
    		// a part outside 0 to 255 fails at paint time, not here.
    		backgroundRed = Integer.parseInt(indicatorBackgroundRed);
	
			String paramIndicatorBackgroundGreen = decodeString("");
			String defaultValueIndicatorBackgroundGreen = decodeString("");
			String indicatorBackgroundGreen = lookupOrDefault(paramIndicatorBackgroundGreen, defaultValueIndicatorBackgroundGreen);
    		backgroundGreen = Integer.parseInt(indicatorBackgroundGreen);
	
			String paramIndicatorBackgroundBlue = decodeString("");
			String defaultValueIndicatorBackgroundBlue = decodeString("");
			String indicatorBackgroundBlue = lookupOrDefault(paramIndicatorBackgroundBlue, defaultValueIndicatorBackgroundBlue);
    		backgroundBlue = Integer.parseInt(indicatorBackgroundBlue);
	
			String paramIndicatorColorOneRed = decodeString("");
			String defaultValueIndicatorColorOneRed = "";
			String indicatorColorOneRed = lookupOrDefault(paramIndicatorColorOneRed, defaultValueIndicatorColorOneRed);
    		colorOneRed = Integer.parseInt(indicatorColorOneRed);
	
			String paramIndicatorColorOneGreen = decodeString("");
			String defaultValueIndicatorColorOneGreen = "";
			String indicatorColorOneGreen = lookupOrDefault(paramIndicatorColorOneGreen, defaultValueIndicatorColorOneGreen);
    		colorOneGreen = Integer.parseInt(indicatorColorOneGreen);
	
			String paramIndicatorColorOneBlue = decodeString("");
			String defaultValueIndicatorColorOneBlue = decodeString("");
			String indicatorColorOneBlue = lookupOrDefault(paramIndicatorColorOneBlue, defaultValueIndicatorColorOneBlue);
    		colorOneBlue = Integer.parseInt(indicatorColorOneBlue);
	
			String paramIndicatorColorTwoRed = decodeString("");
			String defaultValueIndicatorColorTwoRed = "";
			String indicatorColorTwoRed = lookupOrDefault(paramIndicatorColorTwoRed, defaultValueIndicatorColorTwoRed);
    		colorTwoRed = Integer.parseInt(indicatorColorTwoRed);
	
			String paramIndicatorColorTwoGreen = decodeString("");
			String defaultValueIndicatorColorTwoGreen = decodeString("");
			String indicatorColorTwoGreen = lookupOrDefault(paramIndicatorColorTwoGreen, defaultValueIndicatorColorTwoGreen);
    		colorTwoGreen = Integer.parseInt(indicatorColorTwoGreen);
	
			String paramIndicatorColorTwoBlue = decodeString("");
			String defaultValueIndicatorColorTwoBlue = "";
			String indicatorColorTwoBlue = lookupOrDefault(paramIndicatorColorTwoBlue, defaultValueIndicatorColorTwoBlue);
    		colorTwoBlue = Integer.parseInt(indicatorColorTwoBlue);
	
			String paramIndicatorColorThreeRed = decodeString("");
			String defaultValueIndicatorColorThreeRed = decodeString("");
			String indicatorColorThreeRed = lookupOrDefault(paramIndicatorColorThreeRed, defaultValueIndicatorColorThreeRed);
    		colorThreeRed = Integer.parseInt(indicatorColorThreeRed);
	
			String paramIndicatorColorThreeGreen = decodeString("");
			String defaultValueIndicatorColorThreeGreen = "";
			String indicatorColorThreeGreen = lookupOrDefault(paramIndicatorColorThreeGreen, defaultValueIndicatorColorThreeGreen);
    		colorThreeGreen = Integer.parseInt(indicatorColorThreeGreen);
	
			String paramIndicatorColorThreeBlue = decodeString("");
			String defaultValueIndicatorColorThreeBlue = "";
			String indicatorColorThreeBlue = lookupOrDefault(paramIndicatorColorThreeBlue, defaultValueIndicatorColorThreeBlue);
    		colorThreeBlue = Integer.parseInt(indicatorColorThreeBlue);
    		
			String paramIndicatorWidth = decodeString("");
			String defaultValueIndicatorWidth = decodeString("");
			String indicatorWidth = lookupOrDefault(paramIndicatorWidth, defaultValueIndicatorWidth);
    		// Width and height replace the defaults and decide both segment counts and the size of
    		// the offscreen image.
    		width = Integer.parseInt(indicatorWidth);

			String paramIndicatorHeight = decodeString("");
			String defaultValueIndicatorHeight = decodeString("");
			String indicatorHeight = lookupOrDefault(paramIndicatorHeight, defaultValueIndicatorHeight);
    		height = Integer.parseInt(indicatorHeight);
    					
			String paramIndicatorHorizontal = decodeString("");
			String defaultValueIndicatorHorizontal = decodeString("");
			String indicatorHorizontal = lookupOrDefault(paramIndicatorHorizontal, defaultValueIndicatorHorizontal);
    		// Orientation is read last, so any earlier failure leaves horizontal at its default of
    		// false.
    		horizontal = Boolean.valueOf(indicatorHorizontal).booleanValue();
		}catch (Exception e) {	
			e.printStackTrace();
		}	
		// With the default width 100, (100 - 10) / 8 gives 11, and the paint loop, which starts at
		// 1, draws slots 1 to 10.
		horizontalSegments = (width - marginX*2)/segmentStep;
		// With the default height 20, 20 / 8 gives 2, so the vertical loop draws only slot 1.
		verticalSegments = height/segmentStep;
	}
	
	/**
	 * start, stop and destroy are empty; the component holds no thread or resource of its own to
	 * start or release.
	 */
	public void start() {
	}
	
	public void stop() {
	}
	
	public void destroy() {
	}
	
	/**
	 * Values above fullScale light every slot the loop reaches, and zero or negative values light
	 * none; repaint only schedules the paint.
	 */
	public void setIndicatorValue(int newValue) {
		indicatorValue = newValue;
		repaint();
	}
	
	/**
	 * Draws the trough and the lit segments on the given Graphics; paintComponent calls it after
	 * filling the background.
	 */
	private void paintLevels(Graphics g) {
		if(horizontal) {
			// paint background
			g.setColor(barColor);
			// Horizontal trough, set one pixel above the segment row so the sunken border
			// surrounds the segments.
			g.fillRect(marginX, marginY - 1, width - marginX*3, segmentWidth);
			// paint border
			draw3DBorders(g, barColor, marginX, marginY - 1, width - marginX*2, marginY + segmentWidth - 1, false);
			// draw levels
			Color colorOne = new Color(colorOneRed, colorOneGreen, colorOneBlue);
			Color colorTwo = new Color(colorTwoRed, colorTwoGreen, colorTwoBlue);
			Color colorThree = new Color(colorThreeRed, colorThreeGreen, colorThreeBlue);
			// Slots start at 1, and slot i's end position i*segmentStep is compared with the
			// scaled level and with the thresholds times width.
			for(int i=1; i<horizontalSegments; i++) {
				// Width 100 and value 16384 give 100*16384/32768 = 50, so slots 1 to 6 light (6*8
				// = 48 < 50) and slot 7 (56) does not.
				if(i*segmentStep < indicatorValue * width / fullScale) {
					// The band is chosen by strict comparisons, so a slot end exactly equal to
					// width times a threshold matches no band and is left unpainted.
					if(i*segmentStep < width * thresholdHigh && i*segmentStep > marginX) {
						// paint in colorOne
						g.setColor(colorOne);
						// Each slot starts one pixel past the margin plus whole steps: i = 1 gives
						// x = 6 and i = 2 gives x = 14.
						int x = marginX + (i - 1)*segmentStep + 1;
						g.fillRect(x, marginY, segmentWidth, segmentWidth - 2);
						// A raised bevel, brighter on the top and left and darker on the bottom
						// and right, set off against the sunken trough border.
						draw3DBorders(g, colorOne, x, marginY, x + segmentWidth, marginY + segmentWidth - 2, true);
					} else if(i*segmentStep < width * thresholdLow && i*segmentStep > width * thresholdHigh) 
						{
						// paint in colorTwo
						g.setColor(colorTwo);
						int x = marginX + (i - 1)*segmentStep + 1;
						g.fillRect(x, marginY, segmentWidth, segmentWidth - 2);
						draw3DBorders(g, colorTwo, x, marginY, x + segmentWidth, marginY + segmentWidth - 2, true);
					} else if(i*segmentStep < width - marginX*2 && i*segmentStep > width * thresholdLow) {
						// paint in colorThree
						g.setColor(colorThree);
						int x = marginX + (i - 1)*segmentStep + 1;
						g.fillRect(x, marginY, segmentWidth, segmentWidth - 2);
						draw3DBorders(g, colorThree, x, marginY, x + segmentWidth, marginY + segmentWidth - 2, true);
					}
				} 
			}
		} else {
			// paint background
			g.setColor(barColor);
			// Vertical trough, placed marginY - 1 from the left and starting marginY + 2 from the
			// top, running almost the full height.
			g.fillRect(marginY - 1, marginY + 2, segmentWidth, height - marginY*2 + 1);
			// Gray lines along the trough's top and left edges give it a sunken look.
			g.setColor(Color.gray);
			g.drawLine(marginY - 1, marginY + 2, marginY + 4, marginY + 2);
			g.drawLine(marginY - 1, marginY + 2, marginY - 1, height - marginY + 1);
			// paint levels; each colour is checked in turn, a later one may paint over an earlier one
			for(int i=1; i<verticalSegments; i++) {
				// The same level test, scaled by height: height 80 and value 16384 give 40, so
				// slots 1 to 4 light, since 5*8 = 40 is not below 40.
				if(i*segmentStep < indicatorValue * height / fullScale) {
					// paint in colorOne
					g.setColor(new Color(colorOneRed, colorOneGreen, colorOneBlue));
					if(i*segmentStep < height * thresholdHigh && i*segmentStep > marginX) {
						// The top edge of each slot is height - i*segmentStep, so slot 1 sits
						// lowest and each later slot is one step higher.
						g.fillRect(marginX, height - i*segmentStep, segmentWidth - 2, segmentWidth);
					}
					// paint in colorTwo
					g.setColor(new Color(colorTwoRed, colorTwoGreen, colorTwoBlue));
					if(i*segmentStep < height * thresholdLow && i*segmentStep > height * thresholdHigh) {
						g.fillRect(marginX, height - i*segmentStep, segmentWidth - 2, segmentWidth);
					}
					// paint in colorThree
					g.setColor(new Color(colorThreeRed, colorThreeGreen, colorThreeBlue));
					if(i*segmentStep < height - marginY && i*segmentStep > height * thresholdLow) {
						g.fillRect(marginX, height - i*segmentStep, segmentWidth - 2, segmentWidth);
					} 
				}
			}
		}
	}

	/**
	 * A new image the size of width and height is made on every paint, so a change of size from
	 * init needs no extra handling here.
	 */
	public void paintComponent(Graphics g) {
		// paint into an offscreen image, then copy it to the screen
		offscreenImage = createImage(width, height);		
		offscreenGraphics = offscreenImage.getGraphics();

	    offscreenGraphics.setColor(new Color(backgroundRed, backgroundGreen, backgroundBlue));
	    // The fill uses the overridden getSize, so it covers width - 1 by height - 1 pixels of the
	    // image.
	    offscreenGraphics.fillRect(0,0,getSize().width - 1,getSize().height - 1);
							
		paintLevels(offscreenGraphics);
		
		g.drawImage(offscreenImage,0,0,this);		
		// Only the offscreen graphics is disposed; the g passed in belongs to Swing and is left
		// open.
		offscreenGraphics.dispose();
	}	
	
	/**
	 * Returns a fixed text produced by decodeString and reads no component state.
	 */
	public String getAppletInfo() {
		return(decodeString(""));
	}
																	
    	/**
    	 * Only command events are read, and only the one command name that matches the
    	 * decodeString result changes the meter. The parameter is trimmed and parsed. On a parse
    	 * failure the error is printed and serverValue stays 0, so a bad value clears the meter
    	 * instead of keeping the last level.
    	 */
    	public void updateVisibility(InterfaceComponentEvent event)
	{
		//1st param must be a command
		if (event.isCommand()) {
			String cmd = event.getCommand();
			//2nd param must be the value
			String value = event.getParam();
			
			if(cmd.equals(decodeString(""))) {
				int serverValue = 0;
				try
				{
					serverValue = Integer.parseInt(value.trim());
				} 
				catch (NumberFormatException e)
				{
					System.out.println(decodeString("")+e);
					e.printStackTrace();	
				}			
				setIndicatorValue(serverValue);
		    }
	    }
	}
    /**
     * These overrides report the configured width and height, not the bounds a layout gave the
     * component; the background fill in paintComponent relies on getSize.
     */
    public Dimension getSize(){
		return new Dimension(width,height);
	}
    public int getWidth(){
	    return width;
    }
    public int getHeight(){
	    return height;
    }
    public Dimension getPreferredSize() {
	    return new Dimension(width, height);
    }

	
	/**
	 * Outlines the rectangle from (x1, y1) to (x2, y2) in two shades of color. With up true the
	 * top and left edges are brighter and the bottom and right darker; false swaps the shades. It
	 * leaves the Graphics colour set to the second shade.
	 */
	public void draw3DBorders(Graphics g, Color color, int x1, int y1, int x2, int y2, boolean up)
    {
    	Color topLeft = null;
    	Color botRight = null;
    	
    	if (up)
    	{
    		topLeft = color.brighter();
    		botRight = color.darker();
    	}
    	else
    	{
    		topLeft = color.darker();
    		botRight = color.brighter();
    	}

    	g.setColor(topLeft);
    	g.drawLine(x1,y1, x2,y1);
    	g.drawLine(x1,y1, x1,y2);
    
    	g.setColor(botRight);
    	g.drawLine(x2,y1, x2,y2);
    	g.drawLine(x1,y2, x2,y2);
    }
    
    /**
     * Builds a new string by XORing each character with one of five fixed keys, picked by the
     * character's index modulo 5, with index 4 taking the default key. XOR makes a second pass
     * restore the input.
     */
    private static String decodeString(String s)
	{
		char ac[] = s.toCharArray();
		int i = ac.length;
		int j = 0;
		// the first character is always decoded
		do
		{
			char c1 = ac[j];
			char c = c1;
			switch(j % 5)
			{
			default:
				c = (char)(c1 ^ 0x64);
				break;

			case 0:
				c = (char)(c1 ^ 0x79);
				break;

			case 1:
				c = (char)(c1 ^ 0x70);
				break;

			case 2:
				c = (char)(c1 ^ 0x12);
				break;

			case 3:
				c = (char)(c1 ^ 0x5d);
				break;
			}
			ac[j] = c;
			j++;
		}
		while(j < i);
		return new String(ac);
	}
}
