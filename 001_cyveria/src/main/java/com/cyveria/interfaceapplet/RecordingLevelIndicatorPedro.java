/*
 * Shows a recording level as a row or column of small colored bars, drawn into an off-screen image
 * that is then copied to the screen. The constructor stores a settings table and calls init, which
 * parses two thresholds, four RGB colors, the size and the orientation from it, using a default
 * for each missing key. Level commands arrive through updateVisibility, which parses the parameter
 * as an integer and hands it to setIndicatorValue, which schedules a repaint. paintComponent fills
 * the background and calls drawLevelBars, which lights bars in proportion to the value over
 * FULL_SCALE and colors each bar by the threshold band it falls in.
 */
package com.cyveria.interfaceapplet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Hashtable;

/**
 * Level indicator for the recording level.
 */

public class RecordingLevelIndicatorPedro extends javax.swing.JComponent implements InterfaceComponentListener {

  /**
   * Bar geometry in pixels: each bar starts barStep after the previous one, is barWidth long along
   * the meter's axis and barHeight across it, and sits barTop in from the edge.
   */
  private static final int barStep = 8;
  private static final int barTop = 5;
  private static final int barWidth = 5;
  private static final int barHeight = 10;   
  
  // full-scale recording level
  private static final int FULL_SCALE = 32768;

  private Image buffer;
  private Graphics bufferGraphics;

  /**
   * Stored as fractions of FULL_SCALE, so a setting of 16384 becomes 0.5; bar positions are
   * compared against the size times these fractions.
   */
  private double thresholdLow;
  private double thresholdHigh;

  private int backgroundRed, backgroundGreen, backgroundBlue;
  private int onColorRed, onColorGreen, onColorBlue;
  private int midColorRed, midColorGreen, midColorBlue;
  private int highColorRed, highColorGreen, highColorBlue;

  private boolean isHorizontal;
  private int indicatorValue = 0;
  /**
   * Derived in init from the size; a width of 100 gives 100 / 8 = 12, and since the loops start at
   * 1, at most 11 bars are drawn.
   */
  private int horizontalBarCount = 0;
  private int verticalBarCount = 0;
  private int indicatorWidth = 100;
  private int indicatorHeight = 20;
  private Hashtable settings = null;
      
  /**
   * Creates the indicator from the given settings.
   */
  public RecordingLevelIndicatorPedro( Hashtable parameters ) {
    super();
    // Set the initial size.
    setSize( indicatorWidth, indicatorHeight );
    // Must be assigned before init, because getSettingOrDefault reads it; a null table makes the
    // first lookup throw, which init catches, leaving the defaults.
    settings = parameters;
    init();
  }

  /**
   * Returns the stored value cast to String only when the key is present; a value of another type
   * throws ClassCastException, which init's catch absorbs.
   */
  private String getSettingOrDefault( String name, String defaultValue ) {
    if( !settings.containsKey( name ) ) {
      return defaultValue;
    }
    else {
      return ((String) settings.get( name ));
    }
  }

