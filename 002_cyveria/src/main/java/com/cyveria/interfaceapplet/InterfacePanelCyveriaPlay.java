/*
 * A Swing transport panel with rewind, play, pause, stop and forward buttons and a speed slider,
 * wired to the Dispatcher returned by Dispatcher.getInstance(). The listener objects attached in
 * buildUi are given this panel, and its package-private ...Pressed methods each make one
 * Dispatcher call. Events flow the other way through updateVisibility. When branchFlag is 0, a
 * non-command event only sets which buttons are enabled. Otherwise the event's command string
 * selects an update of the text fields, the pause button's pressed state or the stored file name.
 * Slider moves are inverted and halved before being sent as a speed.
 */
package com.cyveria.interfaceapplet;

import com.cyveria.interfaceapplet.buttons.ForwardButton;
import com.cyveria.interfaceapplet.buttons.PauseButton;
import com.cyveria.interfaceapplet.buttons.PlayButton;
import com.cyveria.interfaceapplet.buttons.RewindButton;
import com.cyveria.interfaceapplet.buttons.StopButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;

public class InterfacePanelCyveriaPlay extends JPanel implements CommonInterfacePanel {

	/**
	 * Passed to every button constructor so the five transport buttons get the same size argument.
	 */
	private static final int buttonSize = 24;

	BorderLayout layout = new BorderLayout();
	JPanel mainPanel = new JPanel();
	JPanel speedPanel = new JPanel();
	JPanel centerPanel = new JPanel();
	JPanel buttonPanel = new JPanel();

	StopButton stopButton = new StopButton(buttonSize);
	PauseButton pauseButton = new PauseButton(buttonSize);
	PlayButton playButton = new PlayButton(buttonSize);
	RewindButton rewindButton = new RewindButton(buttonSize);
	ForwardButton forwardButton = new ForwardButton(buttonSize);
	JTextField fileField = new JTextField();
	JTextField timeField = new JTextField();
	FlowLayout buttonLayout = new FlowLayout();
	FlowLayout speedLayout = new FlowLayout();
	/**
	 * Starts empty and changes only through setFilename; getSelectedFileName, getFilename and
	 * openPressed read it.
	 */
	String selectedFileName = new String();

	Dispatcher dispatcher;

	JLabel maxSpeedLabel = new JLabel(decode(""));
	JLabel normalSpeedLabel = new JLabel(decode(""));
	JLabel minSpeedLabel = new JLabel(decode(""));
	JSlider speedSlider = new JSlider();

	public InterfacePanelCyveriaPlay() {
		// If getInstance or buildUi throws, the exception is only printed. If getInstance throws,
		// dispatcher stays null and buildUi never runs.
		try {
		 dispatcher = Dispatcher.getInstance();
		 buildUi();
		} catch(Exception e) {
		 e.printStackTrace();
		}
	}

	private void buildUi() throws Exception {

		addKeyListener(new Keys());
		setOpaque(true);

		stopButton.setToolTipText(decode(""));
		stopButton.addActionListener(new CyveriaPlayActionD(this));
		pauseButton.setToolTipText(decode(""));
		pauseButton.addActionListener(new CyveriaPlayActionC(this));
		// Lets the pause button stay pressed. updateVisibility sets that state from events, and
		// stopPressed releases it.
		pauseButton.setSunkable(true);
		playButton.setToolTipText(decode(""));
		playButton.addActionListener(new CyveriaPlayActionA(this));
		rewindButton.setToolTipText(decode(""));
		rewindButton.addActionListener(new PlayPanelRewindAction(this));
		forwardButton.setToolTipText(decode(""));
		forwardButton.addActionListener(new PlayPanelForwardAction(this));
		speedSlider.setPreferredSize(new Dimension(130,40));
		// The range 0..200 with the default 100 in the middle is what speedChanged converts into a
		// speed value.
		speedSlider.setMinimum(0);
		speedSlider.setMaximum(200);
		speedSlider.setValue(100);

		// The keys must equal slider values for the labels to be painted there: at the minimum,
		// the midpoint and the maximum.
		Hashtable labelTable = new Hashtable();
		labelTable.put(new Integer(0),minSpeedLabel);
		labelTable.put(new Integer(100),normalSpeedLabel);
		labelTable.put(new Integer(200),maxSpeedLabel);
		speedSlider.setLabelTable(labelTable);
		speedSlider.setPaintLabels(true);
		speedSlider.setPaintTicks(true);
		// Major ticks at 0, 50, 100, 150 and 200, with minor ticks halfway between them.
		speedSlider.setMajorTickSpacing(50);
		speedSlider.setMinorTickSpacing(25);
		speedSlider.setBackground(Messages.panelColor);//PanelColor
		// add the listener that will listen for changes to the slider value.
		speedSlider.addChangeListener(new PlayPanelChangeListener(this));
		speedSlider.setToolTipText(decode(""));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(rewindButton);
		buttonPanel.add(playButton);
		buttonPanel.add(pauseButton);
		buttonPanel.add(stopButton);
		buttonPanel.add(forwardButton);
		buttonPanel.add(Box.createHorizontalStrut(5));
		buttonPanel.add(speedSlider);
		buttonPanel.setBackground(Messages.panelColor);
		// A strip three pixels high, as wide as the applet, used only as spacing.
		speedPanel.setPreferredSize(new Dimension(Messages.appletWidth,3));
		speedPanel.setSize(new Dimension(Messages.appletWidth,3));
		speedPanel.setBackground(Messages.panelColor);
		centerPanel.setLayout(new BorderLayout());
		centerPanel.setBackground(Messages.panelColor);
		centerPanel.add(speedPanel, decode(""));
		centerPanel.add(buttonPanel,decode(""));
		centerPanel.add(Box.createHorizontalStrut(5), decode(""));
		centerPanel.add(Box.createHorizontalStrut(5), decode(""));
		this.setLayout(layout);
		this.setBackground(Messages.panelColor);//PanelColor
		this.add(centerPanel, decode(""));

	}



