package com.cyveria.voice.rpapplet;

import java.awt.Component;
import java.io.File;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.util.EventObject;

/**
 * The record and play engine. The interface sends it commands as RPLibEvents;
 * it answers with the events of its RPLibEventDispatcher.
 */
public class RPApplet implements RPLibListener, SliderListener {

    RPLibEventDispatcher eventDispatcher;
    RangeSlider slider;
    // the audio library, also the player of the recording
    NativeAudio nativeLibrary;
    NativeAudio player;
    AudioPlayer audioPlayer;
    KeyThread keyThread;
    // seconds of a web stream already loaded
    int bufferedSeconds;

    public RPApplet() {
        Messages.initInstance(this);
    }

    public void init() {
        eventDispatcher = new RPLibEventDispatcher();
        slider = new RangeSlider();
        slider.addSliderListener(this);
        nativeLibrary = new NativeAudio();
        player = nativeLibrary;
        player.mp3Store = new BufferedAudio(0, Messages.getInstance().durationSeconds
                * Messages.getInstance().blockCount * Messages.getInstance().blockSize);
        try {
            player.mp3Store.createMp3();
        } catch (Exception e) {
            System.out.println(e);
        }
        audioPlayer = new AudioPlayer(this);
    }

    public void start() {
        keyThread = new KeyThread(nativeLibrary);
    }

    public void stop() {
        if (keyThread != null) {
            keyThread.setRunning(false);
            keyThread = null;
        }
        audioPlayer.stopPlay();
    }

    public void destroy() {
        player.mp3Store.deleteMp3();
    }

    public void addRPLibListener(RPLibListener listener) {
        eventDispatcher.addRPLibListener(listener);
    }

    public Component getSlider() {
        return slider;
    }

    // loads the audio library on its own thread
    public void initPreloader() {
        new NativeLibraryLoader(this);
    }

    public void messageReceived(RPLibEvent event) {
        throw new UnsupportedOperationException("commands are not handled yet: " + event);
    }

    // the slider moved the position or the marks
    public void sliderChanged(EventObject event) {
        SliderEvent se = (SliderEvent) event;
        AbstractBuffer buffer = player.mp3Store;
        if (se.getCommand() == SliderEvent.COMMAND_SET_CURRENT) {
            buffer.setCurrent(toBytes(se.getParam1()));
        } else if (se.getCommand() == SliderEvent.COMMAND_SET_MARKS) {
            buffer.setMark1(toBytes(se.getParam1()));
            buffer.setMark2(toBytes(se.getParam2()));
        }
    }

    // a slider value (0..10000) as a position in the recording
    private int toBytes(int value) {
        long bytes = (long) value * player.mp3Store.size() / 10000;
        return (int) bytes;
    }

    void setStatus(int code, String text) {
        eventDispatcher.setStatus_RP(code, text);
    }

    void report(int code, String text) {
        eventDispatcher.report_RP(code, text);
    }

    void setDuration(int seconds) {
        eventDispatcher.setTotal(seconds);
    }

    void setFilled(int filled) {
        slider.setFilled(filled);
    }

    void setBufferedSeconds(int seconds) {
        bufferedSeconds = seconds;
    }

    // download progress in percent
    void setJsDll(int percent) {
        setStatus(Messages.commandCode21, Messages.commandName21 + percent);
    }

    // upload progress in percent
    void setProgressIndicator(int percent) {
        setStatus(Messages.commandCode22, Messages.commandName22 + percent);
    }

    void uploadFinished() {
        setStatus(7, Messages.getInstance().statusLabel);
    }

    void uploadFailed() {
        setStatus(14, Messages.getInstance().statusLabel);
    }

    public void STOP_RP() {
        audioPlayer.stopPlay();
    }

    public void OPEN() {
        throw new UnsupportedOperationException("opening from disk is not done yet");
    }

    public boolean isExistFile(String path) {
        try {
            File file = (File) AccessController.doPrivileged(new FileFromPathAction(this, path));
            FileValidator validator = new FileValidator(file);
            AccessController.doPrivileged(validator);
            return validator.getValue();
        } catch (PrivilegedActionException e) {
            System.out.println(e);
            return false;
        }
    }

    public int getFileSize(String path) {
        try {
            File file = (File) AccessController.doPrivileged(new FileResolver(this, path));
            FileLengthReader reader = new FileLengthReader(file);
            AccessController.doPrivileged(reader);
            return reader.getValue();
        } catch (PrivilegedActionException e) {
            System.out.println(e);
            return -1;
        }
    }

    public String ReadFile(String path) {
        try {
            File file = (File) AccessController.doPrivileged(new FileProvider(this, path));
            return (String) AccessController.doPrivileged(new FileReaderAction(file));
        } catch (PrivilegedActionException e) {
            System.out.println(e);
            return "";
        }
    }

    public boolean WriteFile(String path, String text) {
        try {
            File file = (File) AccessController.doPrivileged(new FileLocator(this, path));
            FileWriteTask task = new FileWriteTask(file, text);
            AccessController.doPrivileged(task);
            return task.getStatus();
        } catch (PrivilegedActionException e) {
            System.out.println(e);
            return false;
        }
    }

    public int getDllVer() {
        return nativeLibrary.getDllVer();
    }

    public boolean isLibraryReady() {
        return nativeLibrary.isReady();
    }
}