  /**
   * Initializes thresholds, colors, width, height and orientation.
   */
  public void init() {
    // Read parameters from the settings table.
    try {            
      // Fields are parsed in this fixed order; the first failing parse jumps to the catch, so
      // every later field keeps its earlier value: zero for thresholds and colors, false for
      // orientation, the defaults for size.
      thresholdLow = Integer.parseInt(getSettingOrDefault(decodeString(""), decodeString(""))) / (double)FULL_SCALE;
      thresholdHigh = Integer.parseInt(getSettingOrDefault(decodeString(""), decodeString(""))) / (double)FULL_SCALE;
      backgroundRed = Integer.parseInt(getSettingOrDefault(decodeString(""), decodeString("")));
      backgroundGreen = Integer.parseInt(getSettingOrDefault(decodeString(""), decodeString("")));
      backgroundBlue = Integer.parseInt(getSettingOrDefault(decodeString(""), decodeString("")));
      onColorRed = Integer.parseInt(getSettingOrDefault(decodeString(""), ""));
      onColorGreen = Integer.parseInt(getSettingOrDefault(decodeString(""), ""));
      onColorBlue = Integer.parseInt(getSettingOrDefault(decodeString(""), decodeString("")));
      midColorRed = Integer.parseInt(getSettingOrDefault(decodeString(""), ""));
      midColorGreen = Integer.parseInt(getSettingOrDefault(decodeString(""), decodeString("")));
      midColorBlue = Integer.parseInt(getSettingOrDefault(decodeString(""), ""));
      highColorRed = Integer.parseInt(getSettingOrDefault(decodeString(""), decodeString("")));
      highColorGreen = Integer.parseInt(getSettingOrDefault(decodeString(""), ""));
      highColorBlue = Integer.parseInt(getSettingOrDefault(decodeString(""), ""));
      indicatorWidth = Integer.parseInt(getSettingOrDefault(decodeString(""), decodeString("")));
      indicatorHeight = Integer.parseInt(getSettingOrDefault(decodeString(""), decodeString("")));
      isHorizontal = Boolean.valueOf(getSettingOrDefault(decodeString(""), decodeString(""))).booleanValue();            
    }
    catch( Exception ex ) {
      ex.printStackTrace();
    }

    // Computed after the try block, so the counts follow whichever size was actually read.
    horizontalBarCount = indicatorWidth / barStep;
    verticalBarCount = indicatorHeight / barStep;
  }
  
  public void start() {
  }

  public void stop() {
  }

  public void destroy() {
  }

  public void setIndicatorValue( int value ) {
    indicatorValue = value;
    this.repaint();
  }

  private void drawLevelBars(Graphics g) {
    if(isHorizontal) {
      // Fills the well behind the bars in the current color, white as set by paintComponent, then
      // draws gray top and left edges; with width 100 the well is 100 - 10 - 5 - 2 = 83 pixels
      // wide.
      g.fillRect(7, 4, indicatorWidth - 2 * barTop - barWidth - 2, barHeight + 2);
      g.setColor(Color.gray);
      g.drawLine(7, 4, indicatorWidth - barTop - barWidth - 1, 4);
      g.drawLine(7, 4, 7, 4 + barHeight);           

      // Draw bars
      for(int i = 1; i < horizontalBarCount; i++) {
        // A bar is lit when its start lies before the level's pixel position; width 100 and value
        // 16384 give 100 * 16384 / 32768 = 50, lighting the bars at 8 through 48.
        if(i * barStep < indicatorWidth * indicatorValue / FULL_SCALE) {
          if(i * barStep < indicatorWidth * thresholdLow) {
            // Draw on-color bars up to the lower threshold
            if(i * barStep > barTop) {
              g.setColor(new Color(onColorRed, onColorGreen, onColorBlue));
              g.fillRect(i * barStep, barTop, barWidth, barHeight);
            }
          }   
          else if(i * barStep < indicatorWidth * thresholdHigh) {
            // Draw mid-color bars up to the higher threshold
            if(i * barStep > indicatorWidth * thresholdLow) {
              g.setColor(new Color(midColorRed, midColorGreen, midColorBlue));
              g.fillRect(i * barStep, barTop, barWidth, barHeight);
            }
          }
          // This test stands apart from the on and mid chain, but its inner check past
          // thresholdHigh keeps it from painting over those bars; bars starting within barHeight
          // of the right edge stay unlit.
          if(i * barStep < indicatorWidth - barHeight) {
            // Draw high-color bars above the higher threshold,
            // leaving a margin at the end
            if(i * barStep > indicatorWidth * thresholdHigh) {
              g.setColor(new Color(highColorRed, highColorGreen, highColorBlue));
              g.fillRect(i * barStep, barTop, barWidth, barHeight);
            }
          }
        }    
      }
    }
    else {
      // Vertical bars grow upward: bar i is placed at indicatorHeight - i * barStep, so the first
      // bar sits 8 pixels above the bottom edge.
      g.fillRect(4, 7, barHeight + 2, indicatorHeight - 2 * barTop + 1);
      g.setColor(Color.gray);
      g.drawLine(4, 7, 4 + barHeight, 7);
      g.drawLine(4, 7, 4, indicatorHeight - barTop + 1);           

      // Draw bars
      for(int i = 1; i < verticalBarCount; i++) {
        if(i * barStep < indicatorHeight * indicatorValue / FULL_SCALE) {
          // Draw on-color bars up to the lower threshold            
          g.setColor(new Color(onColorRed, onColorGreen, onColorBlue));
          if(i * barStep < indicatorHeight * thresholdLow) {
            if(i * barStep > barTop)
              g.fillRect(barTop, indicatorHeight - i * barStep, barHeight, barWidth);
          }   
          // Draw mid-color bars up to the higher threshold
          g.setColor(new Color(midColorRed, midColorGreen, midColorBlue));
          if(i * barStep < indicatorHeight * thresholdHigh) {
            if(i * barStep > indicatorHeight * thresholdLow)
              g.fillRect(barTop, indicatorHeight - i * barStep, barHeight, barWidth);
          }
          // Draw high-color bars above the higher threshold,
          // leaving a margin at the end
          g.setColor(new Color(highColorRed, highColorGreen, highColorBlue));
          // Bars starting within barTop of the top edge stay unlit, leaving a margin.
          if(i * barStep < indicatorHeight - barTop) {
            if(i * barStep > indicatorHeight * thresholdHigh)
              g.fillRect(barTop, indicatorHeight - i * barStep, barHeight, barWidth);
          }
        }    
      }
    }
  }

