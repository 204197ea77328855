/*
 * Builds a voice record-and-playback interface as an applet and routes control between the page,
 * the widgets and a shared Dispatcher. init fills the static Messages state with the codebase,
 * colors, user home and HTML parameters, then creates the play and status panels, a level
 * indicator and an RPApplet slider, registers them with the singleton Dispatcher and lays them
 * out. Page scripts call the upper-case macro methods (WEBPLAY, CMD, SETFILENAME, SETPARAMETER,
 * OPEN, SAVE), which forward to the Dispatcher, while the RPApplet reports back through
 * messageReceived. handleClose may prompt to save and then moves the page to a closing URL.
 * destroy disposes the frame, writes its position to a file and releases the Dispatcher; many
 * branches depend on Messages.stateFlag, and literal strings pass through decode.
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

/**
 * Listens for RPLibEvents from the RPApplet it creates in init; a static reference to the newest
 * instance lets the static openURL reach an applet context.
 */
public class InterfaceApplet extends Applet implements RPLibListener  {

    //Member variables.................................................................................................
    private boolean standalone = false;
    /**
     * Singleton obtained in init and set to null in destroy; CMD ignores calls while it is null,
     * and messageReceived handles that case separately, only updating Messages.licensed.
     */
    Dispatcher dispatcher = null;
    CommonInterfacePanel controlPanel;
    JComponent levelIndicator;
    CommonInterfacePanel sidePanel;
    CommonInterfacePanel footerPanel;
    /**
     * Slider taken from the RPApplet in init; layoutComponents and createFrame place it in their
     * panels.
     */
    Component sliderComponent = null;
    /**
     * Window built by createFrame; destroy writes the window position to the location file only
     * when this is non-null and stateFlag is 0.
     */
    JFrame frame = null;
    RPApplet rpApplet;
    /**
     * Set by the constructor and cleared by destroy; openURL reads it, so a later instance
     * replaces an earlier one.
     */
    private static Applet currentApplet;
    /**
     * Set to true once handleClose has moved the page to a closing URL; it stays false when
     * handleClose returns early or fails.
     */
    private boolean finished = false;

    /**Get a parameter value*/
    public String getParameter(String key, String def) {
        // With stateFlag 0, a standalone run (set by main) reads system properties, because no
        // browser supplies HTML parameters; otherwise the HTML parameter is used and, with
        // stateFlag 0, def replaces a missing one.
        if (Messages.stateFlag == 0) {
            if (standalone) return System.getProperty(key, def);
        }
        String value = getParameter(key);
        if (Messages.stateFlag == 0) {
            value = (value != null ? getParameter(key) : def);
        }
        return value;
    }

    //Construct the applet.............................................................................................
    public InterfaceApplet() {
        // Registers this instance for the static openURL before init has run.
        currentApplet = this;
    }

    //Get Applet information...........................................................................................
    public String getAppletInfo() {
        return decode("");
    }

