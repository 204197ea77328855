/*
 * Turns user commands into RPLibEvent messages for RPLibListener objects, and turns status
 * callbacks into InterfaceComponentEvent updates for interface component listeners. Lib events
 * sent while no lib listener is registered wait in pendingEvents, and they are flushed in order
 * when a listener is added or the next event is dispatched. Confirmation dialogs run through
 * DialogFrameThread with this object as observer, and dialogMode records which dialog was shown so
 * that confirmReceived knows what its 1 or -1 answer means. currentProcess, voiceMessagesSaved and
 * cutPending are set from status codes and decide which state event refreshState sends. Many
 * branches run only when Messages.stateFlag is 0.
 */
package com.cyveria.interfaceapplet;

import com.cyveria.voice.rpapplet.RPLibEvent;
import com.cyveria.voice.rpapplet.RPLibListener;

import java.net.URL;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * The constructor is private, so instances come only from getInstance, which hands out the stored
 * static copy.
 */
public class Dispatcher implements Observer {

    /**
     * currentProcess takes only these values. setStatus_RP maps code 2 to STATE_ONE, code 4 to
     * STATE_TWO, and codes 5 and 10 to STATE_THREE.
     */
    static final int STATE_ONE = 1;
    static final int STATE_TWO = 2;
    static final int STATE_THREE = 3;

    /**
     * Set by status 3 and cleared by the next status that is not 3, which sends one more tick
     * event.
     */
    boolean cutPending = false;
    /**
     * refreshState reads this to enable cut in the STATE_TWO event.
     */
    boolean saveAllowed = false;
    /**
     * Starts true; status 2 clears it, and statuses 7 and 10 set it again. While it is true, the
     * STATE_TWO event has save disabled.
     */
    private boolean voiceMessagesSaved = true;
    private int currentProcess = Dispatcher.STATE_TWO;
    /**
     * Checked when status 7 arrives, to decide whether to open the closing URL.
     */
    private boolean closeOnUploaded = false;

    private transient Vector listeners = new Vector();
    /**
     * Holds lib events dispatched while no lib listener existed, in the order they arrived, until
     * a listener takes them.
     */
    private transient ArrayList pendingEvents = new ArrayList();
    /**
     * Kind of the last confirmation dialog started: 0 is report, 1 is open and 2 is record. One
     * field serves all dialogs, so an answer is read under the mode of whichever dialog was
     * started last.
     */
    int dialogMode = 0;
    /**
     * Prepended to file names in open exactly as stored, with no separator added.
     */
    String userServerFolder = new String();
    private static Dispatcher instance = null;
    transient Vector componentListeners = new Vector();

    /**
     * Creates the instance lazily only when Messages.stateFlag is 0. Otherwise it returns whatever
     * is stored, which is null before the first creation or after deleteInstance.
     */
    public static Dispatcher getInstance() {

        if (Messages.stateFlag == 0) {
            if (instance == null) {
                instance = new Dispatcher();

            }
        }
        return instance;
    }

    /**
     * The next getInstance call builds a fresh Dispatcher with default state and no listeners.
     */
    public static void deleteInstance() {
        instance = null;
    }

    private Dispatcher() {
        try {
            dispatchComponentEvent(new InterfaceComponentEvent(this, decode("")));
        } catch (Exception e) {
            // errors during the initial notification are ignored
        }

        // The initial state event is sent only when Messages.licensed is true.
        if (Messages.licensed) {
            refreshState();
        }
    }

    /**
     * Builds one component event for currentProcess and sends it. currentProcess is private and is
     * only ever set to the three states, so event is never null here. Only the STATE_TWO event
     * carries the flags; for example, saveAllowed true with voiceMessagesSaved true gives cut
     * enabled and save disabled.
     */
    private void refreshState() {
        InterfaceComponentEvent event = null;
        if ( (currentProcess == Dispatcher.STATE_ONE)) {
            event = new InterfaceComponentEvent(this, decode(""));
        } else {
            if (currentProcess == Dispatcher.STATE_THREE) {
                event = new InterfaceComponentEvent(this, decode(""));
            }
        }
        if (currentProcess == Dispatcher.STATE_TWO) {
            event = new
                InterfaceComponentEvent(this, decode(""));
            if (saveAllowed) {
                event.setIsCutEnable(true);
            }
            if (voiceMessagesSaved) {
                event.setIsSaveEnable(false);
            }
        }
        dispatchComponentEvent(event);
    }