  public void paintComponent( Graphics g ) {
    // Drawing into an image and copying it with one drawImage call keeps half-drawn frames off the
    // screen; a new image is made on every paint.
    buffer = this.createImage( indicatorWidth, indicatorHeight );
    bufferGraphics = buffer.getGraphics();

    // Background
    bufferGraphics.setColor( new Color( backgroundRed, backgroundGreen, backgroundBlue ) );
    bufferGraphics.fillRect( 0, 0, this.getSize().width, this.getSize().height );
    // White becomes the fill color drawLevelBars uses for the bar well.
    bufferGraphics.setColor( Color.white );
    
    drawLevelBars(bufferGraphics);
    
    g.drawImage( buffer, 0, 0, this );
    // Only the image's Graphics is released; the image stays in buffer until the next paint
    // replaces it.
    bufferGraphics.dispose();
  }

/**
 * Returns information about this applet.
 */
  public String getAppletInfo() {
    return decodeString("");
  }


  // Interface implementation
  public void updateVisibility( InterfaceComponentEvent evt ) {
	  // Events that are not commands are ignored.
	  if(!evt.isCommand())
		  return;
    String cmd = evt.getCommand();
    String prm = evt.getParam();
    if(cmd.equals(decodeString("")))
      {
	int level = 0;
	try {
	  // Surrounding whitespace is trimmed first; an unparsable parameter is logged and level stays
	  // 0, which clears the meter.
	  level = Integer.parseInt( prm.trim() );
	}
	catch ( NumberFormatException nfe ) {
	  System.out.println(decodeString("")+nfe);
	  nfe.printStackTrace();
	}
	this.setIndicatorValue( level );
      }
  }

  /**
   * Reports the configured size whatever bounds a layout gives, so paintComponent's background
   * fill covers exactly the indicator area.
   */
  public Dimension getSize() {
    return new Dimension( indicatorWidth, indicatorHeight );
  }

  public int getWidth() {
    return indicatorWidth;
  }

  public int getHeight() {
    return indicatorHeight;
  }

  public Dimension getPreferredSize() {
    return new Dimension( indicatorWidth, indicatorHeight );
  }

	// XOR each character with a five-value rotating key
	private static String decodeString(final String string) {
		// Empty input returns at once, because the do-while below would otherwise touch the first
		// element of an empty array.
		if (string.length() == 0) return string;
		final char[] array = string.toCharArray();
		final int length = array.length;
		int i = 0;
		do {
			array[i] ^= switch (i % 5) {
				case 0 -> 93;
				case 1 -> 121;
				case 2 -> 78;
				case 3 -> 39;
				default -> 120;
			};
			++i;
		} while (i < length);
		// Applying the method twice gives back the input, since XOR with the same key value
		// cancels out.
		return new String(array);
	}
}