    //Initialize the applet...........................................................................................
    public void init() {

        // Height is set equal to the width, and frameHeight then sizes both the slider width and
        // an entry handed to the level indicator, so a 330-pixel-wide applet gives 330 for both.
        Messages.frameWidth = getWidth();
        Messages.frameHeight = Messages.frameWidth;
        // Uses whatever borderColor Messages holds at this point, before setHTMLParameters runs
        // below.
        setBackground(Messages.borderColor);

        /*Applet banner*/
        System.out.println(decode(""));

        // The steps in this block depend on their order: Messages must hold the codebase, user
        // home and parameters before the Dispatcher, panels and RPApplet are built. Any exception
        // stops the remaining steps and is only printed, so fields assigned later stay null.
        try {
            Messages.baseUrl = getCodeBase();
            Messages.fontColor = getBackground();
            // The user home comes from a privileged action so that it can be read from inside the
            // applet sandbox; computeWindowLocation and destroy build the location file path from
            // it.
            Messages.userHome = (String) AccessController.doPrivileged(new SystemPropertyAction(this));
            //Get parameters HTML
            Messages.setHTMLParameters(this);

            // initRPApplet passes initParams to RPAppletFactory, so these fields must be filled
            // before that call: the slider is 30 pixels high and frameHeight wide.
            Messages.initParams.applet = this;
            Messages.initParams.sliderHeight = 30;
            Messages.initParams.sliderWidth = Messages.frameHeight;
            Messages.initParams.documentBase = getDocumentBase();

            dispatcher = Dispatcher.getInstance();

            // Create play controls panel
            controlPanel = new InterfacePanelCyveriaPlay();

            // Create status panel
            sidePanel = new InterfacePanelCyveriaStatus();

            // init later casts this component to InterfaceComponentListener, so the class built by
            // createLevelIndicator must implement it, or a ClassCastException ends setup.
            levelIndicator = createLevelIndicator();

            //Register the optional panels that are present
            CommonInterfacePanel panel = controlPanel;
            // When stateFlag is 0, each non-null panel is registered with the Dispatcher.
            // Otherwise the last check tests controlPanel and registers only sidePanel.
            if (Messages.stateFlag == 0) {
                if (panel != null) dispatcher.addInterfaceComponentListener(controlPanel);
                panel = sidePanel;
            }
            if (panel != null) dispatcher.addInterfaceComponentListener(sidePanel);

            //Set up the level indicator
            dispatcher.addInterfaceComponentListener((InterfaceComponentListener) levelIndicator);
            // The user server folder comes from a parameter, with an empty default.
            dispatcher.setUserServerFolder(getParameter(decode(""), ""));

            // The RPApplet is built from initParams. This applet then subscribes to its events,
            // and its slider is kept for layout.
            rpApplet = (RPApplet) initRPApplet();
            rpApplet.addRPLibListener(this);
            sliderComponent = getRPAppletPanel(rpApplet);

            //Layout Components
            layoutComponents();

            // With stateFlag 0, an optional banner listener receives two messages before it is
            // subscribed. The RPApplet is then registered with the Dispatcher, and the preloader
            // starts last, after every listener is in place.
            if (Messages.stateFlag == 0) {
                //Show Banner
                if (Messages.showBanner) {
                    HTMLWindowListener bw = new HTMLWindowListener(this);
                    bw.messageReceived(new RPLibEvent(this, decode(""), " ", " "));
                    bw.messageReceived(new RPLibEvent(this, decode(""), " ", " "));
                    rpApplet.addRPLibListener(bw);
                }
                dispatcher.addRPLibListener(rpApplet);
                rpApplet.initPreloader();
            }

        } catch (Exception e) {
            System.out.println(decode("") + e);
            e.printStackTrace();
        }
    }

    /**
     * Collects the level indicator settings as strings in a Hashtable: the red, green and blue
     * values of four Messages colors in decimal (for example red 200 becomes "200"), plus
     * frameHeight and fixed decoded entries. Each color must be non-null, or getRed throws and
     * init's catch stops setup.
     */
    private JComponent createLevelIndicator() {
        Hashtable data = new Hashtable();

        data.put(decode(""), decode(""));
        data.put(decode(""), decode(""));

        Color c;

        c = Messages.borderColor;
        data.put(decode(""), String.valueOf(c.getRed()));
        data.put(decode(""), String.valueOf(c.getGreen()));
        data.put(decode(""), String.valueOf(c.getBlue()));

        c = Messages.accentColor;
        data.put(decode(""), String.valueOf(c.getRed()));
        data.put(decode(""), String.valueOf(c.getGreen()));
        data.put(decode(""), String.valueOf(c.getBlue()));

        c = Messages.highlightColor;
        data.put(decode(""), String.valueOf(c.getRed()));
        data.put(decode(""), String.valueOf(c.getGreen()));
        data.put(decode(""), String.valueOf(c.getBlue()));

        c = Messages.alertColor;
        data.put(decode(""), String.valueOf(c.getRed()));
        data.put(decode(""), String.valueOf(c.getGreen()));
        data.put(decode(""), String.valueOf(c.getBlue()));

        data.put(decode(""), decode(""));
        data.put(decode(""), String.valueOf(Messages.frameHeight));

        data.put(decode(""), decode(""));

        return new RecordingLevelIndicatorCyveria(data);

    }

