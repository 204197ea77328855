/*
 * A Swing toolbar of transport buttons (rewind, record, play, pause, stop, forward), edit controls
 * (cut, a select-all check box, insert) and a save button. Each control gets a listener object
 * built with this panel, and the on* methods pass each action to the shared Dispatcher singleton.
 * updateVisibility applies incoming InterfaceComponentEvents: with Messages.branchFlag 0 a
 * non-command event sets which buttons are enabled, while a command event sets the check box, the
 * stored file name or the pause button's pressed state. The selected file name is the only data
 * state kept here; setFilename writes it and onOpen and getFilename read it.
 */
package com.cyveria.interfaceapplet;

import com.cyveria.interfaceapplet.buttons.ForwardButton;
import com.cyveria.interfaceapplet.buttons.InsertButton;
import com.cyveria.interfaceapplet.buttons.PauseButton;
import com.cyveria.interfaceapplet.buttons.PlayButton;
import com.cyveria.interfaceapplet.buttons.RecordButton;
import com.cyveria.interfaceapplet.buttons.RewindButton;
import com.cyveria.interfaceapplet.buttons.StopButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InterfacePanelCyveriaRec extends JPanel implements CommonInterfacePanel{
	BorderLayout layout = new BorderLayout();
	JPanel mainPanel = new JPanel();
	JPanel spacerPanel = new JPanel();
	JPanel toolbarPanel = new JPanel();
	
	/**
	 * buttonSize is declared further down, but it is a static final compile-time constant, so
	 * these initializers already see 24 rather than 0.
	 */
	StopButton stopButton = new StopButton(buttonSize);
	PauseButton pauseButton = new PauseButton(buttonSize);
	RecordButton recordButton = new RecordButton(buttonSize);
	PlayButton playButton = new PlayButton(buttonSize);
	RewindButton rewindButton = new RewindButton(buttonSize);
	ForwardButton forwardButton = new ForwardButton(buttonSize);
	JButton cutButton = new JButton();
	InsertButton insertButton = new InsertButton(buttonSize);
	JCheckBox selectAllBox = new JCheckBox();
	FlowLayout centerFlowLayout = new FlowLayout();
	FlowLayout endFlowLayout = new FlowLayout();
	JLabel leftLabel = new JLabel();
	JLabel rightLabel = new JLabel();
	/**
	 * Starts empty, so getSelectedFileName returns a non-null value until setFilename stores
	 * something else.
	 */
	String selectedFileName = new String();
	JButton saveButton = new JButton();
	private static final int buttonSize = 24;
	Dispatcher dispatcher;
    
    private static final String blankValue1 = "";
    private static final String blankValue2 = "";
    private static final String blankValue3 = "";
    private static final String blankValue4 = "";
    private static final String blankValue5 = "";
    private static final String blankValue6 = "";
    private static final String blankValue7 = "";
    private static final String blankValue8 = "";
    private static final String blankValue9 = "";
    private static final String blankValue10 = "";
    
    
	public InterfacePanelCyveriaRec(){
		try {
            // If this call or buildLayout throws, the exception is only printed and the panel
            // stays partly or wholly unbuilt; dispatcher can then be null, and the on* handlers
            // depend on it.
            dispatcher = Dispatcher.getInstance();
			buildLayout();
			}catch(Exception e) { 
				e.printStackTrace();
			}
	}

	/**
	 * Icon URLs are built by appending to Messages.baseUrl, so a malformed result throws
	 * MalformedURLException, which ends layout at that point and is caught in the constructor.
	 */
	private void buildLayout() throws Exception {

		addKeyListener(new Keys());
		setOpaque(true);
        final String root = Messages.baseUrl.toString()+decode("");

        final ImageIcon tmpIcon11 = new ImageIcon(new URL(root+decode("")));
        final ImageIcon tmpIcon12 = new ImageIcon(new URL(root+decode("")));
        final ImageIcon tmpIcon21 = new ImageIcon(new URL(root+decode("")));
        final ImageIcon tmpIcon22 = new ImageIcon(new URL(root+decode("")));

        saveButton.setIcon(tmpIcon11);
        saveButton.setDisabledIcon(tmpIcon12);
        saveButton.setBackground(Messages.borderColor);
        saveButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
        saveButton.setToolTipText(decode(""));
        saveButton.addActionListener(new RecPanelSaveAction(this));
		stopButton.setToolTipText(decode(""));
        stopButton.addActionListener(new RecPanelStopAction(this));
		pauseButton.setToolTipText(decode(""));
        pauseButton.addActionListener(new RecPanelPauseAction(this));
		pauseButton.setSunkable(true);
		recordButton.setToolTipText(decode(""));
        recordButton.setOpaque(true);
        recordButton.addActionListener(new RecPanelRecordAction(this));
        playButton.setToolTipText(decode(""));
        playButton.addActionListener(new RecPanelPlayAction(this));
        cutButton.setIcon(tmpIcon21);
        cutButton.setDisabledIcon(tmpIcon22);
        cutButton.setBackground(Messages.borderColor);
        cutButton.setToolTipText(decode(""));
        cutButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
        cutButton.addActionListener(new CyveriaRecActionG(this));
        insertButton.setToolTipText(decode(""));
        insertButton.addActionListener(new CyveriaRecActionH(this));
        rewindButton.setToolTipText(decode(""));
		rewindButton.addActionListener(new CyveriaRecActionJ(this));
		forwardButton.setToolTipText(decode(""));
		forwardButton.addActionListener(new CyveriaRecActionI(this));
		selectAllBox.setText("");
        selectAllBox.setToolTipText(decode(""));
        selectAllBox.setBackground(Messages.borderColor);
        selectAllBox.addItemListener(new RecPanelItemListener(this));
        leftLabel.setPreferredSize(new Dimension(buttonSize, buttonSize));
        rightLabel.setPreferredSize(new Dimension(buttonSize, buttonSize));
        // Centered flow with 3-pixel horizontal and 2-pixel vertical gaps between the controls.
        toolbarPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 2));
        toolbarPanel.add(rewindButton);
        toolbarPanel.add(recordButton);
        toolbarPanel.add(playButton);
        toolbarPanel.add(pauseButton);
        toolbarPanel.add(stopButton);
        toolbarPanel.add(forwardButton);

        // A 20-pixel strut separates the transport group from the cut, select-all and insert
        // group.
        toolbarPanel.add(Box.createHorizontalStrut(20));

        toolbarPanel.add(cutButton);
        toolbarPanel.add(selectAllBox);
        toolbarPanel.add(insertButton);

        // A second 20-pixel strut keeps the save button apart from the edit group.
        toolbarPanel.add(Box.createHorizontalStrut(20));

        toolbarPanel.add(saveButton);
        toolbarPanel.setBackground(Messages.borderColor);
        // Preferred, maximum and minimum sizes are all set to 327 by 28, so layouts that honour
        // these sizes keep the toolbar at a fixed size.
        toolbarPanel.setPreferredSize(new Dimension(327, 28));
        toolbarPanel.setMaximumSize(new Dimension(327, 28));
        toolbarPanel.setMinimumSize(new Dimension(327, 28));
		// A strip 5 pixels tall and as wide as the applet, which mainPanel places beside the
		// toolbar.
		spacerPanel.setPreferredSize(new Dimension(Messages.appletWidth, 5));
		            spacerPanel.setSize(new Dimension( Messages.appletWidth, 5));
		            spacerPanel.setBackground(Messages.borderColor);
		            mainPanel.setLayout(new BorderLayout());
		            mainPanel.setBackground(Messages.borderColor);
		            mainPanel.add(toolbarPanel, decode(""));
		            mainPanel.add(spacerPanel, decode(""));
        // Two 5-pixel struts pad mainPanel at the positions given by their constraints.
        mainPanel.add(Box.createHorizontalStrut(5),decode(""));
        mainPanel.add(Box.createHorizontalStrut(5),decode(""));
        setBackground(Messages.borderColor);
        setLayout(new BorderLayout());
        add(mainPanel, decode(""));
		}
	
	public String getSelectedFileName() {
     return selectedFileName;
   }


	public void setPatientName(final String patientName) {

	}

	/**
	 * With branchFlag 0 the extension is added only when it appears nowhere in the name, because
	 * indexOf searches the whole string. If the extension is E, "note" becomes "noteE", but a name
	 * that contains E in the middle is kept as it is. In this branch a null name throws at
	 * indexOf; in any other branch the value is stored unchanged, null included.
	 */
	public void setFilename(final String selectedFileName) {
     String value = selectedFileName;
    if (Messages.branchFlag==0) {
        if (value.indexOf(com.cyveria.voice.rpapplet.Messages.getInstance().fileExtension)<0) {
            value = selectedFileName + com.cyveria.voice.rpapplet.Messages.getInstance().fileExtension;
        }
    }
    this.selectedFileName = value;
   }

	void onPlay(ActionEvent e) {
            dispatcher.play();
        }
		void onRecord(ActionEvent e) {
            dispatcher.record();
        }
		void onPause(ActionEvent e) {
            dispatcher.pause();
        }
		void onStop(ActionEvent e) {
            // Releases the pause toggle before stopping, so the button does not stay shown as
            // pressed after playback or recording ends.
            pauseButton.releaseButton();
            dispatcher.stop();
        }
    void onOpen(ActionEvent e) {
            dispatcher.open(getSelectedFileName());
        }
    void onSave(ActionEvent e) {
            dispatcher.save();
        }
    void onCut(ActionEvent e) {
            dispatcher.cut();
        }
    void onInsert(ActionEvent e) {
            dispatcher.insert();
        }
    void onForward(ActionEvent e) {
            dispatcher.forward();
        }
    void onRewind(ActionEvent e) {
            dispatcher.rewind();
        }
    /**
     * With branchFlag 0 the check box state is inverted before it is sent, so a checked box calls
     * setall(false); in other branches the state is passed as it is.
     */
    void applySelectAll() {
        boolean f = selectAllBox.isSelected();
        if (Messages.branchFlag==0) {
            f = !f;
        }
        dispatcher.setall(f);
      }
	/**
	 * setSelected fires the check box's item listeners when the state actually changes.
	 */
	public void setFragment(final boolean fragment) {
        selectAllBox.setSelected(fragment);
    }

    /**
     * With branchFlag 0 a non-command event only copies the nine enable flags onto the buttons and
     * returns. Every other event goes to the command handling below.
     */
    public void updateVisibility(final InterfaceComponentEvent event) {
        if (Messages.branchFlag==0) {
            if (!event.isCommand()) {
                cutButton.setEnabled(event.isIsCutEnable());
		            forwardButton.setEnabled(event.isIsForwardEnable());
		            insertButton.setEnabled(event.isIsInsertEnable());
		            pauseButton.setEnabled(event.isIsPauseEnable());
		            playButton.setEnabled(event.isIsPlayEnable());
		            recordButton.setEnabled(event.isIsRecordEnable());
		            rewindButton.setEnabled(event.isIsRewindEnable());
		            stopButton.setEnabled(event.isIsStopEnable());
                    saveButton.setEnabled(event.isIsSaveEnable());
                    return;
            }
        }

        // In the branchFlag 0 case the three command checks are separate ifs rather than else-ifs,
        // so one event is tested against all of them.
        String s1 = event.getCommand();
        String val = event.getParam();
         if (Messages.branchFlag==0) {
            if (s1.equals(decode(""))) {
                // update checkbox
                if (val.equals(decode(""))) {
                    setFragment(true);
                } else {
                    setFragment(false);
                }
           }
            if (s1.equals(decode(""))) {
                setFilename(val);
            }
           if (s1.equals(decode(""))) {
               if (val.equals(decode(""))) {
                     pauseButton.setPressed(true);
               }
               else {
                     pauseButton.setPressed(false);
               }
           }
        } else {
            // In other branches the param is ignored: the pause button is pressed only for this
            // one command and released for any other command.
            if (s1.equals(decode(""))) {
                pauseButton.setPressed(true);
            }
            else pauseButton.setPressed(false);
        }
    }

	/**
	 * Returns the panel itself, so callers can add it to a container as a plain Component.
	 */
	public Component getPanel() {
        return this;
	}

	/**
	 * Returns the same field as getSelectedFileName.
	 */
	public String getFilename() {
        return this.selectedFileName;
	}

	// Decodes an obfuscated string constant by XOR with a repeating five-value key.
	private static String decode(final String s) {
		// The key cycles every five characters; index 7, for example, uses 7 % 5 = 2, so key 82.
		// Because XOR is its own inverse, applying the method twice gives back the input, and the
		// length never changes.
		final char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 116;
					break;
				case 1:
					key = 94;
					break;
				case 2:
					key = 82;
					break;
				case 3:
					key = 100;
					break;
				default:
					key = 8;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}

}
