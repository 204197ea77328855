/*
 * Builds the playback control bar: a 2x2 display of current and total values, rewind, play, pause,
 * stop and forward buttons, and a speed slider, framed by light and dark edge lines. Button and
 * slider events reach this panel through listener objects that each hold a reference to it. The on
 * handlers pass each action to the Dispatcher fetched in the constructor. updateVisibility is the
 * inbound path: command events update the text fields, the pause state and the selected file name,
 * while status-list events enable or disable the five buttons. onOpen reads the name stored by
 * setFilename.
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
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;

/**
 * Interface which contains the play buttons
 *
 */
public class InterfacePanelPedroPlay extends JPanel implements CommonInterfacePanel
{
  BorderLayout mainLayout = new BorderLayout();
  JPanel innerPanel = new JPanel();
  JPanel outerPanel = new JPanel();
  JPanel displayPanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  JLabel currentLabel = new JLabel();
  JLabel totalLabel = new JLabel();
  StopButton stopButton = new StopButton(20);
  PauseButton pauseButton = new PauseButton(20);
  PlayButton playButton = new PlayButton(20);
  RewindButton rewindButton = new RewindButton(20);
  ForwardButton forwardButton = new ForwardButton(20);
  JTextField currentField = new JTextField();
  JTextField totalField = new JTextField();
  FlowLayout flowLayout = new FlowLayout();
  FlowLayout alternateFlowLayout = new FlowLayout();
  String selectedFileName = new String();
  /**
   * Assigned in the constructor; stays null if Dispatcher.getInstance throws, and every transport
   * handler depends on it.
   */
  Dispatcher dispatcher;
  BorderLayout contentLayout = new BorderLayout();
  JPanel auxPanel = new JPanel();
  JPanel extraPanel = new JPanel();
  JLabel maxLabel = new JLabel(decode(""));
  JLabel midLabel = new JLabel(decode(""));
  JLabel minLabel = new JLabel(decode(""));
  /**
   * Positions run 0 to 100; onSpeedChanged turns the position into the dispatcher speed.
   */
  JSlider speedSlider = new JSlider();

  public InterfacePanelPedroPlay()
  {
    // Any failure while building is printed and swallowed, leaving a partly built panel instead of
    // an exception from the constructor.
    try
    {
      dispatcher = Dispatcher.getInstance();
      initComponents();
    }
    catch(Exception ex) { ex.printStackTrace(); }
  }

