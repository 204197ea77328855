/*
 * Builds the recording control bar. It has rewind, record, play, pause, stop and forward buttons,
 * then cut, a select-all checkbox and insert, then save, in one fixed-size row. The save and cut
 * icons load from URLs built on Messages.baseUrl. Each control's listener object leads to an onX
 * method or to applySelectAll, and these forward to the shared Dispatcher. updateVisibility either
 * applies enable flags to nine controls or handles fragment, file-name and pause commands,
 * depending on Messages.stateFlag.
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
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InterfacePanelCyveriaRec extends JPanel implements CommonInterfacePanel
{
  BorderLayout layout = new BorderLayout();
  JPanel mainPanel = new JPanel();
  JPanel spacerPanel = new JPanel();
  JPanel controlsPanel = new JPanel();
  StopButton stopButton = new StopButton(buttonSize);
  PauseButton pauseButton = new PauseButton(buttonSize);
  RecordButton recordButton = new RecordButton(buttonSize);
  PlayButton playButton = new PlayButton(buttonSize);
  RewindButton rewindButton = new RewindButton(buttonSize);
  ForwardButton forwardButton = new ForwardButton(buttonSize);
  JButton cutButton = new JButton();
  InsertButton insertButton = new InsertButton(buttonSize);
  JCheckBox selectAllCheckBox = new JCheckBox();
  FlowLayout controlsLayout = new FlowLayout();
  FlowLayout unusedLayout = new FlowLayout();

  JLabel unusedLabel1 = new JLabel();
  JLabel unusedLabel2 = new JLabel();
  /**
   * Changed only by setFilename and returned by getSelectedFileName and getFilename.
   */
  String fileName = new String();
  JButton saveButton = new JButton();
  private final static int buttonSize = 24;
  Dispatcher dispatcher;



  /**
   * An exception in initComponents, such as a malformed icon URL, is printed, and the controls
   * after the failing step stay unconfigured.
   */
  public InterfacePanelCyveriaRec()
  {
    try
    {
      dispatcher = Dispatcher.getInstance();
      initComponents();
    }
    catch(Exception excp)
    {
      excp.printStackTrace();
    }
  }



  private void initComponents() throws Exception
  {
    addKeyListener(new Keys());
    setOpaque(true);

    // All icon URLs share this root. new URL throws MalformedURLException for a bad base, and that
    // exception reaches the constructor's catch block.
    String rootp = Messages.baseUrl.toString() + decryptString("");

    ImageIcon disksaveIcon = new ImageIcon(new URL(rootp + decryptString("")));
    ImageIcon disksaveIconDis = new ImageIcon(new URL(rootp + decryptString("")));
    ImageIcon cutIcon = new ImageIcon(new URL(rootp + decryptString("")));
    ImageIcon cutIconDis = new ImageIcon(new URL(rootp + decryptString("")));

    // Save and cut are plain JButtons, so their icons, background and square size are set here by
    // hand, unlike the button classes that take buttonSize.
    saveButton.setIcon(disksaveIcon);
    saveButton.setDisabledIcon(disksaveIconDis);
    saveButton.setBackground(Messages.borderColor);
    saveButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
    saveButton.setToolTipText(decryptString(""));
    saveButton.addActionListener(new CyveriaRecSaveListener(this));

    stopButton.setToolTipText(decryptString(""));
    stopButton.addActionListener(new CyveriaRecStopListener(this));

    pauseButton.setToolTipText(decryptString(""));
    pauseButton.addActionListener(new CyveriaRecPauseListener(this));
    pauseButton.setSunkable(true);

    recordButton.setToolTipText(decryptString(""));
    recordButton.setOpaque(true);
    recordButton.addActionListener(new CyveriaRecRecordListener(this));

    playButton.setToolTipText(decryptString(""));
    playButton.addActionListener(new CyveriaRecPlayListener(this));

    cutButton.setIcon(cutIcon);
    cutButton.setDisabledIcon(cutIconDis);
    cutButton.setBackground(Messages.borderColor);
    cutButton.setToolTipText(decryptString(""));
    cutButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
    cutButton.addActionListener(new CyveriaRecCutListener(this));

    insertButton.setToolTipText(decryptString(""));
    insertButton.addActionListener(new CyveriaRecInsertListener(this));

    rewindButton.setToolTipText(decryptString(""));
    rewindButton.addActionListener(new CyveriaRecRewindListener(this));

    forwardButton.setToolTipText(decryptString(""));
    forwardButton.addActionListener(new CyveriaRecForwardListener(this));

    // With no text, only the box itself is drawn; its changes reach CyveriaRecItemListener.
    selectAllCheckBox.setText("");
    selectAllCheckBox.setToolTipText(decryptString(""));
    selectAllCheckBox.setBackground(Messages.borderColor);
    selectAllCheckBox.addItemListener(new CyveriaRecItemListener(this));
    
    unusedLabel1.setPreferredSize(new Dimension(buttonSize, buttonSize));
    unusedLabel2.setPreferredSize(new Dimension(buttonSize, buttonSize));

    int hGap = 3;
    int vGap = 2;
    // Gaps of 3 pixels across and 2 pixels down keep the row compact.
    controlsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, hGap, vGap));
    controlsPanel.add(rewindButton);
    controlsPanel.add(recordButton);
    controlsPanel.add(playButton);
    controlsPanel.add(pauseButton);
    controlsPanel.add(stopButton);
    controlsPanel.add(forwardButton);
    controlsPanel.add(Box.createHorizontalStrut(20));
    controlsPanel.add(cutButton);
    controlsPanel.add(selectAllCheckBox);
    controlsPanel.add(insertButton);
    controlsPanel.add(Box.createHorizontalStrut(20));
    controlsPanel.add(saveButton);
    controlsPanel.setBackground(Messages.borderColor);
    // Preferred, maximum and minimum sizes are all 327x28. FlowLayout moves any component that
    // does not fit onto a further row, and 28 pixels leaves no room for one, so added controls
    // need a wider size.
    controlsPanel.setPreferredSize(new Dimension(327, 28));
    controlsPanel.setMaximumSize(new Dimension(327, 28));
    controlsPanel.setMinimumSize(new Dimension(327, 28));

    //spacers
    spacerPanel.setPreferredSize(new Dimension(Messages.frameWidth, 5));
    // A 5-pixel strip across the frame width; BorderLayout uses the preferred height.
    spacerPanel.setSize(new Dimension(Messages.frameWidth, 5));
    spacerPanel.setBackground(Messages.borderColor);

    mainPanel.setLayout(new BorderLayout());
    mainPanel.setBackground(Messages.borderColor);
    // The region for each child comes from its decrypted constraint string.
    mainPanel.add(controlsPanel, decryptString(""));
    mainPanel.add(spacerPanel, decryptString(""));
    mainPanel.add(Box.createHorizontalStrut(5), decryptString(""));
    mainPanel.add(Box.createHorizontalStrut(5), decryptString(""));

    setBackground(Messages.borderColor);
    setLayout(new BorderLayout());
    add(mainPanel, decryptString(""));
  }

  public void setPatientName(String newPatient)
  {
   
  }

  public String getSelectedFileName()
  {
    return fileName;
  }

  void onPlay(ActionEvent ae)
  {
    dispatcher.play();
  }

  /**
   * In mode 0 the extension is appended unless it already occurs anywhere in the name; in other
   * modes the name is stored as given. A null name throws in mode 0.
   */
  public void setFilename(String str)
  {
    String newString;
    if (Messages.stateFlag != 0) { newString = str; }
    else
    {
      newString = str;
      if(newString.indexOf(com.cyveria.voice.rpapplet.Messages.getInstance().fileExtension)<0) newString = newString + com.cyveria.voice.rpapplet.Messages.getInstance().fileExtension;
    }
    fileName = newString;
  }

  void onRecord(ActionEvent ae)
  {
    dispatcher.record();
  }

  void onPause(ActionEvent ae)
  {
    dispatcher.pause();
  }

  void onStop(ActionEvent ae)
  {
    // The pause button is released first so it does not stay pressed after the stop.
    pauseButton.releaseButton();
    dispatcher.stop();
  }

  void onOpen(ActionEvent ae)
  {
    dispatcher.open(getSelectedFileName());
  }

  void onSave(ActionEvent ae)
  {
    dispatcher.save();
  }


  void onCut(ActionEvent ae)
  {
    dispatcher.cut();
  }

  void onInsert(ActionEvent ae)
  {
    dispatcher.insert();
  }

  void onForward(ActionEvent ae)
  {
    dispatcher.forward();
  }

  void onRewind(ActionEvent ae)
  {
    dispatcher.rewind();
  }

  /**
   * In mode 0 the checkbox state is inverted before it is sent: a ticked box sends false and an
   * empty box sends true. Other modes send the state unchanged.
   */
  void applySelectAll()
  {
    boolean state = selectAllCheckBox.isSelected();
    if (Messages.stateFlag == 0) state = !state;

    dispatcher.setall(state);
  }

  /**
   * setSelected fires an ItemEvent to the registered listener only when the state actually
   * changes, so a call from updateVisibility also notifies it.
   */
  public void setFragment(boolean setOn)
  {
    selectAllCheckBox.setSelected(setOn);
  }

  /**
   * Enable flags cover nine controls; the select-all checkbox is not among them.
   */
  public void updateVisibility(InterfaceComponentEvent ce)
  {
    int mode = Messages.stateFlag;
    if((mode == 0) && !ce.isCommand())
    {
      cutButton.setEnabled(ce.isIsCutEnable());
      forwardButton.setEnabled(ce.isIsForwardEnable());
      insertButton.setEnabled(ce.isIsInsertEnable());
      pauseButton.setEnabled(ce.isIsPauseEnable());
      playButton.setEnabled(ce.isIsPlayEnable());
      recordButton.setEnabled(ce.isIsRecordEnable());
      rewindButton.setEnabled(ce.isIsRewindEnable());
      stopButton.setEnabled(ce.isIsStopEnable());
      saveButton.setEnabled(ce.isIsSaveEnable());
      return;
    }
    // From here on, the event is a command, or the mode is not 0.
    String cmd = ce.getCommand();
    String value = ce.getParam();
    if(mode != 0)
    {
      // in any other mode only the pause button state is set
      if(cmd.equals(decryptString(""))) pauseButton.setPressed(true);
      else pauseButton.setPressed(false);
      return;
    }
    if(cmd.equals(decryptString("")))
    {
      // A matching parameter ticks the select-all box, and any other value clears it.
      if(value.equals(decryptString("")))
      setFragment(true);
      else
        setFragment(false);
    }
    if(cmd.equals(decryptString(""))) setFilename(value);

    // Only the pause command passes this point; its parameter sets the pause button's pressed
    // state.
    if(!cmd.equals(decryptString(""))) return;
    if(value.equals(decryptString(""))) pauseButton.setPressed(true);
    else 
      pauseButton.setPressed(false);
  }

  /**
   * Returns this panel for CommonInterfacePanel callers to embed.
   */
  public Component getPanel()
  {
    return (Component)this;
  }

  public String getFilename()
  {

    return fileName;
  }

  // XOR each character with a repeating five-value key
  private static String decryptString(String s)
  {
              char[] c = s.toCharArray();
              for(int i = 0; i < c.length; i++)
              switch(i % 5) {
              case 0: // '\0'
              c[i] ^= '\004';
              break;

              case 1: // '\001'
              c[i] ^= '\030';
              break;

              case 2: // '\002'
              c[i] ^= 'W';
              break;

              case 3: // '\003'
              c[i] ^= '=';
              break;

              default:
              c[i] ^= 'A';
              break;
              }

              return new String(c);
  }

}