    /**
     * Like the other argument-free commands, this wraps a decoded command name in an RPLibEvent
     * with null arguments and passes it to dispatchLibEvent. A command issued before any lib
     * listener exists is therefore queued, not lost.
     */
    public void yes() {
        RPLibEvent event = new RPLibEvent(this, decode(""), null, null);
        dispatchLibEvent(event);
    }

    public void no() {
        RPLibEvent event = new RPLibEvent(this, decode(""), null, null);
        dispatchLibEvent(event);
    }

    public void stop() {
        RPLibEvent event = new RPLibEvent(this, decode(""), null, null);
        dispatchLibEvent(event);
    }

    public void record() {
        RPLibEvent event = new RPLibEvent(this, decode(""), null, null);
        dispatchLibEvent(event);
    }

    public void play() {
        RPLibEvent event = new RPLibEvent(this, decode(""), null, null);
        dispatchLibEvent(event);
    }

    public void pause() {
        RPLibEvent event = new RPLibEvent(this, decode(""), null, null);
        dispatchLibEvent(event);
    }

    /**
     * When stateFlag is 0 and a folder is set, the folder is joined to the name: "user/" and
     * "a.wav" give "user/a.wav". A null or empty fname sends nothing.
     */
    public void open(String fname) {
        String parameter = new String();

        if (Messages.stateFlag == 0) {
            if (!userServerFolder.equals("")) {
                parameter += userServerFolder;
            }
        }

        if ( (fname != null) && (!fname.equals(""))) {
            parameter += fname;
            RPLibEvent event = new RPLibEvent(this, decode(""), parameter, null);
            dispatchLibEvent(event);
        }
    }

    public void openDisk() {
        RPLibEvent event = new RPLibEvent(this, decode(""), null, null);
        dispatchLibEvent(event);
    }

    public void saveDisk() {
        RPLibEvent event = new RPLibEvent(this, decode(""), null, null);
        dispatchLibEvent(event);
    }

    /**
     * With no Messages.clientId, an UploadDialogThread is started with this object and, when
     * stateFlag is 0, the method returns. The name then arrives as a String through update, which
     * calls save(String).
     */
    public void save() {
        if (Messages.clientId == null) {
            UploadDialogThread thread = new UploadDialogThread();
            thread.setParams(this);
            Thread t = new Thread(thread);
            t.start();

            if (Messages.stateFlag == 0) {
                return;
            }
        }
        save(Messages.clientId);
    }

    public void save(String fname) {
        // When stateFlag is 0, a null name is replaced by a decoded default. A name equal,
        // ignoring case, to the decoded value below ends the call without sending an event.
        if (Messages.stateFlag == 0) {
            if (fname == null) {
                fname = decode("");
            }
        }
        if (fname.equalsIgnoreCase(decode(""))) {
            return;
        }
        RPLibEvent event = new RPLibEvent(this, decode(""), fname, null);
        dispatchLibEvent(event);
    }

    public void cut() {
        RPLibEvent event = new RPLibEvent(this, decode(""), null, null);
        dispatchLibEvent(event);
    }

    public void insert() {
        RPLibEvent event = new RPLibEvent(this, decode(""), null, null);
        dispatchLibEvent(event);
    }

    public void rewind() {
        RPLibEvent event = new RPLibEvent(this, decode(""), null, null);
        dispatchLibEvent(event);
    }

    public void forward() {
        RPLibEvent event = new RPLibEvent(this, decode(""), null, null);
        dispatchLibEvent(event);
    }

    public void setall(boolean value) {
        // Messages.autoSave is updated before the event is sent, so it holds the new value even
        // while the event is still queued. The flag travels as "true" or "false".
        Messages.autoSave = value;
        RPLibEvent event = new RPLibEvent(this, decode(""), String.valueOf(value), null);
        dispatchLibEvent(event);
    }