    /**
     * Nests BorderLayouts: an outer panel holds the control panel and a second panel with the
     * slider, level indicator and status panel. The applet itself gets four LineComponents sized
     * from its current getSize(), two drawn in a brighter and two in a darker border color, around
     * the outer panel.
     */
    private void layoutComponents() {
        try {
            JPanel panel, panel2;

            panel = new JPanel();
            panel.setBackground(Messages.borderColor);

            panel.setLayout(new BorderLayout());

            panel.add(controlPanel.getPanel(), decode(""));

            panel2 = new JPanel();
            panel2.setBackground(Messages.borderColor);
            panel2.setLayout(new BorderLayout());
            panel2.add(sliderComponent, decode(""));
            panel2.add(levelIndicator, decode(""));
            panel2.add(sidePanel.getPanel(), decode(""));

            panel.add(panel2, decode(""));
            panel.setSize(Messages.frameWidth, 128);

            setLayout(new BorderLayout());
            setBackground(Messages.borderColor);
            Color c = Messages.borderColor.darker();
            Color d = Messages.borderColor.brighter();
            LineComponent aLineComponent = new LineComponent(1, getSize().height, d);
            LineComponent aLineComponent3 = new LineComponent(2, getSize().width, d);
            LineComponent aLineComponent1 = new LineComponent(2, getSize().width, c);
            LineComponent aLineComponent2 = new LineComponent(1, getSize().height, c);

            add(aLineComponent, decode(""));
            add(aLineComponent3, decode(""));
            add(aLineComponent1, decode(""));
            add(aLineComponent2, decode(""));

            add(panel, decode(""));

            // updateComponentTreeUI reapplies the newly set look and feel to the components
            // already added. A look and feel that cannot be loaded throws, the catch prints it,
            // and the components keep their previous look.
            UIManager.setLookAndFeel (decode(""));
            SwingUtilities.updateComponentTreeUI(this);
        }
        catch (Exception e){
            System.out.println(decode("") + e);
        }
    }

