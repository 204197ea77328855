/*
 * Builds a Swing control panel for a voice recorder. It holds transport buttons, cut and insert
 * buttons, a fragment check box, a save button and two read-only fields for start and end
 * positions. Each listener is built with a reference to this panel, and the on* methods forward to
 * the Dispatcher singleton fetched in the constructor. updateVisibility applies incoming events:
 * it either switches button enablement or routes a command and param to the fields, check box,
 * filename or pause state. Messages.stateFlag chooses between two behaviours in setFilename,
 * applyFragmentToAll and updateVisibility.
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

public class InterfacePanelPedroRec
    extends JPanel implements CommonInterfacePanel {
  BorderLayout mainLayout = new BorderLayout();
  JPanel controlsPanel = new JPanel();
  JPanel wrapperPanel = new JPanel();
  JPanel fieldsPanel = new JPanel();

  JPanel buttonsPanel = new JPanel();

  JLabel startLabel = new JLabel();
  JLabel endLabel = new JLabel();

  StopButton stopButton = new StopButton(20);
  PauseButton pauseButton = new PauseButton(20);
  RecordButton recordButton = new RecordButton(20);
  PlayButton playButton = new PlayButton(20);
  RewindButton rewindButton = new RewindButton(20);
  ForwardButton forwardButton = new ForwardButton(20);
  CutButton cutButton = new CutButton(20);
  InsertButton insertButton = new InsertButton(20);
  JCheckBox fragmentCheckBox = new JCheckBox();
  JTextField startField = new JTextField();
  JTextField endField = new JTextField();
  FlowLayout flowLayout = new FlowLayout();
  FlowLayout spareFlowLayout = new FlowLayout();
  JLabel spacerLabel = new JLabel();

  /**
   * Starts non-null, so getSelectedFileName, getFilename and onOpen never see null before
   * setFilename runs.
   */
  String filename = new String();

  JButton saveButton = new JButton();
  /**
   * These encoded constants are decoded by decryptString at the point of use and are never read
   * directly.
   */
  private static final String iconClassName = "";
private static final String iconPath = "";
  Dispatcher dispatcher;
  private static final String disabledIconClassName = "";