    public void setspeed(int speed) {
        // The speed is sent as its decimal string, so 3 becomes "3".
        RPLibEvent event = new RPLibEvent(this, decode(""), String.valueOf(speed), null);
        dispatchLibEvent(event);
    }

    /**
     * Observables are told apart by class name, compared ignoring case. One kind's Integer answer
     * goes to confirmReceived, but only when stateFlag is 0; another kind's String goes to
     * save(String). Any other argument type throws ClassCastException.
     */
    public void update(Observable o, Object arg) {
        if (Messages.stateFlag == 0) {
            if (o.getClass().getName().equalsIgnoreCase(decode(""))) {
                confirmReceived(arg);
            }
        }
        if (o.getClass().getName().equalsIgnoreCase(decode(""))) {
            save( (String) arg);
        }
    }

    // updates the current state from a numeric status code
    public void setStatus_RP(String status, String position) {
        // A status that is not a decimal integer throws NumberFormatException before any state
        // changes.
        int statusval = Integer.parseInt(status);

        if (Messages.stateFlag == 0) {
            if (statusval == 2) {
                currentProcess = Dispatcher.STATE_ONE;
                voiceMessagesSaved = false;
            }
        }
        if (Messages.stateFlag == 0) {
            if (statusval == 5) {
                currentProcess = Dispatcher.STATE_THREE;
            }
        }
        if (Messages.stateFlag == 0) {
            if (statusval == 4) {
                currentProcess = Dispatcher.STATE_TWO;
            }
        }
        if (Messages.stateFlag == 0) {
            if (statusval == 10) {
                voiceMessagesSaved = true;
                currentProcess = Dispatcher.STATE_THREE;
            }
        }
        if (Messages.stateFlag == 0) {
            // Status 7 marks the message compressed and saved. If autoSave was off, it is switched
            // on and sent through setall, and setFragmentBool then gets "false" because tempFlag
            // is inverted. tempFlag is then replaced by closeOnUploaded, and if that or
            // Messages.fastMode is true, the browser is sent to the closing URL.
            if (statusval == 7) {
                Messages.compressed = true;
                voiceMessagesSaved = true;
                boolean tempFlag = Messages.autoSave;
                if (Messages.stateFlag == 0) {
                    if (!tempFlag) {
                        Messages.autoSave = true;
                        setall(Messages.autoSave);
                        tempFlag = Messages.autoSave;
                        if (Messages.stateFlag == 0) {
                            tempFlag = !tempFlag;
                        }
                        setFragmentBool(String.valueOf(tempFlag));
                    }

                    tempFlag = closeOnUploaded;
                }

                if (tempFlag) {
                    InterfaceApplet.openURL(Messages.constructClosingURL(Messages.
                        primaryUrl,
                        com.cyveria.voice.rpapplet.Messages.getInstance().
                        requestParameters));
                } else if (Messages.fastMode) {
                    InterfaceApplet.openURL(Messages.constructClosingURL(Messages.
                        primaryUrl,
                        com.cyveria.voice.rpapplet.Messages.getInstance().
                        requestParameters));
                }
            }
        }

        // Status 3 sends a tick event each time, and the first later status that is not 3 sends
        // one more and clears cutPending. For statuses 3, 3 and 4, three tick events go out.
        if (statusval == 3) {
            InterfaceComponentEvent tickEvent = new InterfaceComponentEvent(
                this, decode(""), decode(""));
            dispatchComponentEvent(tickEvent);
            cutPending = true;
        } else if ( cutPending) {
            InterfaceComponentEvent tickEvent = new InterfaceComponentEvent(
                this, decode(""), decode(""));
            dispatchComponentEvent(tickEvent);
            cutPending = false;
        }
        // With the banner off, status 14 shows position in a dialog that has no observer. It then
        // blanks position, so the final event carries an empty string instead.
        if (statusval == 14) {
            if (!Messages.showBanner) {
                DialogFrameThread thread = new DialogFrameThread();
                thread.setParams(null, position);
                position = "";
                Thread t = new Thread(thread);
                t.start();
            }
        }

        // State is refreshed before the position event, so component listeners see the state event
        // first.
        refreshState();
        InterfaceComponentEvent event = new InterfaceComponentEvent(this,
            decode(""), position);
        dispatchComponentEvent(event);
    }

