/*
 * Builds a panel with rewind, play, pause, stop and forward buttons, a 0 to 100 speed slider and
 * two read-only fields, framed by four line components. Each button and the slider get a listener
 * built with this panel, and the handler methods here forward to the shared Dispatcher singleton.
 * Incoming InterfaceComponentEvents arrive through updateVisibility: button state events set which
 * buttons are enabled, while command events fill the fields, change the selected file name or the
 * pause button's pressed look. All of these updates happen only while Messages.stateFlag is 0.
 * Labels, tooltips, font names, layout constraints and command names come from decryptString.
 */
package com.cyveria.interfaceapplet;

import com.cyveria.interfaceapplet.buttons.ForwardButton;
import com.cyveria.interfaceapplet.buttons.PauseButton;
import com.cyveria.interfaceapplet.buttons.PlayButton;
import com.cyveria.interfaceapplet.buttons.RewindButton;
import com.cyveria.interfaceapplet.buttons.StopButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;

/** 
 * Panel with the playback buttons and the speed slider.
 */

public class InterfacePanelPedroPlay extends JPanel
  implements CommonInterfacePanel {
  
    BorderLayout mainLayout = new BorderLayout();
    JPanel contentPanel = new JPanel();
    JPanel bodyPanel = new JPanel();
    JPanel infoPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JLabel firstLabel = new JLabel();
    JLabel secondLabel = new JLabel();
    StopButton stopButton = new StopButton(20);
    PauseButton pauseButton = new PauseButton(20);
    PlayButton playButton = new PlayButton(20);
    RewindButton rewindButton = new RewindButton(20);
    ForwardButton forwardButton = new ForwardButton(20);
    JTextField firstField = new JTextField();
    JTextField secondField = new JTextField();
    FlowLayout flowLayout = new FlowLayout();
    FlowLayout panelFlowLayout = new FlowLayout();
    String selectedFileName = new String();
    Dispatcher dispatcher;
    BorderLayout outerLayout = new BorderLayout();
    JPanel labelPanel = new JPanel();
    JPanel extraPanel = new JPanel();
    JLabel maxLabel = new JLabel(decryptString(""));
    JLabel midLabel = new JLabel(decryptString(""));
    JLabel minLabel = new JLabel(decryptString(""));
    JSlider speedSlider = new JSlider();
    
    /**
     * Any exception from the dispatcher lookup or from buildUi is only printed, so the panel can
     * be left partly built and dispatcher can stay null.
     */
    public InterfacePanelPedroPlay() {
	try {
	    dispatcher = Dispatcher.getInstance();
	    buildUi();
	} catch (Exception err) {
	    err.printStackTrace();
	}
    }
    /*
     * Builds the user interface
     */
    private void buildUi() throws Exception {
	this.addKeyListener(new Keys());
        this.setOpaque(true);
    
	/*
	 * Buttons and other controls
	 */
	String imagePath = new StringBuffer(Messages.baseUrl.toString()).append(decryptString("")).toString();
        // A MalformedURLException here leaves buildUi before any button is configured and ends in
        // the constructor's catch.
        URL imageURL = new URL(new StringBuffer(imagePath).append(decryptString("")).toString());
        new ImageIcon(imageURL);
       
        stopButton.setToolTipText(decryptString(""));
        stopButton.addActionListener(new PedroPlayStopListener(this));
       
        pauseButton.setToolTipText(decryptString(""));
        pauseButton.addActionListener(new PedroPlayPauseListener(this));
        // Pause is the only button made sunkable; stopPressed releases it and the pause command
        // sets its pressed state.
        pauseButton.setSunkable(true);
       
        playButton.setToolTipText(decryptString(""));
        playButton.addActionListener(new PedroPlayPlayListener(this));
       
        rewindButton.setToolTipText(decryptString(""));
        rewindButton.addActionListener(new PedroPlayRewindListener(this));
       
        forwardButton.setToolTipText(decryptString(""));
        forwardButton.addActionListener(new PedroPlayForwardListener(this));
       
        speedSlider.setPreferredSize(new Dimension(130, 40));
        speedSlider.setMinimum(0);
        speedSlider.setMaximum(100);
        // setLabelTable needs Integer keys mapped to components; the three labels sit at the ends
        // and the middle of the 0 to 100 range.
        Hashtable labelTable = new Hashtable();
        labelTable.put(new Integer(0), minLabel);
        labelTable.put(new Integer(50), midLabel);
        labelTable.put(new Integer(100), maxLabel);
        speedSlider.setLabelTable(labelTable);
        speedSlider.setPaintLabels(true);
        speedSlider.setPaintTicks(true);
        // Major ticks every 20 and minor ticks every 10 give six major marks from 0 to 100.
        speedSlider.setMajorTickSpacing(20);
        speedSlider.setMinorTickSpacing(10);
        speedSlider.setBackground(Messages.backgroundColor);
        speedSlider.addChangeListener(new PedroPlayChangeListener(this));
        speedSlider.setToolTipText(decryptString(""));
       
        firstLabel.setText(decryptString(""));
        // Style 0 is Font.PLAIN, at 14 points, the same as the second label and both fields.
        firstLabel.setFont(new Font(decryptString(""), 0, 14));
     	firstLabel.setSize(new Dimension(40, 20));
       
        secondLabel.setFont(new Font(decryptString(""), 0, 14));
        secondLabel.setText(decryptString(""));
        secondLabel.setSize(new Dimension(40, 20));
       
        firstField.setHorizontalAlignment(SwingConstants.RIGHT);
        // The fields are read-only but stay enabled so their text keeps the normal colours; the
        // disabled text colour is still set to black.
        firstField.setEditable(false);
        firstField.setEnabled(true);
        firstField.setFont(new Font(decryptString(""), 0, 14));
        firstField.setBackground(Color.WHITE);
        firstField.setSize(new Dimension(40, 20));
        firstField.setColumns(4);
        firstField.setDisabledTextColor(Color.black);
        firstField.setText("");
        firstField.setBorder(new LineBorder(Color.BLACK, 1));
       
        secondField.setHorizontalAlignment(SwingConstants.RIGHT);
        secondField.setEditable(false);
        secondField.setEnabled(true);
        secondField.setFont(new Font(decryptString(""), 0, 14));
        secondField.setBackground(Color.WHITE);
        secondField.setSize(new Dimension(40, 20));
        secondField.setColumns(4);
        secondField.setDisabledTextColor(Color.black);
        secondField.setText("");
        secondField.setBorder(new LineBorder(Color.BLACK, 1));
       
        //Layout stuff
        infoPanel.setBackground(Messages.backgroundColor);
       
        // A 2 by 2 grid pairs each label with its field, with 2 pixel horizontal and 1 pixel
        // vertical gaps.
        infoPanel.setLayout(new GridLayout(2, 2, 2, 1));
       
        infoPanel.add(firstLabel);
        infoPanel.add(firstField);
        infoPanel.add(secondLabel);
        infoPanel.add(secondField);
	
	
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
       
        buttonPanel.add(rewindButton);
        buttonPanel.add(playButton);
        buttonPanel.add(pauseButton);
        buttonPanel.add(stopButton);
        buttonPanel.add(forwardButton);
       
        buttonPanel.setBackground(Messages.backgroundColor);
       
        JPanel br = new JPanel();
        br.setBackground(Messages.backgroundColor);
        br.setLayout(new BorderLayout());
        // The BorderLayout constraint strings come from decryptString, so where the buttons and
        // slider land depends on them.
        br.add(buttonPanel, decryptString(""));
        br.add(speedSlider, decryptString(""));
       
        bodyPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
     	bodyPanel.setBackground(Messages.backgroundColor);
	
     	bodyPanel.add(infoPanel);
     	bodyPanel.add(Box.createHorizontalStrut(0x5));
        bodyPanel.add(br);
       
     	contentPanel.setLayout(new BorderLayout());
     	contentPanel.setBackground(Messages.backgroundColor);
     	contentPanel.add(bodyPanel, decryptString(""));
    
        this.setLayout(mainLayout);
     	this.setBackground(Messages.backgroundColor);
     	// Both shades are derived after the background is set, so they follow
     	// Messages.backgroundColor; two edge lines use the brighter shade and two the darker.
     	Color darkerColor = this.getBackground().darker();
     	Color lighterColor = this.getBackground().brighter();
     	LineComponent topLine = new LineComponent(1, this.getSize().height, lighterColor);
     	LineComponent leftLine = new LineComponent(2, this.getSize().width, lighterColor);
     	LineComponent bottomLine = new LineComponent(2, this.getSize().width, darkerColor);
     	LineComponent rightLine = new LineComponent(1, this.getSize().height, darkerColor);
    
     	this.add(topLine, decryptString(""));
        this.add(bottomLine, decryptString(""));
        this.add(rightLine, decryptString(""));
        this.add(leftLine, decryptString(""));
        this.add(contentPanel, decryptString(""));
    
    }

    public void setPatientName(String name) {
    }
    
    public String getSelectedFileName() {
	return selectedFileName;
    }

    public void setFilename(String filename) {
		// The extension is appended only when it appears nowhere in the name, so a name that
		// contains it even in the middle is kept as is; a null filename throws here.
		if (filename.indexOf(com.cyveria.voice.rpapplet.Messages.getInstance().fileExtension) < 0) {
	    	selectedFileName = new StringBuffer(filename)
				.append(com.cyveria.voice.rpapplet.Messages.getInstance().fileExtension).toString();
		} else
	    	selectedFileName = filename;
    }
    
    /*
    ** This method is the event handler called when the play button is pressed
    */
    void playPressed(ActionEvent e) {
	dispatcher.play();
    }

    /*
     * This method is called  when the record button is pressed
     */
    void recordPressed(ActionEvent e) {
	dispatcher.record();
    }

    /*
     * This method is called when the pause button is pressed.
     */
    void pausePressed(ActionEvent e) {
	dispatcher.pause();
    }

    /*
     * This method is called when the stop button is pressed.
     */
    void stopPressed(ActionEvent e) {
	// The pause button is released before stopping so it does not stay shown pressed after
	// playback stops.
	pauseButton.releaseButton();
	dispatcher.stop();
    }
    /*
     * This method is called when the open button is pressed.
     */
    void openPressed(ActionEvent e) {
	// Opens whatever name was last stored by setFilename, including one set by a file name
	// command.
	dispatcher.open(getSelectedFileName());
    }
    
    /*
     * This method is called when the save button is pressed.
     */
    void savePressed(ActionEvent e) {
	dispatcher.save();
    }

    /*
     * This method is called when the cut button is pressed.
     */
    void cutPressed(ActionEvent e) {
	dispatcher.cut();
    }

    /*
     * This method is called when the insert button is pressed.
     */
    void insertPressed(ActionEvent e) {
	dispatcher.insert();
    }

    /*
     * This method is called when the forward button is pressed.
     */
    void forwardPressed(ActionEvent e) {
	dispatcher.forward();
    }

    /*
     * This method is called when the rewind button is pressed.
     */
    void rewindPressed(ActionEvent e) {
	dispatcher.rewind();
    }

    void reset() {
	;
    }
    
    void speedChanged(ChangeEvent e) {
	// the slider is inverted and the speed never goes down to zero
	int value = 100 - speedSlider.getValue();
	// While stateFlag is 0 the inverted value goes to the dispatcher, for example slider 30 gives
	// speed 70 and slider 100 gives 0, raised to 1, so setspeed receives 1 to 100.
	if (Messages.stateFlag == 0) {
	    if (value == 0)
	    	value = 1;
	    dispatcher.setspeed(value);
	}
    }
    
    /*
     * Does nothing in this panel.
     */
    public void setFragment(boolean state) {
	;
    }
    
    /**
     * checks if a command is sent and update the panel accordingly to it.
     * @param ev is the component event received.
     */
    public void updateVisibility(InterfaceComponentEvent ev) {
	// A button state event sets only the five playback buttons here and returns early, since it
	// has no command and the equals checks below would otherwise be called on null.
	if (Messages.stateFlag == 0) {
	    if (!ev.isCommand()) {
		forwardButton.setEnabled(ev.isIsForwardEnable());
		pauseButton.setEnabled(ev.isIsPauseEnable());
		playButton.setEnabled(ev.isIsPlayEnable());
		rewindButton.setEnabled(ev.isIsRewindEnable());
		stopButton.setEnabled(ev.isIsStopEnable());
		return;
	    }
	}
	// Every branch below repeats the stateFlag check, so when it is not 0 nothing is updated.
	String command = ev.getCommand();
	String param = ev.getParam();

	if (Messages.stateFlag == 0) {
	    if (command.equals(decryptString(""))) {
	    	// Only the first token of param is shown; a param with no tokens makes nextToken
	    	// throw.
	    	StringTokenizer paramToken = new StringTokenizer(param, "");
	    	firstField.setText(paramToken.nextToken());
	    	paramToken.hasMoreTokens();
	    }
	}
	if (Messages.stateFlag == 0) {
	    if (command.equals(decryptString(""))) {
	    	// This command's param is shown in the second field exactly as received.
	    	secondField.setText(param);
	    }
	}
	if (Messages.stateFlag == 0) {
	    if (command.equals(decryptString(""))) {
	    	// A matching param calls setFragment(true), then stateFlag is checked again and
	    	// setFragment(false) is called if it is no longer 0; any other param calls
	    	// setFragment(false).
	    	if (param.equals(decryptString(""))) {
	    	    setFragment(true);
	    	    if (Messages.stateFlag != 0)
	    		setFragment(false);
	    	}
	    	else
	    	   setFragment(false);
	    }
	}
	if (Messages.stateFlag == 0) {
	    if (command.equals(decryptString(""))) {
				// Goes through setFilename so the stored name always ends up with the extension.
				setFilename(param);
	    }
	}
	if (Messages.stateFlag == 0) {
	    if (command.equals(decryptString(""))) {
			// A matching param shows the pause button pressed; any other value releases it.
			if (param.equals(decryptString(""))) {
		    	pauseButton.setPressed(true);
			}
			else
		    	pauseButton.setPressed(false);
	    }
	}
    }
    
    /**
     * returns this panel.
     */
    public Component getPanel() {
		return this;
    }

    /**
     * return the filename of the file (record) being used.
     */	
    public String getFilename() {
		return selectedFileName;
    }
  
	private static final String placeholderText1 = "";
    
	private static final String placeholderText2 = "";
    
 	private static final String placeholderText3 = "";
    
	private static final String placeholderText4 = "";
    
	private static final String placeholderText5 = "";
    
	private static final String placeholderText6 = "";

	/**
	 * The same XOR scheme as elsewhere but with its own five keys, for example index 6 gives 6 % 5
	 * = 1 and key '>'; applying it twice returns the input.
	 */
	private static String decryptString(String encryptedString) {
    	char[] encryptedCharArray = encryptedString.toCharArray();
    	int charLength = encryptedCharArray.length;
    	for (int charIndex = 0; charIndex < charLength; charIndex++) {
        	char currentChar = encryptedCharArray[charIndex];
        	switch (charIndex % 5) {
            	case 0: {
                	currentChar = (char) (currentChar ^ '\u0015');
                	break;
            	}
            	case 1: {
                	currentChar = (char) (currentChar ^ '>');
                	break;
            	}
            	case 2: {
                	currentChar = (char) (currentChar ^ '=');
                	break;
            	}
            	case 3: {
                	currentChar = (char) (currentChar ^ '&');
                	break;
            	}
            	case 4: {
                	currentChar = (char) (currentChar ^ '\u0018');
                	break;
            	}
        	}
        	encryptedCharArray[charIndex] = currentChar;
    	}
    	return new String(encryptedCharArray);
	}
    
}