private static final String disabledIconPath = "";
private static final String saveToolTip = "";
private static final String stopToolTip = "";
private static final String pauseToolTip = "";
private static final String recordToolTip = "";
private static final String playToolTip = "";
private static final String cutToolTip = "";
  /**
   * Shared across instances and filled on first icon lookup, so the class named by iconClassName
   * is loaded only once.
   */
  static Class resourceClass;

  /**
   * The dispatcher is taken before initComponents. An Exception thrown during setup is printed and
   * construction continues, so the panel may be only partly built.
   */
  public InterfacePanelPedroRec() {
    try {
      dispatcher = Dispatcher.getInstance();
      initComponents();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  private void initComponents() throws Exception {
    addKeyListener(new Keys());
    setOpaque(true);
    // The ternary loads and caches resourceClass only while it is null. The lookup below then
    // reuses it, so the class named by disabledIconClassName is not loaded once the cache is set.
    ImageIcon icon = new ImageIcon( (resourceClass == null ?
                                     (resourceClass = getClass(decryptString(iconClassName)
        )) :
                                     resourceClass).getResource(
        decryptString(iconPath)));
    ImageIcon icon1 = new ImageIcon( (resourceClass == null ?
                                      (resourceClass = getClass(decryptString(
        disabledIconClassName))) :
                                      resourceClass).getResource(
        decryptString(disabledIconPath)));
    saveButton.setIcon(icon);
    saveButton.setDisabledIcon(icon1);
    saveButton.setPreferredSize(new Dimension(20, 20));
    saveButton.setToolTipText(decryptString(saveToolTip));
    saveButton.addActionListener(new PedroRecSaveListener(this));
    stopButton.setToolTipText(decryptString(stopToolTip));
    stopButton.addActionListener(new PedroRecStopListener(this));
    pauseButton.setToolTipText(decryptString(pauseToolTip));
    pauseButton.addActionListener(new PedroRecPauseListener(this));
    pauseButton.setSunkable(true);
    recordButton.setToolTipText(decryptString(recordToolTip));
    recordButton.setOpaque(true);
    recordButton.addActionListener(new PedroRecRecordListener(this));
    playButton.setToolTipText(decryptString(playToolTip));
    playButton.addActionListener(new PedroRecPlayListener(this));
    cutButton.setToolTipText(decryptString(cutToolTip));
    cutButton.addActionListener(new PedroRecCutListener(this));
    insertButton.setToolTipText(decryptString(""));
    insertButton.addActionListener(new PedroRecInsertListener(this));
    rewindButton.setToolTipText(decryptString(""));
    rewindButton.addActionListener(new PedroRecRewindListener(this));
    forwardButton.setToolTipText(decryptString(""));
    forwardButton.addActionListener(new PedroRecForwardListener(this));
    fragmentCheckBox.setText("");
    fragmentCheckBox.setToolTipText(decryptString(""));
    fragmentCheckBox.setBackground(Messages.borderColor);
    fragmentCheckBox.addItemListener(new PedroRecItemListener(this));
    // Matches the 20 passed to every button constructor; fieldWidth is 40, two button widths.
    int buttonSize = 20;
    int fieldWidth = buttonSize * 2;
    startLabel.setText(decryptString(""));
    startLabel.setFont(new Font(decryptString(""),
                                0, 14));
    startLabel.setSize(new Dimension(fieldWidth, buttonSize));
    endLabel.setFont(new Font(decryptString(""),
                              0, 14));
    endLabel.setText(decryptString(""));
    endLabel.setSize(new Dimension(fieldWidth, buttonSize));
    startField.setHorizontalAlignment(SwingConstants.RIGHT);
    // The fields are read-only but stay enabled, so their text keeps normal colours; only
    // updateVisibility changes it.
    startField.setEditable(false);
    startField.setEnabled(true);
    startField.setFont(new Font(decryptString(""),
                                0, 14));
    startField.setBackground(Color.white);
    startField.setSize(new Dimension(fieldWidth, buttonSize));
    startField.setColumns(4);
    startField.setDisabledTextColor(Color.black);
    startField.setText("");
    startField.setBorder(new LineBorder(Color.black, 1));
    endField.setHorizontalAlignment(SwingConstants.RIGHT);
    endField.setEditable(false);
    endField.setEnabled(true);
    endField.setFont(new Font(decryptString(""),
                              0, 14));
    endField.setBackground(Color.white);
    endField.setSize(new Dimension(fieldWidth, buttonSize));
    endField.setColumns(4);
    endField.setDisabledTextColor(Color.black);
    endField.setText("");
    endField.setBorder(new LineBorder(Color.black, 1));
    spacerLabel.setPreferredSize(new Dimension(buttonSize, buttonSize));
    fieldsPanel.setBackground(Messages.borderColor);
    // Two rows of label and field: start above, end below.
    fieldsPanel.setLayout(new GridLayout(2, 2, 2, 1));
    fieldsPanel.add(startLabel);
    fieldsPanel.add(startField);
    fieldsPanel.add(endLabel);
    fieldsPanel.add(endField);
    int hgap = 2;
    int vgap = 1;
    // Two rows of six cells give 12 slots for 11 components. The top row holds the six transport
    // buttons. The bottom row holds the spacer, cut, insert, check box and save, and its last cell
    // stays empty.
    buttonsPanel.setLayout(new GridLayout(2, 6, 2, 1));
    buttonsPanel.add(rewindButton);
    buttonsPanel.add(recordButton);
    buttonsPanel.add(playButton);
    buttonsPanel.add(pauseButton);
    buttonsPanel.add(stopButton);
    buttonsPanel.add(forwardButton);
    buttonsPanel.add(spacerLabel);
    buttonsPanel.add(cutButton);
    buttonsPanel.add(insertButton);
    buttonsPanel.add(fragmentCheckBox);
    buttonsPanel.add(saveButton);
    buttonsPanel.setBackground(Messages.borderColor);
    // Preferred, maximum and minimum are set to the same 134 by 43 pixels (6*20+14, 2*20+3), so
    // the button grid keeps one size.
    buttonsPanel.setPreferredSize(new Dimension( (buttonSize * 6) + 14, (buttonSize * 2) + 3));
    buttonsPanel.setMaximumSize(new Dimension( (buttonSize * 6) + 14, (buttonSize * 2) + 3));
    buttonsPanel.setMinimumSize(new Dimension( (buttonSize * 6) + 14, (buttonSize * 2) + 3));
    controlsPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    controlsPanel.setBackground(Messages.borderColor);
    controlsPanel.add(fieldsPanel);
    // A 5-pixel gap separates the position fields from the button grid.
    controlsPanel.add(Box.createHorizontalStrut(5));
    controlsPanel.add(buttonsPanel);
    wrapperPanel.setLayout(new BorderLayout());
    wrapperPanel.setBackground(Messages.borderColor);
    // The BorderLayout constraint is a decoded string and is resolved only at run time.
    wrapperPanel.add(controlsPanel, decryptString(""));
    setLayout(mainLayout);
    add(wrapperPanel, decryptString(""));
  }

  /**
   * Kept empty to satisfy CommonInterfacePanel; this panel shows no patient name.
   */
  public void setPatientName(String s) {}

  public String getSelectedFileName() {
    return filename;
  }

  /**
   * In stateFlag 0 the extension is appended unless it occurs anywhere in the name: "note" becomes
   * "note" plus the extension, and a name already holding it stays as is. A null name throws
   * NullPointerException in that mode.
   */
  public void setFilename(String name) {
    if (Messages.stateFlag == 0) {
      if (name.indexOf(com.cyveria.voice.rpapplet.Messages.getInstance().fileExtension) < 0) {
        name = name + com.cyveria.voice.rpapplet.Messages.getInstance().fileExtension;
      }
    }
    filename = name;
  }

  void onPlay(ActionEvent event) {
    dispatcher.play();
  }

  void onRecord(ActionEvent event) {
    dispatcher.record();
  }

  void onPause(ActionEvent event) {
    dispatcher.pause();
  }

  /**
   * Releases the pause button before stopping, so it does not stay pressed after playback or
   * recording ends.
   */
  void onStop(ActionEvent event) {
    pauseButton.releaseButton();
    dispatcher.stop();
  }

  /**
   * Opens whatever filename was last set, possibly with the extension added by setFilename.
   */
  void onOpen(ActionEvent event) {
    dispatcher.open(getSelectedFileName());
  }

  void onSave(ActionEvent event) {
    dispatcher.save();
  }

  void onCut(ActionEvent event) {
    dispatcher.cut();
  }

  void onInsert(ActionEvent event) {
    dispatcher.insert();
  }

  void onForward(ActionEvent event) {
    dispatcher.forward();
  }

  void onRewind(ActionEvent event) {
    dispatcher.rewind();
  }

  /**
   * In stateFlag 0 the check box value is inverted before it reaches dispatcher.setall: a checked
   * box sends false, an unchecked one sends true.
   */
  void applyFragmentToAll() {
    boolean selected = fragmentCheckBox.isSelected();
    if (Messages.stateFlag == 0) {
      selected = !selected;
    }
    dispatcher.setall(selected);
  }

  /**
   * setSelected fires an ItemEvent when the state changes, so the registered PedroRecItemListener
   * also runs on these calls.
   */
  public void setFragment(boolean selected) {
    fragmentCheckBox.setSelected(selected);
  }

  /**
   * In stateFlag 0 a non-command event only sets the enabled state of the nine buttons and
   * returns. The check box and fields are left as they are. Command events go on to the command
   * checks. In any other state, only the pause state is updated.
   */
  public void updateVisibility(InterfaceComponentEvent event) {
    InterfaceComponentEvent currentEvent = event;
    if (Messages.stateFlag == 0) {
      if (event.isCommand()) {
        currentEvent = event;
      }
      else {
        cutButton.setEnabled(currentEvent.isIsCutEnable());
        forwardButton.setEnabled(currentEvent.isIsForwardEnable());
        insertButton.setEnabled(currentEvent.isIsInsertEnable());
        pauseButton.setEnabled(currentEvent.isIsPauseEnable());
        playButton.setEnabled(currentEvent.isIsPlayEnable());
        recordButton.setEnabled(currentEvent.isIsRecordEnable());
        rewindButton.setEnabled(currentEvent.isIsRewindEnable());
        stopButton.setEnabled(currentEvent.isIsStopEnable());
        saveButton.setEnabled(currentEvent.isIsSaveEnable());
        return;
      }
    }
    String command = currentEvent.getCommand();
    String param = currentEvent.getParam();
    if (Messages.stateFlag != 0) {
      // Only the first command is checked: it presses the pause button, any other releases it
      if (command.equals(decryptString(""))) {
        pauseButton.setPressed(true);
      }
      else pauseButton.setPressed(false);
      return;
    }
    // These are separate ifs, not else-if, so every branch whose decoded command matches runs for
    // the same event.
    if (command.equals(decryptString(""))) {
      // Only the first token of param goes into the start field. A param with no tokens leaves the
      // old text in place.
      StringTokenizer tokenizer = new StringTokenizer(param, "");
      if (tokenizer.hasMoreTokens()) {
        String token = tokenizer.nextToken();
        startField.setText(token);
      }
    }
    if (command.equals(decryptString(""))) {
      // The end field takes the whole param, without tokenizing.
      endField.setText(param);
    }
    // A param equal to the decoded literal selects the check box; any other value clears it.
    if (command.equals(decryptString(""))) {
      if (param.equals(decryptString(""))) {
        setFragment(true);
      }
      else {
      setFragment(false);
      }
    }
    // Goes through setFilename, so the extension rule applies here too.
    if (command.equals(decryptString(""))) {
      setFilename(param);
    }
    // A matching param presses the pause button; any other param releases it.
    if (command.equals(decryptString(""))) {
    if (param.equals(decryptString(""))) {
      pauseButton.setPressed(true);
      return;
    }
     pauseButton.setPressed(false);
  }
}

  /**
   * The panel itself is the component that callers embed.
   */
  public Component getPanel() {
    return this;
  }

  public String getFilename() {
    return filename;
  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an Error, which the constructor's
   * catch of Exception does not stop.
   */
  private static Class getClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // XOR-decodes an encoded string literal
  private static String decryptString(String s) {
   // Empty input is returned unchanged. Otherwise, state alternates between a bounds-check pass
   // (nonzero) and a decode pass, where it briefly holds the key picked by position. Each
   // character is XORed exactly once, and applying the same routine again restores the input.
   if (s.length() == 0) return s;
   char chars[] = s.toCharArray();
   int length = chars.length;
   int pos = 0;
   // For one character, state starts at 0 and the first pass decodes at once. Longer input starts
   // with a bounds check.
   int state = length <= 1 ? 0 : 1;
   do {
     if (state != 0) {
       if (pos >= length) {
         break;
       }
       state = 0;
     } else {
        char c = chars[pos];
        // Keys repeat every five positions, so positions 0, 5 and 10 share a key.
        switch (pos % 5) {
           case 0:
            state = 126;
            break;

         case 1:
            state = 55;
            break;

         case 2:
            state = 24;
            break;

         case 3:
            state = 123;
            break;

         default:
            state = 95;
            break;
         }
         chars[pos] = (char)(c ^ state);
         pos++;
         // length is nonzero here after the early return, so state always becomes 1 and the next
         // pass checks bounds.
         state = length != 0 ? 1 : 0;
      }
   } while (true);
   return new String(chars);
 }
}