    // shows the given status text in a dialog window
    public void report_RP(String head, String status) {
        if (Messages.stateFlag == 0) {
            if (Messages.showBanner) {
                return;
            }
        }
        DialogFrameThread reportThread = new DialogFrameThread();
        reportThread.setParams(this, status);
        // dialogMode 0 makes confirmReceived ignore this dialog's answer when stateFlag is 0. The
        // mode is set before the thread starts, so it is in place before any answer can arrive.
        dialogMode = 0;
        Thread t = new Thread(reportThread);
        t.start();
    }

    public void setTimer_RP(String time) {
        InterfaceComponentEvent event = new InterfaceComponentEvent(this,
            decode(""), time);
        dispatchComponentEvent(event);
    }

    public void setTotal(String total) {
        InterfaceComponentEvent event = new InterfaceComponentEvent(this, decode(""), total);
        dispatchComponentEvent(event);
    }

    public void confirmOpen(String head, String fname) {
        if (Messages.stateFlag == 0) {
            if (Messages.showBanner) {
                return;
            }
        }

        try {
            DialogFrameThread reportThread = new DialogFrameThread();
            reportThread.setParams(this, fname);
            // In mode 1, an answer of 1 makes confirmReceived call saveDisk; -1 does nothing.
            dialogMode = 1;
            Thread t = new Thread(reportThread);
            t.start();
        } catch (Exception e) {
            System.out.println(decode("") + e);
        }
    }

    public void confirmRecord(String head, String fname) {
        if (Messages.stateFlag == 0) {
            if (Messages.showBanner) {
                return;
            }
        }
      try {
        DialogFrameThread reportThread = new DialogFrameThread();
        reportThread.setParams(this, fname);
        // In mode 2, confirmReceived sends one lib event for an answer of 1 and a different one
        // for any other answer.
        dialogMode = 2;
        Thread t = new Thread(reportThread);
        t.start();
      } catch (Exception e) {
        System.out.println(decode("") + e);
      }
    }

    public void setFilename(String fname) {

    }

    public void addName(String fname) {
        InterfaceComponentEvent event = new InterfaceComponentEvent(this, decode(""), fname);
        dispatchComponentEvent(event);
    }

    public void setRecordLevel(String lvl) {
        InterfaceComponentEvent event = new InterfaceComponentEvent(this, decode(""), lvl);
        dispatchComponentEvent(event);
    }

    public void confirmReceived(Object arg) {
        // arg is the Integer from DialogFrame: 1 for ok, -1 for cancel or close. When stateFlag is
        // 0, mode 2 is answered either way, modes other than 1 and 2 are ignored, and mode 1 calls
        // saveDisk only on 1. When stateFlag is not 0, the mode checks are skipped and any answer
        // of 1 calls saveDisk.
        Integer value = (Integer) arg;

        if (Messages.stateFlag == 0) {
            if (dialogMode == 2) {
                //recording dialog handler
                if ( (value).intValue() == 1) {
                    RPLibEvent event = new RPLibEvent(this, decode(""), null, null);
                    dispatchLibEvent(event);
                } else {
                    RPLibEvent event = new RPLibEvent(this, decode(""), null, null);
                    dispatchLibEvent(event);
                }
                return;
            }
        }

        if (Messages.stateFlag == 0) {
            if (dialogMode != 1) {
                //only the open dialog is handled below
                return;
            }
        }

        if ( (value).intValue() == 1) {
            saveDisk();
            return;
        }

    }

    public void setFragmentBool(String value) {
        InterfaceComponentEvent event;
        // Messages.autoSave is cleared when value matches the decoded string and set for any other
        // value. The matching event is sent after the flag changes.
        if (value.equals(decode(""))) {
            event = new InterfaceComponentEvent(this, decode(""), decode(""));
            Messages.autoSave = false;
        } else {
            event = new InterfaceComponentEvent(this, decode(""), decode(""));
            Messages.autoSave = true;
        }
        dispatchComponentEvent(event);
    }

