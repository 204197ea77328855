package com.cyveria.interfaceapplet;

import static org.junit.jupiter.api.Assertions.*;

import com.cyveria.interfaceapplet.buttons.EmptyButton;
import com.cyveria.voice.rpapplet.RPAppletFactory;
import com.cyveria.voice.rpapplet.RPLibEvent;
import com.cyveria.voice.rpapplet.RPLibListener;
import com.cyveria.voice.rpappletlib.RPAppletLibInitParam;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the panels, the Dispatcher and the dialogs without a browser page.
 */
class ScreenTest {

    Dispatcher dispatcher;
    final Vector commands = new Vector();
    /**
     * Stands in for the engine and records every command the Dispatcher sends it.
     */
    final RPLibListener engine = new RPLibListener() {
        public void messageReceived(RPLibEvent event) {
            commands.addElement(event);
        }
    };

    @BeforeEach
    void dispatcher() {
        // the engine holds the settings the panels read
        RPAppletFactory.newInstance(new RPAppletLibInitParam());
        // The Dispatcher is deleted first so each test gets a fresh one with no listeners left
        // from an earlier test.
        Dispatcher.deleteInstance();
        dispatcher = Dispatcher.getInstance();
        dispatcher.addRPLibListener(engine);
    }

    @AfterEach
    void close() {
        // Closing every window keeps showing() from finding a frame left open by an earlier test.
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            windows[i].dispose();
        }
    }

    private void waitFor(Vector v, int size) throws Exception {
        // Polls for up to 200 × 10 ms = 2 s; the assertion also fails when more than size elements
        // arrived.
        for (int i = 0; i < 200 && v.size() < size; i++) {
            Thread.sleep(10);
        }
        assertEquals(size, v.size());
    }

    private static void click(EmptyButton button) {
        // A press and release at the same point inside the button make one click.
        button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
    }

    // the play panel's buttons reach the Dispatcher, which sends each command to the engine
    @Test
    void aButtonOfThePlayPanelReachesTheEngine() throws Exception {
        InterfacePanelCyveriaPlay panel = new InterfacePanelCyveriaPlay();
        click(panel.playButton);
        click(panel.stopButton);
        waitFor(commands, 2);
        // Play carries no parameter.
        assertNull(((RPLibEvent) commands.elementAt(0)).getParam1());
    }

    // the speed slider at its end still passes a speed above zero
    @Test
    void theSpeedSliderNeverPassesAZeroSpeed() throws Exception {
        InterfacePanelCyveriaPlay panel = new InterfacePanelCyveriaPlay();
        // 200 is the slider's end; the speed passed there is "1", not "0".
        panel.speedSlider.setValue(200);
        waitFor(commands, 1);
        assertEquals("1", ((RPLibEvent) commands.elementAt(0)).getParam1());
    }

    private static void mouse(java.awt.Component button, int... ids) {
        for (int i = 0; i < ids.length; i++) {
            button.dispatchEvent(new MouseEvent(button, ids[i], 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        }
    }

    // a press that leaves the button before its release is no click
    @Test
    void aPressThatLeavesTheButtonIsNoClick() throws Exception {
        InterfacePanelCyveriaPlay panel = new InterfacePanelCyveriaPlay();
        mouse(panel.stopButton, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_EXITED, MouseEvent.MOUSE_RELEASED);
        click(panel.stopButton);
        // The 200 ms wait gives any command from the first gesture time to arrive, so only the
        // second click is counted.
        Thread.sleep(200);
        assertEquals(1, commands.size());
    }

    // a status refreshes the buttons' state; the flags of each state are hidden, so every button goes off
    @Test
    void aStatusChangesWhichButtonsAreEnabled() {
        InterfacePanelCyveriaPlay panel = new InterfacePanelCyveriaPlay();
        dispatcher.addInterfaceComponentListener(panel);
        // Before any status arrives, the buttons are enabled.
        assertTrue(panel.playButton.isEnabled());
        dispatcher.setStatus_RP("4", "");
        assertFalse(panel.playButton.isEnabled());
        assertFalse(panel.stopButton.isEnabled());
    }

    // the Dispatcher's state follows the status codes
    @Test
    void theDispatcherStateFollowsTheStatus() {
        dispatcher.setStatus_RP("2", "");
        assertEquals(Dispatcher.STATE_ONE, dispatcher.getCurrentProcess());
        assertFalse(dispatcher.isVoiceMessagesSaved());
        dispatcher.setStatus_RP("5", "");
        assertEquals(Dispatcher.STATE_THREE, dispatcher.getCurrentProcess());
        dispatcher.setStatus_RP("4", "");
        assertEquals(Dispatcher.STATE_TWO, dispatcher.getCurrentProcess());
        // Status 10 marks the messages as saved and returns to STATE_THREE.
        dispatcher.setStatus_RP("10", "");
        assertTrue(dispatcher.isVoiceMessagesSaved());
        assertEquals(Dispatcher.STATE_THREE, dispatcher.getCurrentProcess());
    }

    // the level meter follows the Dispatcher's level events
    @Test
    void theLevelMeterFollowsTheLevel() throws Exception {
        Hashtable none = new Hashtable();
        // An empty table builds the meter with no settings.
        RecordingLevelIndicatorCyveria meter = new RecordingLevelIndicatorCyveria(none);
        dispatcher.addInterfaceComponentListener(meter);
        dispatcher.setRecordLevel("16384");
        // The meter keeps the level in a private field, so it is read by reflection.
        java.lang.reflect.Field value = RecordingLevelIndicatorCyveria.class.getDeclaredField("indicatorValue");
        value.setAccessible(true);
        assertEquals(16384, value.getInt(meter));
    }

    private static Frame showing(Class type) throws Exception {
        // Waits up to 200 × 10 ms = 2 s for a window of that type to show; returns null if none
        // does.
        for (int i = 0; i < 200; i++) {
            Window[] windows = Window.getWindows();
            for (int w = 0; w < windows.length; w++) {
                if (windows[w].isShowing() && type.isInstance(windows[w])) {
                    return (Frame) windows[w];
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    // a report opens a DialogFrame; its answer goes to the observers (the Dispatcher tells the
    // observable apart by a hidden class name, so it takes no answer)
    @Test
    void aDialogFrameOpensAndItsAnswerReturns() throws Exception {
        final Vector answers = new Vector();
        DialogFrameThread thread = new DialogFrameThread();
        thread.setParams(new Observer() {
            public void update(Observable o, Object arg) {
                answers.addElement(arg);
            }
        }, "question");
        // The thread blocks while the dialog is open, so it runs apart from the test.
        new Thread(thread).start();
        DialogFrame frame = (DialogFrame) showing(DialogFrame.class);
        assertEquals("question", frame.label.getText());
        frame.okButton.dispatchEvent(new java.awt.event.ActionEvent(frame.okButton, java.awt.event.ActionEvent.ACTION_PERFORMED, ""));
        waitFor(answers, 1);
        // OK answers 1.
        assertEquals(Integer.valueOf(1), answers.elementAt(0));
        // its labels are laid out under hidden names, so the frame is built only in part; closing it answers no
        new Thread(thread).start();
        frame = (DialogFrame) showing(DialogFrame.class);
        frame.dispatchEvent(new java.awt.event.WindowEvent(frame, java.awt.event.WindowEvent.WINDOW_CLOSING));
        waitFor(answers, 2);
        // Closing the window answers -1.
        assertEquals(Integer.valueOf(-1), answers.elementAt(1));
    }

    // saving without a name asks for one in an UploadFileDialog; its name goes to the observers
    @Test
    void theUploadDialogAsksForTheName() throws Exception {
        final Vector names = new Vector();
        UploadDialogThread thread = new UploadDialogThread();
        thread.setParams(new Observer() {
            public void update(Observable o, Object arg) {
                names.addElement(arg);
            }
        });
        // The dialog blocks its thread until it is answered, so it opens on a thread of its own.
        new Thread(thread).start();
        UploadFileDialog dialog = (UploadFileDialog) showing(UploadFileDialog.class);
        dialog.pathField.setText("message");
        dialog.okButton.dispatchEvent(new java.awt.event.ActionEvent(dialog.okButton, java.awt.event.ActionEvent.ACTION_PERFORMED, ""));
        waitFor(names, 1);
        assertEquals("message", names.elementAt(0));
    }

    // the closing URL is built with a hidden character set name, which Java does not know: no URL
    @Test
    void theClosingUrlStopsAtTheHiddenCharacterSet() throws Exception {
        // The client id is set before the URL is built.
        Messages.clientId = "message";
        Hashtable parameters = new Hashtable();
        parameters.put("user", "1");
        assertNull(Messages.constructClosingURL(new URL("http://127.0.0.1/close"), parameters));
    }

    // an engine event goes to the page script on a thread; its name is hidden, so it is one of the
    // two the script ignores, and the page's window is given no script
    @Test
    void anEngineEventReachesThePageScript() throws Exception {
        InterfaceApplet applet = PageStub.onPage("http://127.0.0.1/");
        HTMLWindowListener listener = new HTMLWindowListener(applet);
        ScriptCommandThread thread = new ScriptCommandThread(listener, new RPLibEvent(this, "", "4", "stopped"));
        thread.start();
        // The join makes sure the script call has finished before the window's scripts are
        // checked.
        thread.join();
        assertTrue(HTMLWindowListener.getWindowObject(listener).scripts.isEmpty());
    }
}