    /**
     * Builds a separate window from the same slider, level indicator and panels used by
     * layoutComponents. An AWT component added to a new container is removed from its previous
     * parent, so this moves them out of the applet.
     */
    private void createFrame() {
        JPanel mainPanel;
        JPanel queryPanel;

        try {
            frame = new JFrame();
            frame.getContentPane().setBackground(Messages.borderColor);
            // The chosen position is also stored in Messages.frameX and frameY, which destroy
            // writes to the location file.
            Dimension wLocation = computeWindowLocation();
            frame.setLocation(wLocation.width, wLocation.height);
            frame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);

            //Restore Location
            Messages.frameX = wLocation.width;
            Messages.frameY = wLocation.height;

            mainPanel = new JPanel();
            mainPanel.setBackground(Messages.borderColor);

            queryPanel = new JPanel();
            queryPanel.setBackground(Messages.borderColor);
            queryPanel.setLayout(new BorderLayout());
            queryPanel.add(sliderComponent, decode(""));
            queryPanel.add(levelIndicator, decode(""));
            queryPanel.add(sidePanel.getPanel(), decode(""));

            mainPanel.setLayout(new BorderLayout());
            mainPanel.add(controlPanel.getPanel(), decode(""));
            mainPanel.add(footerPanel.getPanel(), decode(""));

            frame.getContentPane().setLayout(new BorderLayout());
            frame.getContentPane().add(queryPanel, decode(""));
            frame.getContentPane().add(mainPanel, decode(""));

            frame.setTitle(decode(""));
            // The window is fixed at frameWidth by 50 pixels and cannot be resized.
            frame.setSize(
                Messages.frameWidth,
                50
            );
            frame.setResizable(false);
            frame.addComponentListener(new AppletComponentListener(this));
            frame.addWindowListener(new AppletWindowCloseListener(this));

            frame.setVisible(true);
            frame.toFront();

            if (Messages.stateFlag == 0) {
                // A system property is parsed as a Double, and a value above 1.4 turns on
                // always-on-top. A missing or non-numeric value throws; the catch below prints it,
                // and the look-and-feel step is then skipped too.
                if (new Double(System.getProperty(decode(""))).doubleValue() > 1.4d) {
                    frame.setAlwaysOnTop(true);
                }

                UIManager.setLookAndFeel (decode(""));
                SwingUtilities.updateComponentTreeUI(frame);
            }
        }
        catch (Exception e){
            System.out.println(decode("") + e);
        }
    }

    /**
     * Returns an (x, y) pair stored in a Dimension, with x in width. The default centers a 300 by
     * 100 window; for example, a 1920 by 1080 screen gives (810, 490). A saved position read from
     * the location file replaces it when both values parse.
     */
    private Dimension computeWindowLocation() {
        String wlStr;
        Dimension screenSize;
        int x, y, wlx = 0, wly = 0;
        boolean failedLoad = false;

        //Load window location file
        File file = new File(Messages.userHome, Messages.locationFileName);
        FileLoader wlLoader = new FileLoader(file);
        AccessController.doPrivileged(wlLoader);

        //Acquire screen size
        screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        //Create default dimension
        x = screenSize.width/2 - 150;
        y = screenSize.height/2 - 50;

        Dimension defaultDimension = new Dimension(x, y);

        wlStr = wlLoader.getContent();
        // With stateFlag 0, a missing or unreadable file gives the default position.
        if (Messages.stateFlag == 0) {
            if (wlStr == null) return defaultDimension;
            wlStr = wlLoader.getContent();
        }

        // nextToken throws NoSuchElementException when fewer than two tokens are present. That
        // exception leaves this method and is caught in createFrame.
        StringTokenizer tknzr = new StringTokenizer(wlStr, "");
        String xStr = tknzr.nextToken();
        String yStr = tknzr.nextToken();

        String checkStr = xStr;
        if (Messages.stateFlag == 0) {
            if (checkStr == null) return defaultDimension;
            checkStr = yStr;
        }

        if (checkStr != null) {
            //values from file
            Dimension d;

            // For example, tokens "120" and "80" give (120, 80); a token such as "abc" sets
            // failedLoad, and the default is returned.
            try {
                wlx = Integer.parseInt(xStr);
                wly = Integer.parseInt(yStr);
            } catch (NumberFormatException e) {
                failedLoad = true;
            }

            if (!failedLoad) {
                d = new Dimension(wlx, wly);
                return d;
            }
        }

        return defaultDimension;
    }

     /*MACRO METHODS*/
    public void WEBPLAY(String filename) {
        // Normalizes the name and updates the control panel before the Dispatcher opens the raw
        // name.
        SETFILENAME(filename);
        dispatcher.open(filename);
    }

    /**
     * Decides whether to prompt for a save and which closing URL to show. With stateFlag 0,
     * unsaved messages bring up a Yes/No dialog: Yes starts a save and returns, No goes to a
     * closing URL, and closing the dialog returns. Saved messages go to primaryUrl when
     * compressed, otherwise to fallbackUrl.
     */
    private void handleClose() {
        try {
            int process = dispatcher.getCurrentProcess();
            boolean action = (process != 0);

            //save before closing
            if (Messages.stateFlag == 0) {
                // A process value of 2 skips the stop; any other value stops the Dispatcher before
                // the saved state is checked.
                if (process != 2) dispatcher.stop();
                action = dispatcher.isVoiceMessagesSaved();
            }

            if (Messages.stateFlag == 0) {

                if (!action) {
                    int selection = JOptionPane.showConfirmDialog(
                            InterfaceApplet.this,
                            decode(""),
                            decode(""),
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.WARNING_MESSAGE
                    );

                    if (Messages.stateFlag == 0) {
                        //Save
                        if (selection == JOptionPane.YES_OPTION) {
                            // Sets closeOnUploaded and saves under the control panel's filename;
                            // the next check then returns without changing the page or setting
                            // finished.
                            dispatcher.setCloseOnUploaded(true);
                            dispatcher.save(controlPanel.getFilename());
                        }
                    }

                    // Only NO continues; YES and a dismissed dialog (CLOSED_OPTION) both return
                    // here.
                    if (selection != JOptionPane.NO_OPTION) return;

                    // A null fallbackUrl, or compressed set, sends the page to primaryUrl. Each
                    // URL is built together with the RPApplet Messages requestParameters.
                    if (Messages.fallbackUrl != null && !Messages.compressed) {
                        getAppletContext().showDocument(Messages.constructClosingURL(Messages.fallbackUrl, com.cyveria.voice.rpapplet.Messages.getInstance().requestParameters));
                        if (Messages.stateFlag != 0) getAppletContext().showDocument(Messages.constructClosingURL(Messages.primaryUrl, com.cyveria.voice.rpapplet.Messages.getInstance().requestParameters));
                    }
                    else {
                        getAppletContext().showDocument(Messages.constructClosingURL(Messages.primaryUrl, com.cyveria.voice.rpapplet.Messages.getInstance().requestParameters));
                    }

                    finished = true;
                    if (Messages.stateFlag == 0) return;
                }

                // Reached when messages are already saved (stateFlag 0): compressed selects
                // primaryUrl below, otherwise fallbackUrl is used.
                action = Messages.compressed;
            }

            if (action) {
                getAppletContext().showDocument(Messages.constructClosingURL(Messages.primaryUrl, com.cyveria.voice.rpapplet.Messages.getInstance().requestParameters));
                if (Messages.stateFlag != 0) getAppletContext().showDocument(Messages.constructClosingURL(Messages.fallbackUrl, com.cyveria.voice.rpapplet.Messages.getInstance().requestParameters));
            }

            else {
                getAppletContext().showDocument(Messages.constructClosingURL(Messages.fallbackUrl, com.cyveria.voice.rpapplet.Messages.getInstance().requestParameters));
            }

            finished = true;
        }
        catch (Exception e) {
            // Any failure, for example from the Dispatcher or the applet context, is printed, and
            // finished stays false.
            System.out.println(decode("") + e);
            e.printStackTrace();
        }
    }

    /**
     * Shows a URL through the current applet's context. With stateFlag 0 it does nothing when no
     * applet is registered, and errors are printed together with the URL.
     */
    public static void openURL(URL u) {
        try{
            Applet applet = currentApplet;

            if (Messages.stateFlag == 0) {
                if (applet == null) return;
                applet = currentApplet;
            }

            applet.getAppletContext().showDocument(u);

        }
        catch (Exception e) {
            System.out.println (decode("") + u + decode("") + e);
        }
    }

    //Start the applet................................................................................................
    public void start() {
        // A failed license check is reported through the Dispatcher status as error code 20.
        if (!Messages.licenseResult) {
            dispatcher.setStatus_RP(String.valueOf(com.cyveria.voice.rpapplet.Messages.errorCode20), com.cyveria.voice.rpapplet.Messages.errorName20);
        }
    }

    //Stop the applet.................................................................................................
    public void stop() {
    }

    //Destroy the applet..............................................................................................
    public void destroy() {
        // Set only when a frame was disposed with stateFlag 0; only then is the window position
        // saved.
        boolean fileExists = false;

        if (Messages.stateFlag == 0) {
            if (frame != null) {
                fileExists = true;
                frame.dispose();
                frame = null;
            }
        } else {
            frame.dispose();
            frame = null;
        }

        if (fileExists) {
            //Save Location
            File file = new File(Messages.userHome, Messages.locationFileName);
            // Writes frameX followed by frameY in the form that computeWindowLocation splits with
            // its StringTokenizer; for example, 810 and 490.
            String wlStr = String.valueOf(Messages.frameX) + "" +
                String.valueOf(Messages.frameY);

            //Save window location file
            AccessController.doPrivileged(new FileSaver(file, wlStr));
        }

        // The RPApplet is stopped before it is destroyed, and then dropped.
        if (Messages.stateFlag == 0)
        {
            if (rpApplet != null) {
                rpApplet.stop();
                rpApplet.destroy();
                rpApplet = null;
            }
        }

        // Releases the shared Dispatcher and clears currentApplet, so with stateFlag 0 openURL no
        // longer uses this applet.
        dispatcher = null;
        Dispatcher.deleteInstance();
        currentApplet = null;
        System.gc();
        System.out.println(decode(""));
    }

    //Get Parameter Info..............................................................................................
    public String[][] getParameterInfo() {
        return null;
    }

    //Main method.....................................................................................................
    public static void main(String[] args) {

        // Runs the applet outside a browser: standalone makes getParameter read system properties.
        // init and start are called by hand, and the 330 by 130 window is centered, for example at
        // (795, 475) on a 1920 by 1080 screen.
        InterfaceApplet applet = new InterfaceApplet();
        applet.standalone = true;
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setTitle(decode(""));
        frame.add(applet, decode(""));
        applet.init();
        applet.start();
        frame.setSize(330,130);
        Dimension localDimension = Toolkit.getDefaultToolkit().getScreenSize();
        frame.setLocation((localDimension.width - frame.getSize().width) / 2, (localDimension.height - frame.getSize().height) / 2);
        frame.setVisible(true);
    }

    /**
     * Opening and saving to disk are handled entirely by the Dispatcher.
     */
    public void OPEN() {
        dispatcher.openDisk();
    }

    public void SAVE() {
        dispatcher.saveDisk();
    }

    /**
     * With stateFlag 0, a null or empty name is ignored. The RP file extension is appended when
     * the name does not contain it anywhere, and the result is stored in Messages.clientId, which
     * the CMD save command uses.
     */
    public void SETFILENAME(String filename) {
        if (Messages.stateFlag == 0) {
            if (filename == null) return;
        }

        int position = filename.length();
        if (Messages.stateFlag == 0) {
            if (position <= 0) return;
            position = filename.indexOf(com.cyveria.voice.rpapplet.Messages.getInstance().fileExtension);
        }
        if (position < 0) filename += com.cyveria.voice.rpapplet.Messages.getInstance().fileExtension;

        Messages.clientId = filename;

        // Blocks the caller until init has assigned controlPanel, printing a line and sleeping 100
        // ms each round. Interrupts are ignored, and the loop keeps waiting.
        boolean loadedFlag = (controlPanel != null);
        while (!loadedFlag) { // wait for applet panel loading
            try {
                System.out.println(decode(""));
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            loadedFlag = (controlPanel != null);
        }
        controlPanel.setFilename(filename);

        // The window title is updated only when the frame exists (stateFlag 0).
        if (Messages.stateFlag == 0) {
            if (frame == null) return;
        }

        frame.setTitle(decode("") + filename);
    }

    /**
     * With stateFlag 0, a non-empty name with a non-empty value is passed to the Dispatcher, and
     * an empty value is dropped. An empty name returns in either branch, and with other stateFlag
     * values nothing happens.
     */
    public void SETPARAMETER(String name, String value) {
        int length = name.length();
        if (Messages.stateFlag == 0) {
            if (length > 0) {
                if ((value.length() > 0)) dispatcher.setParameter(name, value);
                return;
            } else {
                if (name.equalsIgnoreCase(decode(""))) {
                    return;
                }
            }
        }
    }

    /**
     * The factory builds the RPApplet from Messages.initParams, which init fills beforehand; the
     * result is returned as Object and cast by the caller.
     */
    public Object initRPApplet() {
        new RPAppletFactory();
        return RPAppletFactory.newInstance(Messages.initParams);

    }

    /**
     * The argument must be an RPApplet, or the cast throws.
     */
    public Component getRPAppletPanel(Object applet) {
        return ((RPApplet) applet).getSlider();
    }

    /**
     * While the dispatcher is null, only a licensing message is handled. With stateFlag 0,
     * licensed becomes true only when both the command and param1 match, and mismatches return
     * without changing it. With a dispatcher present, commands are tested in order, and the first
     * match forwards its parameters and returns.
     */
    public void messageReceived(RPLibEvent event) {
        boolean status;

        if (dispatcher == null) {
            status = event.getCommand().equals(decode(""));

            if (Messages.stateFlag == 0) {
                if (!status) return;
                status = event.getParam1().equals(decode(""));
            }

            if (Messages.stateFlag == 0) {
                if (!status) return;
                status = true;
            }

            Messages.licensed = status;

            return;
        }

        String command = event.getCommand();
        String param1 = event.getParam1();
        String param2 = event.getParam2();

        // Two different command literals below both lead to confirmRecord. The final addName test
        // sits outside the stateFlag checks.
        status = command.equals(decode(""));

        if (Messages.stateFlag == 0) {
            if (status) {
                dispatcher.setTimer_RP(param1);
                return;
            }
            status = command.equals(decode(""));
        }

        if (Messages.stateFlag == 0) {
            if (status) {
                dispatcher.setTotal(param1);
                return;
            }
            status = command.equals(decode(""));
        }

        if (Messages.stateFlag == 0) {
            if (status) {
                dispatcher.setRecordLevel(param1);
                return;
            }
            status = command.equals(decode(""));
        }

        if (Messages.stateFlag == 0) {
            if (status) {
                dispatcher.setStatus_RP(param1, param2);
                return;
            }
            status = command.equals(decode(""));
        }

        if (Messages.stateFlag == 0) {
            if (status) {
                dispatcher.report_RP(param1, param2);
                return;
            }
            status = command.equals(decode(""));
        }

        if (Messages.stateFlag == 0) {
            if (status) {
                dispatcher.confirmRecord(param1, param2);
                return;
            }
            status = command.equals(decode(""));
        }

        if (Messages.stateFlag == 0) {
            if (status) {
                dispatcher.confirmRecord(param1, param2);
                return;
            }
            status = command.equals(decode(""));
        }

        if (Messages.stateFlag == 0) {
            if (status) {
                dispatcher.setFragmentBool(param1);
                return;
            }
            status = command.equals(decode(""));
        }

        if (status) {
            dispatcher.addName(param1);
            return;
        }
    }

    /**
     * Entry point for page scripts, ignored unless showBanner is set and the dispatcher exists.
     * With stateFlag 0, commands are compared case-sensitively in order, and the first match runs
     * and returns; the final test for no sits outside the checks.
     */
    public void CMD(String command, String args) {

        if (!Messages.showBanner) return;
        if (dispatcher == null) return;
        boolean commandBool = command.equals(decode(""));

        if (Messages.stateFlag == 0) {
            if (commandBool) {
                dispatcher.rewind();
                if (Messages.stateFlag == 0) return;
            }
            commandBool = command.equals(decode(""));
        }

        if (Messages.stateFlag == 0) {
            if (commandBool) {
                dispatcher.record();
                if (Messages.stateFlag == 0) return;
            }
            commandBool = command.equals(decode(""));
        }

        if (Messages.stateFlag == 0) {
            if (commandBool) {
                dispatcher.play();
                if (Messages.stateFlag == 0) return;
            }
            commandBool = command.equals(decode(""));
        }

        if (Messages.stateFlag == 0) {
            if (commandBool) {
                dispatcher.pause();
                if (Messages.stateFlag == 0) return;
            }
            commandBool = command.equals(decode(""));
        }

        if (Messages.stateFlag == 0) {
            if (commandBool) {
                dispatcher.stop();
                if (Messages.stateFlag == 0) return;
            }
            commandBool = command.equals(decode(""));
        }

        if (Messages.stateFlag == 0) {
            if (commandBool) {
                dispatcher.forward();
                if (Messages.stateFlag == 0) return;
            }
            commandBool = command.equals(decode(""));
        }

        if (Messages.stateFlag == 0) {
            if (commandBool) {
                dispatcher.cut();
                if (Messages.stateFlag == 0) return;
            }
            commandBool = command.equals(decode(""));
        }

        if (Messages.stateFlag == 0) {
            if (commandBool) {
                dispatcher.insert();
                if (Messages.stateFlag == 0) return;
            }
            commandBool = command.equals(decode(""));
        }

        if (Messages.stateFlag == 0) {
            if (commandBool) {
                boolean properconversion;
                boolean result = false;

                try {
                    // parseBoolean does not throw: it gives true only for "true" in any case, so
                    // "TRUE" gives true, while "yes" or null give false.
                    result = Boolean.parseBoolean(args);
                    properconversion = true;
                } catch (Exception e) {
                    properconversion = false;
                }

                if (Messages.stateFlag == 0) {
                    if (properconversion) {
                        Messages.autoSave = result;
                    }
                } else Messages.autoSave = properconversion;

                // The fragment check boxes get the inverse of autoSave under stateFlag 0: args
                // "true" sets autoSave to true and sends "false".
                dispatcher.setall(Messages.autoSave);

                //Set fragments check boxes
                dispatcher.setFragmentBool(String.valueOf((Messages.stateFlag == 0 ? !Messages.autoSave : Messages.autoSave)));
                if (Messages.stateFlag == 0) return;
            }
            commandBool = command.equals(decode(""));
        }

        if (Messages.stateFlag == 0) {
            if (commandBool) {
                // Saves under Messages.clientId, the name with its extension. If SETFILENAME
                // ignored a null or empty args, the previous clientId is saved.
                SETFILENAME(args);
                dispatcher.save(Messages.clientId);
                if (Messages.stateFlag == 0) return;
            }
            commandBool = command.equals(decode(""));
        }

        if (Messages.stateFlag == 0) {
            if (commandBool) {
                dispatcher.saveDisk();
                if (Messages.stateFlag == 0) return;
            }
            commandBool = command.equals(decode(""));
        }

        if (Messages.stateFlag == 0) {
            if (commandBool) {
                dispatcher.openDisk();
                if (Messages.stateFlag == 0) return;
            }
            commandBool = command.equals(decode(""));
        }

        if (Messages.stateFlag == 0) {
            if (commandBool) {
                // Like WEBPLAY, the name is normalized for the panel, but open receives the raw
                // args without the appended extension.
                SETFILENAME(args);
                dispatcher.open(args);
                if (Messages.stateFlag == 0) return;
            }
            commandBool = command.equals(decode(""));
        }

        if (Messages.stateFlag == 0) {
            if (commandBool) {
                dispatcher.yes();
                if (Messages.stateFlag == 0) return;
            }
            commandBool = command.equals(decode(""));
        }

        if (commandBool) {
            dispatcher.no();
        }
    }

    /**
     * Lets other classes in the package start the private close sequence.
     */
    static void closeApplet(InterfaceApplet app) {
        app.handleClose();
    }

    /**
     * XORs each character with a key value chosen by its index mod 5, cycling through 82, 53, 27,
     * 106, 68. For example, index 7 uses 7 % 5 = 2, the value 27. XOR reverses itself, so applying
     * decode twice returns the input; the empty check avoids reading ac[0] of an empty array in
     * the do-while.
     */
    private static String decode(String s) {
        if (s.length() == 0) return s;
        char ac[] = s.toCharArray();

        // XOR each character with a repeating five-value key
        int i = 0;
        do {
            int j;
            switch(i % 5)
            {
                case 0: // '\0'
                    j = 82;
                    break;

                case 1: // '\001'
                    j = 53;
                    break;

                case 2: // '\002'
                    j = 27;
                    break;

                case 3: // '\003'
                    j = 106;
                    break;

                default:
                    j = 68;
            }
            ac[i] = (char)(ac[i] ^ j);
            i++;
        } while (i < ac.length);

        return new String(ac);
    }
}