  private void initComponents() throws Exception
  {
    addKeyListener(new Keys());
    setOpaque(true);

    String stringBuffer = Messages.baseUrl.toString() + decode("");
    new ImageIcon(new URL(stringBuffer + decode("")));
    stopButton.setToolTipText(decode(""));
    // Each control gets its own listener object bound to this panel.
    stopButton.addActionListener(new PedroPlayStopAction(this));
    pauseButton.setToolTipText(decode(""));
    pauseButton.addActionListener(new PedroPlayPauseAction(this));
    // Pause can stay pressed; onStop and updateVisibility are where its pressed state is released
    // or set.
    pauseButton.setSunkable(true);
    playButton.setToolTipText(decode(""));
    playButton.addActionListener(new PedroPlayPlayAction(this));
    rewindButton.setToolTipText(decode(""));
    rewindButton.addActionListener(new PedroPlayRewindAction(this));
    forwardButton.setToolTipText(decode(""));
    forwardButton.addActionListener(new PedroPlayForwardAction(this));
    speedSlider.setPreferredSize(new Dimension(130, 40));
    speedSlider.setMinimum(0);
    speedSlider.setMaximum(100);
    // Maps slider values 0, 50 and 100 to the three labels; major ticks fall every 20 and minor
    // ticks every 10.
    Hashtable speedLabels = new Hashtable();
    speedLabels.put(new Integer(0), minLabel);
    speedLabels.put(new Integer(50), midLabel);
    speedLabels.put(new Integer(100), maxLabel);
    speedSlider.setLabelTable(speedLabels);
    speedSlider.setPaintLabels(true);
    speedSlider.setPaintTicks(true);
    speedSlider.setMajorTickSpacing(20);
    speedSlider.setMinorTickSpacing(10);
    speedSlider.setBackground(Messages.borderColor);
    speedSlider.addChangeListener(new PedroPlayChangeListener(this));
    speedSlider.setToolTipText(decode(""));
    int h = 20;
    int w = 40;
    currentLabel.setText(decode(""));
    currentLabel.setFont(new Font(decode(""), 0, 14));
    currentLabel.setSize(new Dimension(w, 20));
    totalLabel.setFont(new Font(decode(""), 0, 14));
    totalLabel.setText(decode(""));
    totalLabel.setSize(new Dimension(w, 20));
    // Both fields are read-only and right-aligned but stay enabled, so they draw black text on
    // white with a one-pixel border.
    currentField.setHorizontalAlignment(4);
    currentField.setEditable(false);
    currentField.setEnabled(true);
    currentField.setFont(new Font(decode(""), 0, 14));
    currentField.setBackground(Color.WHITE);
    currentField.setSize(new Dimension(w, 20));
    currentField.setColumns(4);
    currentField.setDisabledTextColor(Color.black);
    currentField.setText("");
    currentField.setBorder(new LineBorder(Color.BLACK, 1));
    totalField.setHorizontalAlignment(4);
    totalField.setEditable(false);
    totalField.setEnabled(true);
    totalField.setFont(new Font(decode(""), 0, 14));
    totalField.setBackground(Color.WHITE);
    totalField.setSize(new Dimension(w, 20));
    totalField.setColumns(4);
    totalField.setDisabledTextColor(Color.black);
    totalField.setText("");
    totalField.setBorder(new LineBorder(Color.BLACK, 1));
    int hgap = 2;
    int vgap = 1;
    displayPanel.setBackground(Messages.borderColor);
    // Two rows by two columns, filled row by row: current label and field, then total label and
    // field, with 2-pixel horizontal and 1-pixel vertical gaps.
    displayPanel.setLayout(new GridLayout(2, 2, 2, 1));
    displayPanel.add(currentLabel);
    displayPanel.add(currentField);
    displayPanel.add(totalLabel);
    displayPanel.add(totalField);
    // On-screen order is rewind, play, pause, stop, forward.
    buttonPanel.setLayout(new FlowLayout(1));
    buttonPanel.add(rewindButton);
    buttonPanel.add(playButton);
    buttonPanel.add(pauseButton);
    buttonPanel.add(stopButton);
    buttonPanel.add(forwardButton);
    buttonPanel.setBackground(Messages.borderColor);
    JPanel controlsPanel = new JPanel();
    controlsPanel.setBackground(Messages.borderColor);
    controlsPanel.setLayout(new BorderLayout());
    controlsPanel.add(buttonPanel, decode(""));
    controlsPanel.add(speedSlider, decode(""));
    innerPanel.setLayout(new FlowLayout(1));
    innerPanel.setBackground(Messages.borderColor);
    innerPanel.add(displayPanel);
    innerPanel.add(Box.createHorizontalStrut(5));
    innerPanel.add(controlsPanel);
    outerPanel.setLayout(new BorderLayout());
    outerPanel.setBackground(Messages.borderColor);
    outerPanel.add(innerPanel, decode(""));
    setLayout(mainLayout);
    setBackground(Messages.borderColor);
    // Brighter lines on the left and top and darker ones on the bottom and right give the panel a
    // raised edge.
    Color colorDark = getBackground().darker();
    Color colorMidLight = getBackground().brighter();
    LineComponent lineLeft = new LineComponent(1, getSize().height, colorMidLight);
    LineComponent lineTop = new LineComponent(2, getSize().width, colorMidLight);
    LineComponent bottomBottom = new LineComponent(2, getSize().width, colorDark);
	LineComponent bottomRight = new LineComponent(1, getSize().height, colorDark);
    add(lineLeft, decode(""));
    add(bottomBottom, decode(""));
    add(bottomRight, decode(""));
    add(lineTop, decode(""));
    add(outerPanel, decode(""));
  }
  
  public void setPatientName(String name)
  {
  }

  public String getSelectedFileName()
  {
    return selectedFileName;
  }

  public void setFilename(String filename)
  {
    // Appends the rpapplet Messages prefix when it appears nowhere in the name: with prefix P,
    // take1 becomes take1P and take1P stays as it is; a null filename throws on indexOf.
    String composedFile = filename;
    if(filename.indexOf(com.cyveria.voice.rpapplet.Messages.getInstance().prefix) < 0)
    {
      composedFile = filename + com.cyveria.voice.rpapplet.Messages.getInstance().prefix;
      filename = composedFile;
    }
    selectedFileName = filename;
  }

