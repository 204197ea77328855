/*
 * Builds a recording and editing panel: transport, cut, insert, open and select-all controls plus
 * read-only file and time fields, with the open button's icons loaded from URLs under
 * Messages.baseUrl. As in the playback panel, the ...Pressed methods each make one Dispatcher
 * call. updateVisibility either toggles enabled states from event flags or handles a command
 * string. When branchFlag is 0 it also inverts the select-all value sent to the dispatcher.
 */
package com.cyveria.interfaceapplet;

import com.cyveria.interfaceapplet.buttons.CutButton;
import com.cyveria.interfaceapplet.buttons.ForwardButton;
import com.cyveria.interfaceapplet.buttons.InsertButton;
import com.cyveria.interfaceapplet.buttons.PauseButton;
import com.cyveria.interfaceapplet.buttons.PlayButton;
import com.cyveria.interfaceapplet.buttons.RecordButton;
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
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Panel with recording, playback and editing buttons plus file and time fields.
 */
public class InterfacePanelPedroRec extends JPanel implements CommonInterfacePanel {

	BorderLayout layout = new BorderLayout();
	JPanel mainPanel = new JPanel();
	JPanel centerPanel = new JPanel();
	JPanel fieldPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JLabel fileLabel = new JLabel();
	JLabel timeLabel = new JLabel();

	/**
	 * Every button gets the literal 20, which must stay in step with the local buttonSize in
	 * buildUi.
	 */
	StopButton stopButton = new StopButton(20);
	PauseButton pauseButton = new PauseButton(20);
	RecordButton recordButton = new RecordButton(20);
	PlayButton playButton = new PlayButton(20);
	RewindButton rewindButton = new RewindButton(20);
	ForwardButton forwardButton = new ForwardButton(20);
	CutButton cutButton = new CutButton(20);
	InsertButton insertButton = new InsertButton(20);
	JCheckBox selectAllBox = new JCheckBox();
	JTextField fileField = new JTextField();
	JTextField timeField = new JTextField();
	FlowLayout fieldLayout = new FlowLayout();
	FlowLayout buttonLayout = new FlowLayout();
	JLabel spacerLabel = new JLabel();
	String selectedFileName = new String();
	JButton openButton = new JButton();
	Dispatcher dispatcher;

	public InterfacePanelPedroRec() {
		try {
		 dispatcher = Dispatcher.getInstance();
		 buildUi();
		} catch(Exception e) {
		 e.printStackTrace();
		}
	}

	private void buildUi() throws Exception {

		// Used for the open button and field sizes. It also sets the button grid height: 2*20+3 =
		// 43.
		int buttonSize = 20;

		addKeyListener(new Keys());

		setOpaque(true);

		// new URL throws MalformedURLException on a bad result. The constructor then only prints
		// it, leaving buildUi stopped partway with the remaining controls unconfigured.
		String imageBase = Messages.baseUrl.toString() + decode("");
		URL urlOpenButton = new URL(imageBase + decode(""));
		URL disabledUrlOpenButton = new URL(imageBase + decode(""));

		ImageIcon iconOpen = new ImageIcon(urlOpenButton);
		// The icon from the second URL is shown while openButton is disabled. Its enabled state
		// follows isIsSaveEnable in updateVisibility.
		ImageIcon iconEnabledOpen = new ImageIcon(disabledUrlOpenButton);
		openButton.setIcon(iconOpen);
		openButton.setDisabledIcon(iconEnabledOpen);
		openButton.setPreferredSize(new Dimension(buttonSize,buttonSize));
		openButton.setToolTipText(decode(""));
		openButton.addActionListener(new PedroRecActionF(this));
		stopButton.setToolTipText(decode(""));
		stopButton.addActionListener(new PedroRecActionD(this));
		pauseButton.setToolTipText(decode(""));
		pauseButton.addActionListener(new PedroRecActionC(this));
		// Lets the pause button stay pressed until updateVisibility or stopPressed changes it.
		pauseButton.setSunkable(true);
		recordButton.setToolTipText(decode(""));
		recordButton.setOpaque(true);
		recordButton.addActionListener(new PedroRecActionB(this));
		playButton.setToolTipText(decode(""));
		playButton.addActionListener(new PedroRecActionA(this));
		cutButton.setToolTipText(decode(""));
		cutButton.addActionListener(new PedroRecActionG(this));
		insertButton.setToolTipText(decode(""));
		insertButton.addActionListener(new PedroRecActionH(this));
		rewindButton.setToolTipText(decode(""));
		rewindButton.addActionListener(new PedroRecActionJ(this));
		forwardButton.setToolTipText(decode(""));
		forwardButton.addActionListener(new PedroRecActionI(this));
		selectAllBox.setText("");
		selectAllBox.setToolTipText(decode(""));
		selectAllBox.setBackground(Messages.panelColor);
		// JCheckBox fires ItemEvents whenever its state changes, so setFragment calling
		// setSelected also reaches this listener, not just user clicks.
		selectAllBox.addItemListener(new PedroRecItemListener(this));
		fileLabel.setText(decode(""));
		fileLabel.setFont(new java.awt.Font(decode(""), 0, 14));
		fileLabel.setSize(new Dimension(40, buttonSize));
		timeLabel.setFont(new java.awt.Font(decode(""), 0, 14));
		timeLabel.setText(decode(""));
		timeLabel.setSize(new Dimension(40, buttonSize));
		fileField.setHorizontalAlignment(SwingConstants.RIGHT);
		// Read-only but left enabled, so the white background and black line border stay as set.
		fileField.setEditable(false);
		fileField.setEnabled(true);
		fileField.setFont(new java.awt.Font(decode(""), 0, 14));
		fileField.setBackground(Color.white);
		fileField.setSize(new Dimension(40, buttonSize));
		fileField.setColumns(4);
		fileField.setDisabledTextColor(java.awt.Color.black);
		fileField.setText("");
		fileField.setBorder(new LineBorder(java.awt.Color.black, 1));
		timeField.setHorizontalAlignment(SwingConstants.RIGHT);
		timeField.setEditable(false);
		timeField.setEnabled(true);
		timeField.setFont(new java.awt.Font(decode(""), 0, 14));
		timeField.setBackground(Color.white);
		timeField.setSize(new Dimension(40, buttonSize));
		timeField.setColumns(4);
		timeField.setDisabledTextColor(java.awt.Color.black);
		timeField.setText("");
		timeField.setBorder(new LineBorder(java.awt.Color.black, 1));
		spacerLabel.setPreferredSize(new Dimension(buttonSize, buttonSize));
		fieldPanel.setBackground(Messages.panelColor);
		// Two rows by two columns: the file label beside its field, then the time label beside its
		// field.
		fieldPanel.setLayout(new GridLayout(2,2,2,1));
		fieldPanel.add(fileLabel);
		fieldPanel.add(fileField);
		fieldPanel.add(timeLabel);
		fieldPanel.add(timeField);
		// Twelve cells hold eleven components. The first row is rewind through forward; the second
		// row is spacer, cut, insert, select-all and open, leaving the last cell empty.
		buttonPanel.setLayout(new GridLayout(2,6,2,1));
		buttonPanel.add(rewindButton);
		buttonPanel.add(recordButton);
		buttonPanel.add(playButton);
		buttonPanel.add(pauseButton);
		buttonPanel.add(stopButton);
		buttonPanel.add(forwardButton);
		buttonPanel.add(spacerLabel);
		buttonPanel.add(cutButton);
		buttonPanel.add(insertButton);
		buttonPanel.add(selectAllBox);
		buttonPanel.add(openButton);
		buttonPanel.setBackground(Messages.panelColor);
		// Preferred, maximum and minimum are all set to the same 134 by 43, so layouts cannot
		// stretch or shrink the button grid.
		buttonPanel.setPreferredSize(new Dimension(134,2*buttonSize+3));
		buttonPanel.setMaximumSize(new Dimension(134, 2*buttonSize+3));
		buttonPanel.setMinimumSize(new Dimension(134, 2*buttonSize+3));
		mainPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		mainPanel.setBackground(Messages.panelColor);
		mainPanel.add(fieldPanel);
		mainPanel.add(Box.createHorizontalStrut(5));
		mainPanel.add(buttonPanel);
		centerPanel.setLayout(new BorderLayout());
		centerPanel.setBackground(Messages.panelColor);
		centerPanel.add(mainPanel, decode(""));
		this.setLayout(layout);
		this.add(centerPanel, decode(""));

	}



