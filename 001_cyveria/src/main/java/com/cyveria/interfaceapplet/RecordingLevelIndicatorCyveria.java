/*
 * Draws a segmented level meter whose lit length follows an integer value on a 0 to 32768 scale.
 * The constructor stores a settings table and init reads thresholds, colors, size and layout from
 * it, then derives how many 8-pixel segments fit. Values arrive either directly through
 * setIndicatorValue or through updateVisibility, which parses a matching command's parameter, and
 * both end in a repaint. Each paint draws into a fresh offscreen image: background first, then a
 * sunken trough and colored segments, horizontal when filled is true and vertical otherwise, with
 * segments colored low, mid or high by their position relative to the two thresholds.
 */
package com.cyveria.interfaceapplet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Hashtable;

import javax.swing.JComponent;

public class RecordingLevelIndicatorCyveria
extends JComponent
implements InterfaceComponentListener {
    /**
     * Rebuilt on every paintComponent call at the configured width and height, so neither field
     * keeps state between paints.
     */
    private Image offscreenImage;
    private Graphics offscreenGraphics;
    /**
     * The painting code writes 8, 5 and 7 as literal numbers instead of reading these constants,
     * so changing the layout means editing those literals as well.
     */
    private static final int SEGMENT_STEP = 8;
    private static final int MARGIN = 5;
    private static final int SEGMENT_WIDTH = 7;
    private static final int MARGIN_Y = 5;
    /**
     * Fractions of full scale, because init divides the raw setting by 32768.0; for example a
     * setting of 8192 gives 0.25 and 16384 gives 0.5.
     */
    private double levelLow;
    private double levelHigh;
    private Color barColor = Messages.secondaryColor;
    /**
     * Each color component goes to the Color(int, int, int) constructor during painting, which
     * throws IllegalArgumentException for values outside 0 to 255, so settings must stay in that
     * range.
     */
    private int bgRed;
    private int bgGreen;
    private int bgBlue;
    private int lowRed;
    private int lowGreen;
    private int lowBlue;
    private int midRed;
    private int midGreen;
    private int midBlue;
    private int highRed;
    private int highGreen;
    private int highBlue;
    /**
     * Current level on the same 0 to 32768 scale as the thresholds; 32768 lights the full
     * configured length.
     */
    private int indicatorValue = 0;
    /**
     * Both counts are derived in init from width and height and cap how many segments the paint
     * loops visit.
     */
    private int horizontalSegments = 0;
    private int verticalSegments = 0;
    /**
     * Defaults of 100 by 20 remain in force if parsing fails before these settings are reached in
     * init.
     */
    private int width = 100;
    private int height = 20;
    /**
     * True selects the horizontal layout in paintLevelBars; false selects the vertical one.
     */
    private boolean filled;
    private static final int FULL_SCALE = 32768;
    private Hashtable parameters = null;

    /**
     * The table must be stored before init runs because every setting is read through
     * getParameter; setSize here still sees the 100 by 20 defaults, since init has not parsed the
     * configured size yet.
     */
    public RecordingLevelIndicatorCyveria(Hashtable hashtable) {
        this.setSize(this.width, this.height);
        this.parameters = hashtable;
        this.init();
        this.setOpaque(false);
        this.setDoubleBuffered(true);
    }

    /**
     * When Messages.stateFlag is 0, a missing key yields defaultValue; otherwise the table's value
     * is returned without the presence check, which for a Hashtable means null when the key is
     * absent.
     */
    private String getParameter(String key, String defaultValue) {
        String result;
        found : {
            missing : {
                if (Messages.stateFlag == 0) {
                    if (!this.parameters.containsKey(key)) break missing;
                }
                result = (String)this.parameters.get(key);
                break found;
            }
            result = defaultValue;
        }
        return result;
    }

    /**
     * Parsing runs in a fixed order inside one try block, so the first malformed value stops the
     * rest, leaving those fields at their initial values, and only a stack trace is printed.
     */
    public void init() {
        try {
            this.levelLow = (double)Integer.parseInt(this.getParameter(RecordingLevelIndicatorCyveria.decryptString(""), RecordingLevelIndicatorCyveria.decryptString(""))) / 32768.0;
            this.levelHigh = (double)Integer.parseInt(this.getParameter(RecordingLevelIndicatorCyveria.decryptString(""), RecordingLevelIndicatorCyveria.decryptString(""))) / 32768.0;
            this.bgRed = Integer.parseInt(this.getParameter(RecordingLevelIndicatorCyveria.decryptString(""), RecordingLevelIndicatorCyveria.decryptString("")));
            this.bgGreen = Integer.parseInt(this.getParameter(RecordingLevelIndicatorCyveria.decryptString(""), RecordingLevelIndicatorCyveria.decryptString("")));
            this.bgBlue = Integer.parseInt(this.getParameter(RecordingLevelIndicatorCyveria.decryptString(""), RecordingLevelIndicatorCyveria.decryptString("")));
            this.lowRed = Integer.parseInt(this.getParameter(RecordingLevelIndicatorCyveria.decryptString(""), ""));
            this.lowGreen = Integer.parseInt(this.getParameter(RecordingLevelIndicatorCyveria.decryptString(""), ""));
            this.lowBlue = Integer.parseInt(this.getParameter(RecordingLevelIndicatorCyveria.decryptString(""), RecordingLevelIndicatorCyveria.decryptString("")));
            this.midRed = Integer.parseInt(this.getParameter(RecordingLevelIndicatorCyveria.decryptString(""), ""));
            this.midGreen = Integer.parseInt(this.getParameter(RecordingLevelIndicatorCyveria.decryptString(""), RecordingLevelIndicatorCyveria.decryptString("")));
            this.midBlue = Integer.parseInt(this.getParameter(RecordingLevelIndicatorCyveria.decryptString(""), ""));
            this.highRed = Integer.parseInt(this.getParameter(RecordingLevelIndicatorCyveria.decryptString(""), RecordingLevelIndicatorCyveria.decryptString("")));
            this.highGreen = Integer.parseInt(this.getParameter(RecordingLevelIndicatorCyveria.decryptString(""), ""));
            this.highBlue = Integer.parseInt(this.getParameter(RecordingLevelIndicatorCyveria.decryptString(""), ""));
            this.width = Integer.parseInt(this.getParameter(RecordingLevelIndicatorCyveria.decryptString(""), RecordingLevelIndicatorCyveria.decryptString("")));
            this.height = Integer.parseInt(this.getParameter(RecordingLevelIndicatorCyveria.decryptString(""), RecordingLevelIndicatorCyveria.decryptString("")));
            this.filled = Boolean.valueOf(this.getParameter(RecordingLevelIndicatorCyveria.decryptString(""), RecordingLevelIndicatorCyveria.decryptString(""))).booleanValue();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a parse failure; with the 100 by 20 defaults this gives (100 - 10) / 8 =
        // 11 horizontal and 20 / 8 = 2 vertical segments.
        this.horizontalSegments = (this.width - 10) / 8;
        this.verticalSegments = this.height / 8;
    }

    public void start() {
    }

    public void stop() {
    }

    public void destroy() {
    }

    /**
     * Stores the value without range checking and asks Swing to repaint, which reaches
     * paintLevelBars through paintComponent.
     */
    public void setIndicatorValue(int value) {
        this.indicatorValue = value;
        this.repaint();
    }

    /**
     * Drawing runs when Messages.stateFlag is 0. A segment at index i spans i * 8 pixels and is
     * lit only while that is below the scaled level; it is low-colored below width times levelLow,
     * mid-colored strictly between the two thresholds, and high-colored strictly above width times
     * levelHigh. A segment landing exactly on a threshold gets no color.
     */
    private void paintLevelBars(Graphics graphics) {
        int flag = Messages.stateFlag;
        int leftMargin = 5;
        int topMargin = 4;
        int segment = this.filled ? 1 : 0;
        if (flag == 0) {
            if (segment != 0) {
                // horizontal bar
                graphics.setColor(this.barColor);
                // Sunken trough behind the horizontal segments; draw3DBorders takes end
                // coordinates, so width - 10 and 11 are the right and bottom edges, not sizes.
                graphics.fillRect(5, 4, this.width - 15, 7);
                this.draw3DBorders(graphics, this.barColor, 5, 4, this.width - 10, 11, false);
                Color lowColor = new Color(this.lowRed, this.lowGreen, this.lowBlue);
                Color midColor = new Color(this.midRed, this.midGreen, this.midBlue);
                Color highColor = new Color(this.highRed, this.highGreen, this.highBlue);
                // Segments start at index 1 and the loop returns from the method, so the vertical
                // code below never runs for the horizontal layout.
                int index = 1;
                boolean checkBounds = flag == 0;
                while (true) {
                    if (checkBounds) {
                        if (index >= this.horizontalSegments) {
                            return;
                        }
                        checkBounds = false;
                    } else {
                        int position = index * 8;
                        // Example: width 100 and indicatorValue 24576 give 100 * 24576 / 32768 =
                        // 75, so indices 1 to 9 (8 to 72 pixels) are visited and index 10 (80)
                        // stops the loop.
                        int level = this.width * this.indicatorValue / 32768;
                        if (flag == 0) {
                            if (position >= level) {
                                return;
                            }
                            position = index;
                            level = 8;
                        }
                        double offset = position * level;
                        double lowLimit = (double)this.width * this.levelLow;
                        // Compares the segment's pixel end against the low threshold; with width
                        // 100 and levelLow 0.25 the limit is 25, so indices 1 to 3 (8, 16, 24)
                        // fall below it.
                        int value = offset < lowLimit ? -1 : (offset == lowLimit ? 0 : 1);
                        drawSegment : {
                            if (flag == 0) {
                                int operand;
                                int multiplier;
                                if (value < 0) {
                                    operand = index * 8;
                                    multiplier = 5;
                                    if (flag == 0) {
                                        if (operand > multiplier) {
                                            graphics.setColor(lowColor);
                                            // Each segment sits one pixel inside its 8-pixel slot
                                            // after the 5-pixel margin: index 1 starts at x = 6,
                                            // index 2 at x = 14.
                                            int lowX = 5 + (index - 1) * 8 + 1;
                                            graphics.fillRect(lowX, 5, 7, 5);
                                            this.draw3DBorders(graphics, lowColor, lowX, 5, lowX + 7, 10, true);
                                            if (flag == 0) {
                                                break drawSegment;
                                            }
                                        }
                                        operand = index;
                                        multiplier = 8;
                                    }
                                } else {
                                    operand = index;
                                    multiplier = 8;
                                }
                                double product = operand * multiplier;
                                double highLimit = (double)this.width * this.levelHigh;
                                value = product < highLimit ? -1 : (product == highLimit ? 0 : 1);
                            }
                            // Mid color needs the segment end strictly above the low limit and
                            // below the high limit; with limits 25 and 50, indices 4 to 6 (32, 40,
                            // 48) qualify.
                            if (flag == 0) {
                                if (value < 0) {
                                    double midProduct = index * 8;
                                    double midLimit = (double)this.width * this.levelLow;
                                    value = midProduct > midLimit ? 1 : (midProduct == midLimit ? 0 : -1);
                                    if (flag == 0) {
                                        if (value > 0) {
                                            graphics.setColor(midColor);
                                            int midX = 5 + (index - 1) * 8 + 1;
                                            graphics.fillRect(midX, 5, 7, 5);
                                            this.draw3DBorders(graphics, midColor, midX, 5, midX + 7, 10, true);
                                            if (flag == 0) {
                                                break drawSegment;
                                            }
                                        }
                                        value = index * 8;
                                    }
                                } else {
                                    value = index * 8;
                                }
                            }
                            // High color is kept off the last 10 pixels and needs the end strictly
                            // above the high limit; with width 100 and limit 50, indices 7 to 9
                            // (56, 64, 72) qualify.
                            int bound = this.width - 10;
                            if (flag == 0) {
                                if (value >= bound) {
                                    break drawSegment;
                                }
                                value = index;
                                bound = 8;
                            }
                            double end = value * bound;
                            double upperLimit = (double)this.width * this.levelHigh;
                            int above = end > upperLimit ? 1 : (end == upperLimit ? 0 : -1);
                            int highX;
                            if (flag == 0) {
                                if (above > 0) {
                                    graphics.setColor(highColor);
                                    above = 5 + (index - 1) * 8 + 1;
                                    highX = above;
                                    graphics.fillRect(highX, 5, 7, 5);
                                    this.draw3DBorders(graphics, highColor, highX, 5, highX + 7, 10, true);
                                }
                            } else {
                                highX = above;
                                graphics.fillRect(highX, 5, 7, 5);
                                this.draw3DBorders(graphics, highColor, highX, 5, highX + 7, 10, true);
                            }
                        }
                        ++index;
                        checkBounds = true;
                    }
                }
            }
            // vertical bar
            graphics.setColor(this.barColor);
            // Vertical layout: a trough with a gray top and left edge, then segments starting at
            // index 1.
            graphics.fillRect(4, 7, 7, this.height - 9);
            graphics.setColor(Color.gray);
            graphics.drawLine(4, 7, 9, 7);
            graphics.drawLine(4, 7, 4, this.height - 4);
            segment = 1;
        }
        int index = segment;
        boolean checkBounds = flag == 0;
        while (true) {
            if (checkBounds) {
                if (index >= this.verticalSegments) {
                    break;
                }
                checkBounds = false;
            } else {
                int position = index * 8;
                // Same scaling as the horizontal bar but against height, so with height 100 and
                // indicatorValue 16384 the lit extent is 50 pixels and indices 1 to 6 are visited.
                int level = this.height * this.indicatorValue / 32768;
                if (flag == 0) {
                    if (position >= level) {
                        break;
                    }
                    graphics.setColor(new Color(this.lowRed, this.lowGreen, this.lowBlue));
                    position = index;
                    level = 8;
                }
                double offset = position * level;
                double lowLimit = (double)this.height * this.levelLow;
                int value = offset < lowLimit ? -1 : (offset == lowLimit ? 0 : 1);
                if (flag == 0) {
                    int operand;
                    int multiplier;
                    lowSegment : {
                        if (value < 0) {
                            operand = index * 8;
                            multiplier = 5;
                            if (flag != 0) {
                                break lowSegment;
                            }
                            if (operand > multiplier) {
                                // Vertical segments grow upward from the bottom: index 1 is drawn
                                // at y = height - 8, index 2 at height - 16.
                                graphics.fillRect(5, this.height - index * 8, 5, 7);
                            }
                        }
                        // The color is switched to mid whether or not a low segment was just
                        // drawn; the low, mid and high conditions rule each other out as long as
                        // levelLow is below levelHigh.
                        graphics.setColor(new Color(this.midRed, this.midGreen, this.midBlue));
                        operand = index;
                        multiplier = 8;
                    }
                    double product = operand * multiplier;
                    double highLimit = (double)this.height * this.levelHigh;
                    value = product < highLimit ? -1 : (product == highLimit ? 0 : 1);
                }
                midSegment : {
                    if (flag == 0) {
                        if (value < 0) {
                            double midProduct = index * 8;
                            double midLimit = (double)this.height * this.levelLow;
                            value = midProduct > midLimit ? 1 : (midProduct == midLimit ? 0 : -1);
                            if (flag != 0) {
                                break midSegment;
                            }
                            if (value > 0) {
                                graphics.fillRect(5, this.height - index * 8, 5, 7);
                            }
                        }
                        graphics.setColor(new Color(this.highRed, this.highGreen, this.highBlue));
                        value = index * 8;
                    }
                }
                // High segments are skipped in the top 5 pixels and need the segment end strictly
                // above height times levelHigh.
                int bound = this.height - 5;
                highSegment : {
                    if (flag == 0) {
                        if (value >= bound) {
                            break highSegment;
                        }
                        value = index;
                        bound = 8;
                    }
                    if (value * bound > this.height * this.levelHigh) {
                        graphics.fillRect(5, this.height - index * 8, 5, 7);
                    }
                }
                ++index;
                checkBounds = true;
            }
        }
    }

    /**
     * A new image is created for every paint and the background is filled one pixel short of the
     * reported size; getSize returns the configured size, not the layout's bounds.
     */
    public void paintComponent(Graphics graphics) {
        this.offscreenImage = this.createImage(this.width, this.height);
        this.offscreenGraphics = this.offscreenImage.getGraphics();
        this.offscreenGraphics.setColor(new Color(this.bgRed, this.bgGreen, this.bgBlue));
        this.offscreenGraphics.fillRect(0, 0, this.getSize().width - 1, this.getSize().height - 1);
        this.paintLevelBars(this.offscreenGraphics);
        graphics.drawImage(this.offscreenImage, 0, 0, this);
        this.offscreenGraphics.dispose();
    }

    public String getAppletInfo() {
        return RecordingLevelIndicatorCyveria.decryptString("");
    }

    /**
     * With Messages.stateFlag at 0, events that are not commands, or whose command does not equal
     * the expected constant, are ignored; a matching command's parameter becomes the new level.
     */
    @Override
    public void updateVisibility(InterfaceComponentEvent event) {
        int flag = Messages.stateFlag;
        InterfaceComponentEvent current = event;
        if (flag == 0) {
            if (!current.isCommand()) {
                return;
            }
            current = event;
        }
        String command = current.getCommand();
        String param = event.getParam();
        boolean matches = command.equals(RecordingLevelIndicatorCyveria.decryptString(""));
        if (flag == 0) {
            if (!matches) return;
            matches = false;
        }
        // Starts at 0 on the matching path, so a parameter that fails to parse as an integer after
        // trimming sets the meter to 0 after printing the error.
        int value = matches ? 1 : 0;
        try {
            value = Integer.parseInt(param.trim());
        }
        catch (NumberFormatException e) {
            System.out.println(RecordingLevelIndicatorCyveria.decryptString("") + e);
            e.printStackTrace();
        }
        this.setIndicatorValue(value);
    }

    /**
     * Reports the configured size rather than the component's actual bounds, so painting and
     * layout both use the values read in init.
     */
    @Override
    public Dimension getSize() {
        return new Dimension(this.width, this.height);
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(this.width, this.height);
    }

    /**
     * Raised borders use a brighter top and left edge with a darker bottom and right edge; sunken
     * borders swap them. The last two coordinates are the far corner, not a width and height.
     */
    public void draw3DBorders(Graphics graphics, Color color, int x1, int y1, int x2, int y2, boolean raised) {
        Object topLeftColor = null;
        Object bottomRightColor = null;
        if (raised) {
            topLeftColor = color.brighter();
            bottomRightColor = color.darker();
        } else {
            topLeftColor = color.darker();
            bottomRightColor = color.brighter();
        }
        graphics.setColor((Color)topLeftColor);
        graphics.drawLine(x1, y1, x2, y1);
        graphics.drawLine(x1, y1, x1, y2);
        graphics.setColor((Color)bottomRightColor);
        graphics.drawLine(x2, y1, x2, y2);
        graphics.drawLine(x1, y2, x2, y2);
    }

    // Decodes an obfuscated string constant with a rotating XOR key.
    private static String decryptString(String string) {
        // Empty input is returned unchanged; otherwise the characters are transformed in place on
        // the copy returned by toCharArray and a new string is built from them.
        if (string.length() == 0) return string;
        char[] chars = string.toCharArray();
        int length = chars.length;
        int position = 0;
        boolean checkEnd = length > 1;
        while (true) {
            if (checkEnd) {
                if (position >= length) {
                    return new String(chars);
                }
                checkEnd = false;
                continue;
            }
            char[] target = chars;
            int index = position;
            while (true) {
                char current = target[index];
                int key;
                // Each character is XORed with one of five fixed values picked by its position
                // modulo 5, so running the method twice on a result restores the input.
                switch (position % 5) {
                    case 0: {
                        key = 124;
                        break;
                    }
                    case 1: {
                        key = 15;
                        break;
                    }
                    case 2: {
                        key = 93;
                        break;
                    }
                    case 3: {
                        key = 26;
                        break;
                    }
                    default: {
                        key = 95;
                    }
                }
                target[index] = (char)(current ^ key);
                ++position;
                if (length != 0) {
                    checkEnd = true;
                    break;
                }
                target = chars;
                index = length;
            }
        }
    }
}
