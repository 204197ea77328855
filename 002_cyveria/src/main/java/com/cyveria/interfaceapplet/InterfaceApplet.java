/*
 * Runs as a browser applet, or standalone through main, and wires an RPApplet component to the
 * Dispatcher singleton and to Swing control panels. init fills shared static settings in Messages,
 * creates the panels and level indicator, registers them with the dispatcher, obtains the RPApplet
 * from its factory, and only then builds the layout around the RPApplet's slider. Events from the
 * RPApplet reach messageReceived, which routes them to dispatcher methods, while outside callers
 * drive the dispatcher through the upper-case public methods such as CMD and WEBPLAY. handleClose
 * may offer a save and then asks the applet context to show a closing URL; destroy releases the
 * frame, RPApplet and dispatcher singleton.
 */
package com.cyveria.interfaceapplet;

import com.cyveria.voice.rpapplet.RPApplet;
import com.cyveria.voice.rpapplet.RPAppletFactory;
import com.cyveria.voice.rpapplet.RPLibEvent;
import com.cyveria.voice.rpapplet.RPLibListener;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;
import java.security.AccessController;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class InterfaceApplet extends Applet implements RPLibListener {

  /**
   * Set to true only by main, so getParameter reads system properties instead of applet tags when
   * there is no browser host.
   */
  private boolean standalone=false;
  Dispatcher dispatcher=null;
  CommonInterfacePanel playPanel;
  JComponent levelIndicator;
  CommonInterfacePanel statusPanel;
  CommonInterfacePanel extraPanel;
  /**
   * Holds the RPApplet's slider component; buildLayout and buildFrame place it in the centre of
   * their nested panels.
   */
  Component appletPanel=null;
  JFrame frame=null;
  RPApplet rpApplet;
  /**
   * Static so openURL can reach the applet context; the constructor sets it and destroy clears it.
   */
  private static Applet instance;
  /**
   * Set after handleClose has asked for a closing URL to be shown.
   */
  private boolean exitRequested=false;

  /**
   * Gives one lookup path for both hosting modes: standalone uses System.getProperty with the
   * default, while a browser-hosted applet falls back to def only when the tag parameter is null.
   */
  public String getParameter(String key,String def) {
    if (standalone) return System.getProperty(key,def);
    else {
      String pvalue=getParameter(key);
      return (pvalue != null) ? getParameter(key) : def;
    }
  }


  /**
   * The latest constructed applet replaces any earlier one as the target of openURL.
   */
  public InterfaceApplet() {
    instance=this;
  }

  public String getAppletInfo() {
    return(decodeString(""));
  }

  /**
   * The order here matters: initParam must be filled before initRPApplet reads it, and the
   * RPApplet slider must exist before buildLayout adds it. Any exception stops the rest of the
   * setup and is only printed.
   */
  public void init() {
    Messages.appletWidth=getWidth();
    // Height is taken from the width, so the applet is treated as square; a 300 pixel wide applet
    // yields an appletHeight of 300.
    Messages.appletHeight=Messages.appletWidth;
    Messages.trialFlag=true;
    setBackground(Messages.borderColor);
    System.out.println(decodeString(""));

    try {
      Messages.baseUrl=this.getCodeBase();
      Messages.fontColor=this.getBackground();
      Messages.userHome=System.getProperty(decodeString(""));
      // import parameters passed in html page
      Messages.setHTMLParameters(this);

      // initialization parameters
      Messages.initParam.applet=this;  // this: the applet itself
      Messages.initParam.frequency=30;  //frequency
      Messages.initParam.height=Messages.appletHeight; // height
      Messages.initParam.documentBase=getDocumentBase();

      // Create the main dispatcher
      dispatcher=Dispatcher.getInstance();

      // Create play controls panel
      playPanel=new InterfacePanelCyveriaPlay();

      // Create status panel
      statusPanel=new InterfacePanelCyveriaStatus();

      // Create level indicator
      levelIndicator=createLevelIndicator();

      // Add interface components to dispatcher
      if (playPanel != null) dispatcher.addInterfaceComponentListener(playPanel);
      if (statusPanel != null) dispatcher.addInterfaceComponentListener(statusPanel);
      // The level indicator is cast to InterfaceComponentListener, so createLevelIndicator must
      // keep returning a component that implements it.
      dispatcher.addInterfaceComponentListener((InterfaceComponentListener) levelIndicator); //recording component

      // user server folder
      dispatcher.setUserServerFolder(getParameter(decodeString(""),""));

      // RecPlayApplet
      rpApplet=(RPApplet) initRPApplet();
      // Registering this applet sends RPApplet events to messageReceived, which forwards them to
      // the dispatcher.
      rpApplet.addRPLibListener(this);
      // Stored in the field that buildLayout reads at its centre slot; calling buildLayout before
      // this line would add a null component.
      appletPanel=getRPAppletPanel(rpApplet);

      // Build Layout
      buildLayout();

      // Without a checked licence the HTML window listener is neither primed nor registered.
      if (Messages.licenseChecked) {
        // HTML update listener
        HTMLWindowListener htmlWindowListener=new HTMLWindowListener(this);

        // The listener is fed two synthetic events before it is attached, so it starts from a
        // known state rather than waiting for real RPApplet traffic.
        htmlWindowListener.messageReceived(new RPLibEvent(this,decodeString("")," "," "));

        htmlWindowListener.messageReceived(new RPLibEvent(this,decodeString("")," "," "));
        
        // HTML window listener
        rpApplet.addRPLibListener(htmlWindowListener);
      }

      // Dispatcher listens to the RP Applet
      dispatcher.addRPLibListener(rpApplet);

      // The preloader is started last, after every listener is in place, so no early event is
      // lost.
      rpApplet.initPreloader();
    } catch(Exception e) {
      System.out.println(decodeString("")+e);e.printStackTrace();
    }
  }

  /**
   * Packs the indicator settings into a Hashtable of strings; each colour is split into three
   * decimal strings, so a border colour of (255,128,0) becomes "255", "128" and "0" under separate
   * keys.
   */
  private JComponent createLevelIndicator() {
    Hashtable recordingParameters=new Hashtable();
    recordingParameters.put(decodeString(""),decodeString(""));
    recordingParameters.put(decodeString(""),decodeString(""));
    Color appletBorder=Messages.borderColor;
    recordingParameters.put(decodeString(""),String.valueOf(appletBorder.getRed()));
    recordingParameters.put(decodeString(""),String.valueOf(appletBorder.getGreen()));
    recordingParameters.put(decodeString(""),String.valueOf(appletBorder.getBlue()));
    Color highlightBar=Messages.highlightColor;
    recordingParameters.put(decodeString(""),String.valueOf(highlightBar.getRed()));
    recordingParameters.put(decodeString(""),String.valueOf(highlightBar.getGreen()));
    recordingParameters.put(decodeString(""),String.valueOf(highlightBar.getBlue()));
    Color progressBar=Messages.progressColor;
    recordingParameters.put(decodeString(""),String.valueOf(progressBar.getRed()));
    recordingParameters.put(decodeString(""),String.valueOf(progressBar.getGreen()));
    recordingParameters.put(decodeString(""),String.valueOf(progressBar.getBlue()));
    Color errorBar=Messages.errorColor;
    recordingParameters.put(decodeString(""),String.valueOf(errorBar.getRed()));
    recordingParameters.put(decodeString(""),String.valueOf(errorBar.getGreen()));
    recordingParameters.put(decodeString(""),String.valueOf(errorBar.getBlue()));
    recordingParameters.put(decodeString(""),decodeString(""));
    // The indicator receives appletHeight, which init has already made equal to the width.
    recordingParameters.put(decodeString(""),String.valueOf(Messages.appletHeight));
    recordingParameters.put(decodeString(""),decodeString(""));
    return(new RecordingLevelIndicatorCyveria(recordingParameters));
  }

  /**
   * The local appletPanel shadows the field; this.appletPanel, the slider, goes inside the inner
   * panel with the status panel, and the inner panel sits under the outer one with the play
   * controls.
   */
  private void buildLayout() {
    JPanel appletPanel;

    try {
      appletPanel=null;
      appletPanel=new JPanel();
      appletPanel.setBackground(Messages.borderColor);
      appletPanel.setLayout(new BorderLayout());

      appletPanel.add(playPanel.getPanel(),decodeString(""));

      JPanel appletPanel2=new JPanel();
      appletPanel2.setBackground(Messages.borderColor);
      appletPanel2.setLayout(new BorderLayout());

      appletPanel2.add(this.appletPanel,decodeString(""));
      appletPanel2.add(statusPanel.getPanel(),decodeString(""));

      appletPanel.add(appletPanel2,decodeString(""));
      // Width follows the applet while the height is fixed at 128 pixels.
      appletPanel.setSize(Messages.appletWidth,128);

      this.setLayout(new BorderLayout());
      this.setBackground(Messages.borderColor);
      Color darker=Messages.borderColor.darker();
      Color brighter=Messages.borderColor.brighter();

      // The four edge lines are sized from the applet's current size; those named left and top use
      // the brighter shade, and those named bottom and right use the darker one.
      LineComponent left=new LineComponent(1,getSize().height,brighter);
      LineComponent top=new LineComponent(2,getSize().width,brighter);
      LineComponent bottom=new LineComponent(2,getSize().width,darker);
      LineComponent right=new LineComponent(1,getSize().height,darker);
      add(left,decodeString(""));
      add(top,decodeString(""));
      add(bottom,decodeString(""));
      add(right,decodeString(""));

      this.add(appletPanel,decodeString(""));
      UIManager.setLookAndFeel(decodeString(""));
      // Swing components created before setLookAndFeel keep their old UI delegates until
      // updateComponentTreeUI refreshes the whole tree.
      SwingUtilities.updateComponentTreeUI(this);
    } catch (Exception e) {
      System.out.println(decodeString("")+e);
    }
  }

  /**
   * Builds a separate window with the same panels as buildLayout plus extraPanel, at a position
   * restored from the user's home folder; the position is recorded in Messages so destroy can save
   * it later.
   */
  private void buildFrame() {
    try{
      frame=new JFrame();
      frame.getContentPane().setBackground(Messages.borderColor);
      Dimension location=computeFrameLocation();
      frame.setLocation(location.width,location.height);
      // HIDE_ON_CLOSE keeps the window from being disposed by Swing, leaving the decision to
      // handleClose through the window listener added below.
      frame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
      Messages.frameX=location.width;
      Messages.frameY=location.height;

      JPanel appletPanel=new JPanel();
      appletPanel.setBackground(Messages.borderColor);
      JPanel appletPanel2=new JPanel();
      appletPanel2.setBackground(Messages.borderColor);

      appletPanel.setLayout(new BorderLayout());
      appletPanel.add(playPanel.getPanel(),decodeString(""));
      appletPanel2.setLayout(new BorderLayout());
      appletPanel2.add(extraPanel.getPanel(),decodeString(""));
      appletPanel2.add(this.appletPanel,decodeString(""));
      appletPanel2.add(statusPanel.getPanel(),decodeString(""));
      frame.getContentPane().setLayout(new BorderLayout());

      frame.getContentPane().add(appletPanel2,decodeString(""));
      frame.getContentPane().add(appletPanel,decodeString(""));

      frame.setTitle(decodeString(""));
      frame.setSize(Messages.appletWidth,128);
      frame.setResizable(false);
      frame.addComponentListener(new InterfaceAppletComponentListener(this));
      frame.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing (java.awt.event.WindowEvent e) {
          handleClose();
        }
      });
      frame.setVisible(true);
      frame.toFront();
      Double versionNumber=new Double(System.getProperty(decodeString("")));
      // The property is parsed as a double and unboxed for the comparison; a value of 1.6 gives
      // 1.6 > 1.4, so the frame is set always on top, while 1.4 or lower skips the call.
      boolean isVersionOneDotFive=(versionNumber > 1.4);
      if (isVersionOneDotFive) frame.setAlwaysOnTop(true);
      UIManager.setLookAndFeel(decodeString(""));
      SwingUtilities.updateComponentTreeUI(frame);
    } catch(Exception e) {
      System.out.println(decodeString("")+e);
    }
  }  

  /**
   * Falls back to the screen centre shifted by 150 and 50 pixels; on a 1280x1024 screen that is
   * (490,462). A saved position replaces it only when both tokens parse as integers.
   */
  private Dimension computeFrameLocation() {
    File positionFile=new File(Messages.userHome,Messages.locationFileName);
    FileContentLoader fileContentLoader=new FileContentLoader(positionFile);
    // Running the loader through doPrivileged lets the file read use this code's own permissions,
    // which an applet needs to touch the user's home folder.
    AccessController.doPrivileged(fileContentLoader);
    Toolkit toolkit=Toolkit.getDefaultToolkit();
    Dimension screenDimension=toolkit.getScreenSize();
    int x=screenDimension.width/2-150;
    int y=screenDimension.height/2-50;
    Dimension defaultLocation=new Dimension(x,y);
    String positionString=fileContentLoader.getContent();
    // A missing or unreadable position file yields null content and the default location.
    if (positionString == null) return defaultLocation;
    StringTokenizer st=new StringTokenizer(positionString,"");
    String xText=st.nextToken();
    String yText=st.nextToken();
    if ((xText == null) || (yText == null)) return defaultLocation;
    boolean gotNumber=false;
    Dimension location=null;
    int savedX=0;
    int savedY=0;
    try {
      savedX=Integer.parseInt(xText);
      savedY=Integer.parseInt(yText);
      gotNumber=true;
    } catch (NumberFormatException exception) {
      gotNumber=false;
    }
    if (gotNumber) location=new Dimension(savedX,savedY);
    return gotNumber ? location : defaultLocation;
  }

  // interfaccia Pubblica
  public void WEBPLAY(String ric) { // open and play a remote file
      // The file name is recorded first so the play panel and closing URLs show it before the
      // dispatcher starts opening the remote file.
      SETFILENAME(ric);
      dispatcher.open(ric);
  }
  public void OPEN() {
    dispatcher.openDisk();
  } // browse
  public void SAVE() {}

  /**
   * Null or empty names are ignored; a name lacking the RPApplet prefix gets it appended, so "msg"
   * with a prefix "_x" becomes "msg_x".
   */
  public void SETFILENAME(String name) { // set ID string to be used in closing URLs
    if (name == null) return;
    if (name.length() <= 0) return;
    if (name.indexOf(com.cyveria.voice.rpapplet.Messages.getInstance().prefix) < 0) name=name+com.cyveria.voice.rpapplet.Messages.getInstance().prefix;
    Messages.closingParam=name;
    boolean loadedFlag=(playPanel != null);
    // Blocks the calling thread in 100 ms steps until init has created the play panel, so a call
    // that arrives early still reaches it.
    while (!loadedFlag) { // wait for applet panel loading
      try {
        System.out.println(decodeString(""));
        Thread.sleep(100);
      } catch(InterruptedException e) {
      } // try sleep
      loadedFlag=(playPanel != null);
    } // while
    playPanel.setFilename(name);
    if (frame != null) frame.setTitle(decodeString("")+name);
  }

  // associates custom parameters
  public void SETPARAMETER(String key,String value) {
    // Empty keys or values are dropped rather than passed to the dispatcher.
    if (key.length() <= 0) return;
    if (value.length() <= 0) return;
    dispatcher.setParameter(key,value);
  }

  // API

  public void start() {
    // An invalid licence is reported through the dispatcher status with error code twenty each
    // time the applet starts.
    if (!Messages.licenseValid) {
      dispatcher.setStatus_RP(String.valueOf(com.cyveria.voice.rpapplet.Messages.errorCodeTwenty),com.cyveria.voice.rpapplet.Messages.errorLabelTwenty);
    }
  }

  public void stop() {
  }

  /**
   * Teardown order: the frame is disposed and its last recorded position written, the RPApplet is
   * stopped and destroyed, and the dispatcher singleton is deleted so a fresh init builds a new
   * one.
   */
  public void destroy() {
    if (frame != null) {
      frame.dispose();
      frame=null;
      File positionFile=new File(Messages.userHome,Messages.locationFileName);
      String positionString=String.valueOf(Messages.frameX)+""+String.valueOf(Messages.frameY);
      FileContentWriter fileContentWriter=new FileContentWriter(positionFile,positionString);
      AccessController.doPrivileged(fileContentWriter);
    }
    if (rpApplet != null) {
      rpApplet.stop();
      rpApplet.destroy();
      rpApplet=null;
    }
    dispatcher=null;
    Dispatcher.deleteInstance();
    // Clearing the static field turns later openURL calls into no-ops.
    this.instance=null;
    System.gc();
    System.out.println(decodeString(""));
  }

  public String[][] getParameterInfo() {return null;}

  /**
   * Hosts the applet in a 330x130 window centred on the screen; standalone is set before init so
   * parameters come from system properties.
   */
  public static void main(String[] args){
    InterfaceApplet applet=new InterfaceApplet();
    applet.standalone=true;
    JFrame frame=new JFrame();
    frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    frame.setTitle(decodeString(""));
    frame.add(applet,decodeString(""));
    applet.init();
    applet.start();
    frame.setSize(330,130);
    Dimension location=Toolkit.getDefaultToolkit().getScreenSize();
    frame.setLocation((location.width-frame.getSize().width)/2,(location.height - frame.getSize().height)/2);
    frame.setVisible(true);
  }

  /**
   * Errors from the applet context are printed rather than thrown, so callers never see a failure.
   */
  public static void openURL(URL url) {
    try {
      if (instance == null) return;
      instance.getAppletContext().showDocument(url);
    } catch (Exception e) {
      System.out.println(decodeString("")+url+decodeString("")+e);
    }
  }
  
  /**
   * Gives code in this package, such as the frame's component listener, a way to run the private
   * close logic.
   */
  static void closeFromApplet(InterfaceApplet applet) {
    applet.handleClose();
  }
  
  /**
   * When a getCurrentProcess result of 2 is seen, the stop call is skipped. If
   * isVoiceMessagesSaved is false the user is asked first: Yes starts a save that closes after
   * upload and returns, closing the dialog without an answer returns too, and No goes on to the
   * closing URL.
   */
  private void handleClose() {
    try {
      boolean saveRequired=false;
      boolean stillRecording=(dispatcher.getCurrentProcess() == 2);
      if (!stillRecording) dispatcher.stop();
      saveRequired=dispatcher.isVoiceMessagesSaved();
      if (!saveRequired) {
        int result=JOptionPane.showConfirmDialog(this,decodeString(""),decodeString(""),JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
        if (result == JOptionPane.YES_OPTION) {
          dispatcher.setCloseOnUploaded(true);
          dispatcher.save(playPanel.getFilename());
        } // if applet
        if (result != JOptionPane.NO_OPTION) return;
        // errorUrl is used only when it is set and the trial flag is off; otherwise closingUrl is
        // shown.
        if ((Messages.errorUrl != null) && !Messages.trialFlag) {
          getAppletContext().showDocument(Messages.constructClosingURL(Messages.errorUrl,com.cyveria.voice.rpapplet.Messages.getInstance().parameters));
        } else getAppletContext().showDocument(Messages.constructClosingURL(Messages.closingUrl,com.cyveria.voice.rpapplet.Messages.getInstance().parameters));
        exitRequested=true;
        return;
      }
      // With nothing left to save, the trial flag alone chooses between closingUrl and errorUrl.
      if (Messages.trialFlag) {
        getAppletContext().showDocument(Messages.constructClosingURL(Messages.closingUrl,com.cyveria.voice.rpapplet.Messages.getInstance().parameters));
      } else getAppletContext().showDocument(Messages.constructClosingURL(Messages.errorUrl,com.cyveria.voice.rpapplet.Messages.getInstance().parameters));
      exitRequested=true;
    } catch(Exception exc) {
      System.out.println(decodeString("")+exc);exc.printStackTrace();
    }  
  }
  
  /**
   * The factory reads Messages.initParam, so init must fill it before this call.
   */
  public Object initRPApplet() {
    new RPAppletFactory();
    return RPAppletFactory.newInstance(Messages.initParam);
  }

  public Component getRPAppletPanel(Object rpapplet) {
    return ((RPApplet) rpapplet).getSlider();
  }
  
  // RPLibListener section

  public void messageReceived(RPLibEvent ev) {
    if (dispatcher == null) {
      if (((ev.getCommand()).equals(decodeString("")))) {
        if ((ev.getParam1()).equals(decodeString(""))) Messages.loadedFlag=true;
      }
     
    } else {
      String command=ev.getCommand();
      String param1=ev.getParam1();
      String param2=ev.getParam2();
      if (command.equals(decodeString(""))) dispatcher.setTimer_RP(param1);
      else if (command.equals(decodeString(""))) dispatcher.setTotal(param1);
      else if (command.equals(decodeString(""))) dispatcher.setRecordLevel(param1);
      else if (command.equals(decodeString(""))) dispatcher.setStatus_RP(param1,param2);
      else if (command.equals(decodeString(""))) dispatcher.report_RP(param1,param2);
      else if (command.equals(decodeString(""))) dispatcher.confirmRecord(param1,param2);
      else if (command.equals(decodeString(""))) dispatcher.confirmRecord(param1,param2);
      else if (command.equals(decodeString(""))) dispatcher.setFragmentBool(param1);
      else if (command.equals(decodeString(""))) dispatcher.addName(param1);
    }
  }
  
  /**
   * Commands are ignored until the licence is checked and the dispatcher exists; each matched
   * command runs one dispatcher action and returns, and the final comparison falls through to no.
   */
  public void CMD(String command,String parameter) {
    if (!Messages.licenseChecked) return;
    if (dispatcher == null) return;
    if (command.equals(decodeString(""))) {
      dispatcher.rewind();
      return;
    }
    if (command.equals(decodeString(""))) {
      dispatcher.play();
      return;
    }
    if (command.equals(decodeString(""))) {
      dispatcher.pause();
      return;
    }
    if (command.equals(decodeString(""))) {
      dispatcher.stop();
      return;
    }
    if (command.equals(decodeString(""))) {
      dispatcher.forward();
      return;
    }
    if (command.equals(decodeString(""))) {}
    if (command.equals(decodeString(""))) {}
    if (command.equals(decodeString(""))) {}
    if (command.equals(decodeString(""))) {}
    if (command.equals(decodeString(""))) {
      dispatcher.openDisk();
      return;
    }
    if (command.equals(decodeString(""))) {
      // Like WEBPLAY, the name is recorded before the dispatcher opens it.
      SETFILENAME(parameter);
      dispatcher.open(parameter);
      return;
    }
    if (command.equals(decodeString(""))) {
      dispatcher.yes();
      return;
    }
    if (command.equals(decodeString(""))) dispatcher.no();
  }
  
  // XOR each character with a repeating five-value key
  private static String decodeString(String string) {
    // Each character is XORed with the value picked by its index modulo five, so characters 0 and
    // 5 share a value, as do 1 and 6.
    char[] tmp=string.toCharArray();
    int length=tmp.length;
    int i=0;
    do {
      int value;
      switch (i % 5) {
        case 0 : value=37; break;
        case 1 : value=124; break;
        case 2 : value=40; break;
        case 3 : value=79; break;          
        default : value=5; break;
      }  
      tmp[i]=(char) (tmp[i] ^ value);
      i++;
    } while (i < length);
    return(new String(tmp));
  }
  
}