	public void setPatientName(String s) {};

	public String getSelectedFileName() {
		return this.selectedFileName;
	};
	public void setFilename(String s) {
		String wave = s;
		// Same rule as the playback panel: when branchFlag is 0, S is appended only if it occurs
		// nowhere in the name.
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
		// Clears the sunk pause button before the dispatcher stops.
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

	void selectAllChanged() {
		boolean b = selectAllBox.isSelected();
		// When branchFlag is 0 the box's meaning is inverted, so a checked box sends setall(false)
		// and an unchecked one sends setall(true).
		if (Messages.branchFlag==0)
			b = !b;
		dispatcher.setall(b);
	}

	/**
	 * Sets the checkbox directly; the resulting ItemEvent can lead back to selectAllChanged.
	 */
	public void setFragment(boolean b) {
		selectAllBox.setSelected(b);
	}

	public void updateVisibility(InterfaceComponentEvent it) {
		if (Messages.branchFlag==0) {
			if (!it.isCommand()) {
				cutButton.setEnabled(it.isIsCutEnable());
				forwardButton.setEnabled(it.isIsForwardEnable());
				insertButton.setEnabled(it.isIsInsertEnable());
				pauseButton.setEnabled(it.isIsPauseEnable());
				playButton.setEnabled(it.isIsPlayEnable());
				recordButton.setEnabled(it.isIsRecordEnable());
				rewindButton.setEnabled(it.isIsRewindEnable());
				stopButton.setEnabled(it.isIsStopEnable());

				// The open button is enabled by the save flag, not by a flag of its own.
				openButton.setEnabled(it.isIsSaveEnable());

				return;
			}
		}

		String command = it.getCommand();
		String param = it.getParam();

		if (command.equals(decode(""))) {

			// An empty delimiter set makes the whole param one token. An empty param makes
			// nextToken throw NoSuchElementException.
			StringTokenizer st = new StringTokenizer(param, "");
			fileField.setText(st.nextToken());
			if (st.hasMoreTokens()){

			}
		}

		if (command.equals(decode(""))) {

		}

		// The command checks are separate if statements, so each is evaluated for every event.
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
			setFilename(param);
		}

		if (command.equals(decode(""))) {
			if (param.equals(decode(""))) {
				pauseButton.setPressed(true);
			} else {
				pauseButton.setPressed(false);

			}
		}

	}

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
			// Same XOR scheme as the other panels but with different key values, so the same input
			// string gives different results in each class.
			switch (i % 5) {
				case 0:
					key = 71;
					break;
				case 1:
					key = 104;
					break;
				case 2:
					key = 52;
					break;
				case 3:
					key = 29;
					break;
				default:
					key = 84;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars);
	}


}