    public void setParameter(String name, String value) {
        // name and value travel as the event's two arguments, unlike the command methods, which
        // pass null.
        RPLibEvent event = new RPLibEvent(this, decode(""), name, value);
        dispatchLibEvent(event);
    }

    public void setUserServerFolder(String folder) {
        // Only open calls made after this use the new folder.
        userServerFolder = folder;
    }

    public void openURL(URL url) {
        System.out.println(decode(""));
    }

    public synchronized void addRPLibListener(RPLibListener l) {
        if (Messages.stateFlag == 0) {
            // The listener is added before the flush, so it also receives every queued event.
            listeners.add(l);
            if (pendingEvents.size() == 0) {
                return;
            }
        }
        // Queued events go out synchronously, in queue order, to each registered listener, and the
        // queue is then cleared. For example, two commands sent before any listener existed reach
        // the first listener in the order they were sent.
        for (int j = 0; (! (Messages.stateFlag != 0)) && (j < pendingEvents.size());
             j++) {
            for (int i = 0; (! (Messages.stateFlag != 0)) && (i < listeners.size());
                 i++) {
                ( (RPLibListener) listeners.elementAt(i)).messageReceived(
                    (RPLibEvent) pendingEvents.get(j));
            }
        }
        if (Messages.stateFlag == 0) {
            pendingEvents.clear();
        }
    }

    public synchronized void removeRPLibListener(RPLibListener l) {
        listeners.remove(l);
    }

    /**
     * With no lib listener, the event is appended and the call returns. Otherwise any queued
     * events are first delivered synchronously to all listeners and cleared, so they come before
     * the new event. The new event is then handed to each listener through its own
     * EventDispatchThread, started here.
     */
    protected synchronized void dispatchLibEvent(RPLibEvent evt) {
        if (Messages.stateFlag == 0) {
            if (listeners.size() == 0) {
                pendingEvents.add(pendingEvents.size(), evt);
                return;
            }
        }
        int end = listeners.size();

        if (Messages.stateFlag == 0) {
            if (pendingEvents.size() != 0) {
                for (int j = 0;
                     (! (Messages.stateFlag != 0)) && (j < pendingEvents.size());
                     j++) {
                    for (int i = 0; (! (Messages.stateFlag != 0)) && (i < listeners.size());
                         i++) {
                        ( (RPLibListener) listeners.elementAt(i)).messageReceived(
                            (RPLibEvent) pendingEvents.get(j));
                    }
                }
                pendingEvents.clear();
            }
        }

        for (int i = 0; (! (Messages.stateFlag != 0)) && (i < end); i++) {
            RPLibListener listener = (RPLibListener) listeners.elementAt(i);
            EventDispatchThread dispatcher = new EventDispatchThread(this,
                listener, evt);
            dispatcher.start();
        }
    }

    public synchronized void addInterfaceComponentListener(InterfaceComponentListener
        listener) {
        componentListeners.add(listener);
    }

    public synchronized void removeInterfaceComponentListener(
        InterfaceComponentListener listener) {
        componentListeners.remove(listener);
    }

    /**
     * This method is not synchronized. Each component listener's updateVisibility runs on the
     * caller's thread, in registration order, before the method returns.
     */
    protected void dispatchComponentEvent(InterfaceComponentEvent evt) {
        if (Messages.stateFlag == 0) {
            if (componentListeners == null) {
                return;
            }
        }
        Vector ls = componentListeners;
        int end = ls.size();

        for (int i = 0; (! (Messages.stateFlag != 0)) && (i < end); i++) {
            InterfaceComponentListener listener = (InterfaceComponentListener) ls.
                elementAt(i);
            listener.updateVisibility(evt);
        }
    }

    public boolean isVoiceMessagesSaved() {
        return voiceMessagesSaved;
    }

    /**
     * Takes effect at the next status 7.
     */
    public void setCloseOnUploaded(boolean closeOnUploaded) {
        this.closeOnUploaded = closeOnUploaded;
    }

    public int getCurrentProcess() {
        return currentProcess;
    }

    // Decodes an obfuscated string literal
    private static String decode(String s) {
        if (s.length() == 0) return s;
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 75;
                    break;
                case 1:
                    key = 57;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 31;
                    break;
                default:
                    key = 80;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars);
    }

}