  void onPlay(ActionEvent e)
  {
    dispatcher.play();
  }

  void onRecord(ActionEvent e)
  {
    dispatcher.record();
  }

  void onPause(ActionEvent e)
  {
    dispatcher.pause();
  }

  void onStop(ActionEvent e)
  {
    // Pause is released first so it is not left shown as pressed after playback stops.
    pauseButton.releaseButton();
    dispatcher.stop();
  }

  void onOpen(ActionEvent e)
  {
    // Opens the name setFilename last stored, or the empty string set at construction if it was
    // never called.
    dispatcher.open(getSelectedFileName());
  }

  void onSave(ActionEvent e)
  {
    dispatcher.save();
  }

  void onCut(ActionEvent e)
  {
    dispatcher.cut();
  }

  void onInsert(ActionEvent e)
  {
    dispatcher.insert();
  }

  void onForward(ActionEvent e)
  {
    dispatcher.forward();
  }

  void onRewind(ActionEvent e)
  {
    dispatcher.rewind();
  }

  void resetState()
  {
  }

  void onSpeedChanged(ChangeEvent changeevent)
  {
    // The slider is inverted and kept above zero: value 30 sends 70, value 0 sends 100, and value
    // 100 would give 0, so 1 is sent instead; the dispatcher therefore gets 1 to 100.
    int speed = 100 - speedSlider.getValue();
    if(speed == 0)
    {
      speed = 1;
    }
    dispatcher.setspeed(speed);
  }

  public void setFragment(boolean flag)
  {
  }

  public void updateVisibility(InterfaceComponentEvent interfacecomponentevent)
  {
    // Command events carry a command and a parameter; other events carry the button status flags.
    if(interfacecomponentevent.isCommand())
    {
      String command = interfacecomponentevent.getCommand();
      String text = interfacecomponentevent.getParam();
      if(command.equals(decode("")))
      {
        StringTokenizer pasrser = new StringTokenizer(text, "");
        // nextToken throws NoSuchElementException if the text holds no token, and a null parameter
        // throws before that.
        currentField.setText(pasrser.nextToken());
        if(pasrser.hasMoreTokens())
        {
        }
      }
      if(command.equals(decode("")))
      {
        totalField.setText(text);
      }
      if(command.equals(decode("")))
      {
        if(text.equals(decode("")))
        {
          setFragment(true);
        } else
        {
          setFragment(false);
        }
      }
      if(command.equals(decode("")))
      {
        setFilename(text);
      }
      // Every command other than the one checked here returns; only that command goes on to set
      // the pause button's pressed state from its parameter.
      if(!command.equals(decode("")))
      {
        return;
      }
      if(text.equals(decode("")))
      {
        pauseButton.setPressed(true);
      } else
      {
        pauseButton.setPressed(false);
      }
    }
    else
    {
      // Only the five transport flags are read; the cut, insert, open, record and save flags in
      // the event are not used by this panel.
      forwardButton.setEnabled(interfacecomponentevent.isIsForwardEnable());
      pauseButton.setEnabled(interfacecomponentevent.isIsPauseEnable());
      playButton.setEnabled(interfacecomponentevent.isIsPlayEnable());
      rewindButton.setEnabled(interfacecomponentevent.isIsRewindEnable());
      stopButton.setEnabled(interfacecomponentevent.isIsStopEnable());
    }
  }

  public Component getPanel()
  {
    return this;
  }

  /**
   * Get the current file name
   * 
   * @return filename which is editing
   */
  public String getFilename()
  {
    // Same value as getSelectedFileName.
    return selectedFileName;
  }

  // Decodes an XOR-encoded string constant
  private static String decode(String s)
  {
    // Each character is XORed with one of five keys chosen by its position modulo 5, so positions
    // 0, 5 and 10 share a key; running the method twice returns the input.
    char[] chars = s.toCharArray();
    for (int pos = 0; pos < chars.length; pos++)
    {
      int key;
      switch (pos % 5)
      {
        case 0:
          key = 106;
          break;
        case 1:
          key = 10;
          break;
        case 2:
          key = 50;
          break;
        case 3:
          key = 8;
          break;
        default:
          key = 69;
          break;
      }
      chars[pos] = (char) (chars[pos] ^ key);
    }
    return new String(chars);
  }

}
