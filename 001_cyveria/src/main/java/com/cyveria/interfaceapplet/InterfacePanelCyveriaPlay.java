/*
 * Builds the playback control bar. It holds rewind, play, pause, stop and forward buttons plus a
 * speed slider, set in one centred row inside nested BorderLayout panels. Each button's listener
 * object is built with this panel and leads to an onX method, which forwards the action to the
 * shared Dispatcher instance. Incoming InterfaceComponentEvents pass through updateVisibility.
 * Depending on Messages.stateFlag, it either switches the buttons' enabled states or applies a
 * command and its parameter to the title field, info field, file name or pause button. Tooltips,
 * labels and layout constraints come from decryptString at runtime.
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
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class InterfacePanelCyveriaPlay extends JPanel implements CommonInterfacePanel
{
  BorderLayout layout = new BorderLayout();
  JPanel mainPanel = new JPanel();
  JPanel spacerPanel = new JPanel();
  JPanel unusedPanel = new JPanel();
  JPanel controlsPanel = new JPanel();
  /**
   * buttonSize is a static final constant, so it is already 24 when these instance fields are
   * created, even though it is declared further down.
   */
  StopButton stopButton = new StopButton(buttonSize);
  PauseButton pauseButton = new PauseButton(buttonSize);
  PlayButton playButton = new PlayButton(buttonSize);
  RewindButton rewindButton = new RewindButton(buttonSize);
  ForwardButton forwardButton = new ForwardButton(buttonSize);
  JTextField titleField = new JTextField();
  JTextField infoField = new JTextField();
  FlowLayout controlsLayout = new FlowLayout();
  FlowLayout unusedLayout = new FlowLayout();

  /**
   * Starts empty and changes only through setFilename; getSelectedFileName and getFilename both
   * return it.
   */
  String fileName = new String();
  private final static int buttonSize = 24;
  Dispatcher dispatcher;

  JLabel maxLabel = new JLabel(decryptString(""));
  JLabel midLabel = new JLabel(decryptString(""));
  JLabel minLabel = new JLabel(decryptString(""));
  JSlider speedSlider = new JSlider();

  /**
   * The Dispatcher is fetched before the UI is built. An exception from either step is only
   * printed, leaving the panel partly configured.
   */
  public InterfacePanelCyveriaPlay()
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

    stopButton.setToolTipText(decryptString(""));
    stopButton.addActionListener(new CyveriaPlayStopListener(this));

    pauseButton.setToolTipText(decryptString(""));
    pauseButton.addActionListener(new CyveriaPlayPauseListener(this));
    pauseButton.setSunkable(true);

    playButton.setToolTipText(decryptString(""));
    playButton.addActionListener(new CyveriaPlayPlayListener(this));

    rewindButton.setToolTipText(decryptString(""));
    rewindButton.addActionListener(new CyveriaPlayRewindListener(this));

    forwardButton.setToolTipText(decryptString(""));
    forwardButton.addActionListener(new CyveriaPlayForwardListener(this));

    // The slider runs from 0 to 200 and starts at 100, the midpoint; onSpeedChanged inverts this
    // scale before using it.
    speedSlider.setPreferredSize(new Dimension(130,40));
    speedSlider.setMinimum(0);
    speedSlider.setMaximum(200);
    speedSlider.setValue(100);
    // JSlider takes its labels as a Dictionary keyed by Integer slider values, so 0, 100 and 200
    // get the min, mid and max labels.
    Hashtable labelTable = new Hashtable();
    labelTable.put(new Integer(0), minLabel );
    labelTable.put(new Integer(100), midLabel );
    labelTable.put(new Integer(200), maxLabel );
    speedSlider.setLabelTable( labelTable );
    speedSlider.setPaintLabels(true);
    speedSlider.setPaintTicks(true);

    speedSlider.setMajorTickSpacing(50);
    speedSlider.setMinorTickSpacing(25);
    speedSlider.setBackground(Messages.borderColor);
    speedSlider.addChangeListener(new CyveriaPlayChangeListener(this));
    speedSlider.setToolTipText(decryptString(""));

    // The order of the add calls fixes the left-to-right order: rewind, play, pause, stop,
    // forward, a 5-pixel gap, then the slider.
    controlsPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    controlsPanel.add(rewindButton);
    controlsPanel.add(playButton);
    controlsPanel.add(pauseButton);
    controlsPanel.add(stopButton);
    controlsPanel.add(forwardButton);
    controlsPanel.add(Box.createHorizontalStrut(5));
    controlsPanel.add(speedSlider);
    controlsPanel.setBackground(Messages.borderColor);

    //spacers
    spacerPanel.setPreferredSize(new Dimension(Messages.frameWidth, 3));
    // BorderLayout reads the preferred size, so the strip is 3 pixels tall; setSize only matters
    // before the first layout pass.
    spacerPanel.setSize(new Dimension(Messages.frameWidth, 3));
    spacerPanel.setBackground(Messages.borderColor);

    mainPanel.setLayout(new BorderLayout());
    mainPanel.setBackground(Messages.borderColor);
    // Each constraint string from decryptString picks the BorderLayout region that the component
    // fills.
    mainPanel.add(spacerPanel, decryptString(""));
    mainPanel.add(controlsPanel, decryptString(""));
    mainPanel.add(Box.createHorizontalStrut(5), decryptString(""));
    mainPanel.add(Box.createHorizontalStrut(5), decryptString(""));
    setLayout(layout);
    setBackground(Messages.borderColor);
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
   * In mode 0 the configured extension is appended unless it already occurs anywhere in the name,
   * not only at its end. For an extension ".x", "note" becomes "note.x" while "note.x" stays as it
   * is. In any other mode the name is stored unchanged. A null name throws in mode 0 because
   * indexOf is called on it.
   */
  public void setFilename(String str)
  {
    String newString;
    if (Messages.stateFlag != 0) newString = str;
    else
    {
      newString = str;
      if(newString.indexOf(com.cyveria.voice.rpapplet.Messages.getInstance().fileExtension)<0) newString = newString + com.cyveria.voice.rpapplet.Messages.getInstance().fileExtension;
    }
    fileName= newString;
  }

  void onRecord(ActionEvent ae)
  {
    dispatcher.record();
  }

  void onPause(ActionEvent ae)
  {
    dispatcher.pause();
  }


  /**
   * The pause button is released before the dispatcher stops, so it is not left showing as
   * pressed.
   */
  void onStop(ActionEvent ae)
  {
    pauseButton.releaseButton();
    dispatcher.stop();
  }

  /**
   * Opens whatever name setFilename last stored.
   */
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

  void clearState()
  {
  }

  public void setFragment(boolean frag)
  {

  }
  /**
   * The slider value is inverted and halved. For example, 0 gives 200 and then 100, 100 gives 50,
   * and 200 gives 0, which is raised to 2 and gives 1. The speed sent therefore stays between 1
   * and 100, and it is only sent in mode 0.
   */
  void onSpeedChanged( ChangeEvent ce )
  {
    int sliderValue =  (200 - speedSlider.getValue());
    if (Messages.stateFlag == 0)
    {
      if (sliderValue < 2) sliderValue = 2; // never pass a zero speed
      dispatcher.setspeed(sliderValue/2);
    }
  }

  /**
   * The event carries either enable flags or a command with a parameter; isCommand tells which.
   */
  public void updateVisibility(InterfaceComponentEvent ce)
  {
    int mode = Messages.stateFlag;
    if((mode == 0) && !ce.isCommand())
    {
      forwardButton.setEnabled(ce.isIsForwardEnable());
      pauseButton.setEnabled(ce.isIsPauseEnable());
      playButton.setEnabled(ce.isIsPlayEnable());
      rewindButton.setEnabled(ce.isIsRewindEnable());
      stopButton.setEnabled(ce.isIsStopEnable());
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
      // Only the first token of a non-empty value is shown. An empty value is set directly because
      // nextToken on an empty string would throw NoSuchElementException.
      if(!value.equals("")) {
        StringTokenizer tk = new StringTokenizer(value, "");
        titleField.setText(tk.nextToken());
      } else
        titleField.setText(value);
    }

    if(cmd.equals(decryptString(""))) {
      infoField.setText(value);
    }
    if(cmd.equals(decryptString("")))
    {
      // setFragment has an empty body in this panel, so this command leaves the display unchanged
      // here.
      if(value.equals(decryptString(""))) setFragment(true);
      else {

        setFragment(false);
      }
    }
    if(cmd.equals(decryptString(""))) setFilename(value);

    // Only the pause command gets past this point; its parameter decides whether the pause button
    // shows as pressed.
    if(!cmd.equals(decryptString(""))) return;
    if(value.equals(decryptString(""))) pauseButton.setPressed(true);
    else 
      pauseButton.setPressed(false);
  }

  /**
   * Lets CommonInterfacePanel callers add this panel to a container.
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
              c[i] ^= '<';
              break;

              case 1: // '\001'
              c[i] ^= 'u';
              break;

              case 2: // '\002'
              c[i] ^= '\177';
              break;

              case 3: // '\003'
              c[i] ^= 't';
              break;

              default:
              c[i] ^= '+';
              break;
              }

              return new String(c);
  }

}