	public void setPatientName(String s) {};

	public String getSelectedFileName() {
		return this.selectedFileName;
	};

	public void setFilename(String s) {
		String wave = s;
		// Only when branchFlag is 0 is the extension string S appended. indexOf matches it
		// anywhere in the name, so a name containing S in the middle is left unchanged.
		if (Messages.branchFlag==0) {
	  	int extIndex = wave.indexOf(com.cyveria.voice.rpapplet.Messages.getInstance().S);
	  	if (extIndex < 0) {
	  		wave = wave + com.cyveria.voice.rpapplet.Messages.getInstance().S;
	  	}
	  }

	  selectedFileName = wave;
	};

	void playPressed(ActionEvent e) {
		dispatcher.play();
	}

	void recordPressed(ActionEvent e) {
		dispatcher.record();
	}

	void pausePressed(ActionEvent e) {
		dispatcher.pause();
	}

	void stopPressed(ActionEvent e) {
		// Released before stopping so the sunk pause button does not stay down once playback
		// stops.
		pauseButton.releaseButton();
		dispatcher.stop();
	}

	void openPressed(ActionEvent e) {
		dispatcher.open(getSelectedFileName());
	}

	void savePressed(ActionEvent e) {
		dispatcher.save();
	}

	void cutPressed(ActionEvent e) {
		dispatcher.cut();
	}

	void insertPressed(ActionEvent e) {
		dispatcher.insert();
	}

	void forwardPressed(ActionEvent e) {
		dispatcher.forward();
	}

	void rewindPressed(ActionEvent e) {
		dispatcher.rewind();
	}

	/**
	 * Empty because this panel has no select-all control.
	 */
	void selectAllChanged() {
	}

	void speedChanged(ChangeEvent e) {
		// Higher slider values give lower numbers. Slider 0 gives 200, then 100; slider 100 gives
		// 100, then 50; slider 150 gives 50, then 25. When branchFlag is not 0, slider moves send
		// nothing.
		int speed = 200-speedSlider.getValue();
		if (Messages.branchFlag==0) {
			if (speed==0)
				speed = 1;
			dispatcher.setspeed(speed/2);
		}
	}

	/**
	 * A no-op here; the command handler in updateVisibility still calls it.
	 */
	public void setFragment(boolean b) {
	}

	public void updateVisibility(InterfaceComponentEvent it) {
		// The command checks below are independent if statements, not else-if, so every one is
		// tested against the same command.
		if (Messages.branchFlag==0) {
			if (!it.isCommand()) {
				forwardButton.setEnabled(it.isIsForwardEnable());
				pauseButton.setEnabled(it.isIsPauseEnable());
				playButton.setEnabled(it.isIsPlayEnable());
				rewindButton.setEnabled(it.isIsRewindEnable());
				stopButton.setEnabled(it.isIsStopEnable());
				return;
			}
		}

		String command = it.getCommand();
		String param = it.getParam();

		if (command.equals(decode(""))) {

			// With an empty delimiter set the whole param is one token. nextToken throws
			// NoSuchElementException when param is empty.
			StringTokenizer st = new StringTokenizer(param, "");
			fileField.setText(st.nextToken());
			if (st.hasMoreTokens()){

			}
		}

		if (command.equals(decode(""))) {
			timeField.setText(param);
		}

		if (command.equals(decode(""))) {

			if (param.equals(decode(""))) {
				setFragment(true);
			} else {
				setFragment(false);
			}
		}

		if (command.equals(decode(""))) {
			// Goes through setFilename so the extension rule is applied to filenames that arrive
			// by event.
			setFilename(param);
		}

		// Mirrors the pause state reported by the event onto the sunkable button.
		if (command.equals(decode(""))) {
			if (param.equals(decode(""))) {
				pauseButton.setPressed(true);
			} else {
				pauseButton.setPressed(false);

			}
		}

	}

	/**
	 * Callers that hold a CommonInterfacePanel get the actual component to add to a container.
	 */
	public Component getPanel() {
		return this;
	}

	public String getFilename() {
		return (selectedFileName);
	}

	// XOR with a repeating five-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			int key;
			// The key is chosen by position modulo 5, so positions 0, 5 and 10 share a key.
			// Because XOR is its own inverse, applying decode to its output restores the input.
			// Tooltips, layout positions and command names in this class pass through it.
			switch (i % 5) {
				case 0:
					key = 18;
					break;
				case 1:
					key = 87;
					break;
				case 2:
					key = 4;
					break;
				case 3:
					key = 89;
					break;
				default:
					key = 96;
					break;
			}
			// The result is cast back to char, so the XOR acts on the full 16-bit character.
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars);
	}


}
