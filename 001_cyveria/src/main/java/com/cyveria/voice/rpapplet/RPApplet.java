/*
 * Records and plays audio on the commands of the interface, sending its answers as status, timer,
 * level and total events. messageReceived hands each command to a method, and most of those call
 * stopWork first, so only one worker thread records or plays at a time. A worker loops in blocks
 * of blockSize bytes and checks the shared state field through waitWhilePaused: pause parks it,
 * and stopWork wakes it and joins it. The recording is held in player.mp3Store, while active names
 * the buffer now in use. init must run before anything else, because it creates the dispatcher,
 * the slider, the library and the store.
 */
package com.cyveria.voice.rpapplet;

import com.cyveria.interfaceapplet.SelectFile;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.util.EventObject;

/**
 * The record and play engine. The interface sends it commands as RPLibEvents;
 * it answers with the events of its RPLibEventDispatcher.
 */
public class RPApplet implements RPLibListener, SliderListener {

    /**
     * Carries every answer to the interface; it is null until init runs.
     */
    RPLibEventDispatcher eventDispatcher;
    RangeSlider slider;
    // the audio library, also the player of the recording
    NativeAudio nativeLibrary;
    NativeAudio player;
    AudioPlayer audioPlayer;
    KeyThread keyThread;
    // seconds of a web stream already loaded
    int bufferedSeconds;

    // the commands of the interface
    static final String YES = "";
    static final String NO = "";
    static final String STOP = "";
    static final String RECORD = "";
    static final String PLAY = "";
    static final String PAUSE = "";
    static final String OPEN = "";
    static final String OPEN_DISK = "";
    static final String SAVE_DISK = "";
    static final String SAVE = "";
    static final String CUT = "";
    static final String INSERT = "";
    static final String REWIND = "";
    static final String FORWARD = "";
    static final String SET_ALL = "";
    static final String SET_SPEED = "";
    static final String SET_PARAMETER = "";

    /**
     * These codes are also sent as status codes through setStatus, so the interface reads the same
     * numbers.
     */
    static final int RECORDING = 2;
    static final int PAUSED = 3;
    static final int STOPPED = 4;
    static final int PLAYING = 5;

    /**
     * Guarded by this object's monitor; it is written only under synchronized, and workers read it
     * in waitWhilePaused.
     */
    int state = STOPPED;
    // what a pause interrupted
    int pausedState;
    // the buffer being recorded or played: the recording or a web stream
    AbstractBuffer active;
    /**
     * The thread that is recording or playing, if any; stopWork takes it and joins it.
     */
    Thread worker;
    // play the whole recording, or the part between the marks
    boolean wholeRecording = true;
    // the writing policy of a recording that waits for an answer
    byte askedPolicy = -1;

    public RPApplet() {
        Messages.initInstance(this);
    }

    public void init() {
        eventDispatcher = new RPLibEventDispatcher();
        slider = new RangeSlider();
        slider.addSliderListener(this);
        nativeLibrary = new NativeAudio(this);
        player = nativeLibrary;
        // Holds durationSeconds times blockCount times blockSize bytes, because blockCount times
        // blockSize is the bytes per second used by showPosition; for example, 60 s at 10 blocks
        // of 1600 bytes gives 960000. The head of 0 leaves the store empty.
        player.mp3Store = new BufferedAudio(0, Messages.getInstance().durationSeconds
                * Messages.getInstance().blockCount * Messages.getInstance().blockSize);
        active = player.mp3Store;
        try {
            player.mp3Store.createMp3();
        } catch (Exception e) {
            // A failure here is only printed, so init goes on with the store kept in memory.
            System.out.println(e);
        }
        audioPlayer = new AudioPlayer(this);
    }

    public void start() {
        keyThread = new KeyThread(nativeLibrary);
    }

    public void stop() {
        // The worker is stopped first, so capture or playback is closed before the stream player
        // stops.
        stopWork();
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
        // The loader's constructor does the work; the object is not kept.
        new NativeLibraryLoader(this);
    }

    // a command of the interface, on a thread of its own
    public void messageReceived(RPLibEvent event) {
        // The command is compared with each constant in turn, and only the first match runs.
        String command = event.getCommand();
        if (command.equals(YES)) {
            answer(true);
        } else if (command.equals(NO)) {
            answer(false);
        } else if (command.equals(STOP)) {
            stopWork();
        } else if (command.equals(RECORD)) {
            record(AbstractBuffer.WRITE_POLICY_NONE);
        } else if (command.equals(PLAY)) {
            play();
        } else if (command.equals(PAUSE)) {
            pause();
        } else if (command.equals(OPEN)) {
            open(event.getParam1());
        } else if (command.equals(SAVE)) {
            save(event.getParam1());
        } else if (command.equals(OPEN_DISK)) {
            // The disk dialog runs on its own thread, so this call returns at once.
            new Thread(new OpenAppletTask(this, this)).start();
        } else if (command.equals(SAVE_DISK)) {
            saveDisk();
        } else if (command.equals(CUT)) {
            cut();
        } else if (command.equals(INSERT)) {
            record(AbstractBuffer.WRITE_POLICY_SECOND);
        } else if (command.equals(REWIND)) {
            moveTo(0);
        } else if (command.equals(FORWARD)) {
            // Moves to the end of whatever buffer is active, which can be a web stream.
            moveTo(active.size());
        } else if (command.equals(SET_ALL)) {
            setAll(Boolean.valueOf(event.getParam1()).booleanValue());
        } else if (command.equals(SET_SPEED)) {
            // A parameter that is not a number throws NumberFormatException back to the caller.
            player.setSpeed(Integer.parseInt(event.getParam1()));
        } else if (command.equals(SET_PARAMETER)) {
            setParameter(event.getParam1(), event.getParam2());
        }
    }

    // plays a recording of the server, below the code base, while it loads
    void open(final String name) {
        // The stream is started on a new thread, so this call returns while the stream loads.
        stopWork();
        new Thread(new Runnable() {
            public void run() {
                audioPlayer.startPlay(Messages.getInstance().codeBase, name);
            }
        }).start();
    }

    // uploads the recording under the given name
    void save(String name) {
        stopWork();
        Messages.getInstance().recordId = name;
        // With no reading policy and the position back at 0, the upload reads the whole recording
        // and not just the fragment.
        player.mp3Store.setReadingPolicy(AbstractBuffer.READ_POLICY_NONE);
        player.mp3Store.restart();
        new ResourceLoader(this, player.mp3Store);
    }

    // kept for the upload request and the closing URL
    void setParameter(String name, String value) {
        Messages.getInstance().requestParameters.put(name, value);
    }

    // records from the current position: over the rest of the recording
    // (the engine asks first) or inserted there
    void record(byte policy) {
        stopWork();
        synchronized (this) {
            AbstractBuffer buffer = player.mp3Store;
            // Asks only when overwriting would drop recorded audio. With size 1000 and position
            // 400 the question is sent; at position 1000 recording starts at once. Inserting never
            // asks.
            if (policy == AbstractBuffer.WRITE_POLICY_NONE && buffer.getCurrent() < buffer.size()) {
                askedPolicy = policy;
                eventDispatcher.confirmRecord(Messages.commandCode2, Messages.commandName2);
                return;
            }
            startRecording(policy);
        }
    }

    // the answer to the question of record
    synchronized void answer(boolean yes) {
        // Cleared before anything else, so a no answer, or a second answer, leaves nothing
        // pending.
        byte policy = askedPolicy;
        askedPolicy = -1;
        if (yes && policy >= 0) {
            startRecording(policy);
        }
    }

    private synchronized void startRecording(byte policy) {
        // A non-zero result is a failure: an error status is sent and the state stays STOPPED.
        if (player.openCapture() != 0) {
            setStatus(Messages.errorCode1, Messages.errorName1);
            return;
        }
        active = player.mp3Store;
        active.setWritingPolicy(policy);
        state = RECORDING;
        setStatus(RECORDING, Messages.commandName2);
        // The worker is started while the monitor is held, so its first waitWhilePaused blocks
        // until this method returns.
        worker = new Thread(new Runnable() {
            public void run() {
                recordFrames();
            }
        });
        worker.start();
    }

    private void recordFrames() {
        AbstractBuffer buffer = player.mp3Store;
        byte[] frame = new byte[Messages.getInstance().blockSize];
        // The loop ends when the state stops being RECORDING, when capture gives no bytes, or when
        // the store is full.
        while (waitWhilePaused(RECORDING)) {
            int n = player.read(frame);
            if (n <= 0) {
                break;
            }
            int written = buffer.write(frame, n);
            eventDispatcher.setRecordLevel(player.getLevel());
            showPosition(buffer);
            // write returns fewer bytes when the store cannot grow past its limit.
            if (written < n) {
                // the maximum length is reached
                break;
            }
        }
        player.closeCapture();
        eventDispatcher.setRecordLevel(0);
        // Sends the STOPPED status only if stopWork has not already done so.
        finished(RECORDING);
    }

    // plays from the current position, or the fragment between the marks
    void play() {
        stopWork();
        AbstractBuffer buffer = player.mp3Store;
        if (wholeRecording) {
            buffer.setReadingPolicy(AbstractBuffer.READ_POLICY_NONE);
        } else {
            buffer.setReadingPolicy(AbstractBuffer.READ_POLICY_FIRST);
            // A fragment starts at the earlier mark, and READ_POLICY_FIRST ends the reading at the
            // later one.
            buffer.setCurrent(Math.min(buffer.mark1, buffer.mark2));
        }
        startPlayback(buffer);
    }

    void startPlayback(final AbstractBuffer buffer) {
        // Called from play and possibly on its own, so it stops any running work itself.
        stopWork();
        synchronized (this) {
            if (player.openPlayback() != 0) {
                setStatus(Messages.errorCode2, Messages.errorName2);
                return;
            }
            active = buffer;
            state = PLAYING;
            setStatus(PLAYING, Messages.commandName5);
            worker = new Thread(new Runnable() {
                public void run() {
                    playFrames(buffer);
                }
            });
            worker.start();
        }
    }

    private void playFrames(AbstractBuffer buffer) {
        byte[] frame = new byte[Messages.getInstance().blockSize];
        while (waitWhilePaused(PLAYING)) {
            int n;
            try {
                n = buffer.read(frame, 0, frame.length);
            } catch (IOException e) {
                n = -1;
            }
            if (n <= 0) {
                // The recording ends at its last byte; a web stream that is not at eof is retried
                // every 100 ms while it loads.
                if (buffer == player.mp3Store || buffer.eof) {
                    break;
                }
                // a web stream still loading
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                continue;
            }
            player.write(frame, n);
            showPosition(buffer);
        }
        player.closePlayback();
        finished(PLAYING);
    }

    // waits while paused; false once the work is stopped
    private synchronized boolean waitWhilePaused(int working) {
        // pause and stopWork both call notifyAll, which wakes this wait.
        while (state == PAUSED) {
            try {
                wait();
            } catch (InterruptedException e) {
            }
        }
        // False after a stop, which ends the worker's loop.
        return state == working;
    }

    // the worker ran out of sound or room
    private void finished(int working) {
        synchronized (this) {
            // If stopWork already changed the state, it also sent the status, so nothing is done
            // here.
            if (state != working) {
                return;
            }
            state = STOPPED;
            worker = null;
        }
        setStatus(STOPPED, Messages.commandName4);
    }

    // pauses the recording or playing, or goes on with it
    synchronized void pause() {
        if (state == RECORDING || state == PLAYING) {
            // Remembers what to go back to; pause does nothing while stopped.
            pausedState = state;
            state = PAUSED;
            setStatus(PAUSED, Messages.commandName3);
        } else if (state == PAUSED) {
            state = pausedState;
            notifyAll();
            setStatus(state, state == RECORDING ? Messages.commandName2 : Messages.commandName5);
        }
    }

    // ends recording or playing and waits for its worker
    void stopWork() {
        Thread stopped;
        synchronized (this) {
            // Returns early when already stopped, so no second STOPPED status is sent.
            if (state == STOPPED) {
                return;
            }
            state = STOPPED;
            stopped = worker;
            worker = null;
            // Wakes a paused worker, so it sees STOPPED and leaves its loop.
            notifyAll();
        }
        // The join happens outside the monitor, because the worker needs the monitor in
        // waitWhilePaused and finished; joining inside it would never end. A thread cannot wait
        // for itself, so the current thread is skipped.
        if (stopped != null && stopped != Thread.currentThread()) {
            try {
                stopped.join();
            } catch (InterruptedException e) {
            }
        }
        setStatus(STOPPED, Messages.commandName4);
    }

    synchronized void moveTo(int position) {
        active.setCurrent(position);
        showPosition(active);
    }

    // removes the part between the marks
    void cut() {
        stopWork();
        synchronized (this) {
            AbstractBuffer buffer = player.mp3Store;
            // The buffer clears its marks, so the slider's marks are set back to 0 to match.
            buffer.cut();
            slider.setMarks(0, 0);
            showPosition(buffer);
        }
    }

    // the whole recording, or the part between the marks
    void setAll(boolean all) {
        wholeRecording = all;
        eventDispatcher.setFragmentBool(!all);
    }

    // the timer, the total and the slider follow the position
    private void showPosition(AbstractBuffer buffer) {
        // Bytes per second; the timer reads 125 s as 2:05.
        int perSecond = Messages.getInstance().blockCount * Messages.getInstance().blockSize;
        int whole = buffer.getSize();
        if (buffer == player.mp3Store) {
            // The recording is measured with size(), and other buffers with getSize().
            whole = buffer.size();
            eventDispatcher.setTotal(whole / perSecond);
            slider.setFilled(whole > 0 ? 10000 : 0);
        }
        int seconds = buffer.getCurrent() / perSecond;
        eventDispatcher.setTimer_RP(seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60);
        if (whole > 0) {
            // Multiplied as a long: a position of 300000 times 10000 is too large for an int.
            slider.setCurrent((int) ((long) buffer.getCurrent() * 10000 / whole));
        }
    }

    // the slider moved the position or the marks
    public void sliderChanged(EventObject event) {
        SliderEvent se = (SliderEvent) event;
        AbstractBuffer buffer = active;
        if (se.getCommand() == SliderEvent.COMMAND_SET_CURRENT) {
            buffer.setCurrent(toBytes(se.getParam1()));
        } else if (se.getCommand() == SliderEvent.COMMAND_SET_MARKS) {
            buffer.setMark1(toBytes(se.getParam1()));
            buffer.setMark2(toBytes(se.getParam2()));
        }
    }

    // a slider value (0..10000) as a position in the buffer
    private int toBytes(int value) {
        // The reverse of showPosition: a value of 5000 with 1000000 bytes gives byte 500000.
        int whole = active == player.mp3Store ? active.size() : active.getSize();
        return (int) ((long) value * whole / 10000);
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
        setStatus(7, Messages.getInstance().statusMessage);
    }

    void uploadFailed() {
        setStatus(14, Messages.getInstance().statusMessage);
    }

    public void STOP_RP() {
        stopWork();
        audioPlayer.stopPlay();
    }

    // opens a recording that the user picks on the disk
    public void OPEN() {
        SelectFile select = new SelectFile(SelectFile.MODE_OPEN);
        AccessController.doPrivileged(select);
        File file = select.getSelectedFile();
        if (file == null) {
            return;
        }
        stopWork();
        // The reader returns one byte holding an error code in place of the content when it fails.
        byte[] content = (byte[]) AccessController.doPrivileged(new FileReaderAction(file, (byte) 1));
        if (content.length == 1) {
            // the file is missing (-15) or could not be read (-11)
            report(content[0], content[0] == Messages.errorCode15 ? Messages.errorName15 : Messages.errorName11);
            return;
        }
        WaveHeader header = WaveHeader.parseHeader(content);
        if (header == null) {
            report(Messages.errorCode13, Messages.errorName13);
            return;
        }
        // Only a file with the capture rate is taken. Its header is removed and the data is
        // written after a reset with WRITE_POLICY_THIRD, which appends at the head.
        if (header.getSamplingFrequency() != Messages.getInstance().captureRate) {
            report(Messages.errorCode16, Messages.errorName16);
            return;
        }
        synchronized (this) {
            BufferedAudio buffer = player.mp3Store;
            buffer.reset();
            buffer.setWritingPolicy(AbstractBuffer.WRITE_POLICY_THIRD);
            byte[] data = new byte[content.length - header.getHeaderSize()];
            System.arraycopy(content, header.getHeaderSize(), data, 0, data.length);
            buffer.write(data, data.length);
            active = buffer;
            eventDispatcher.addName(file.getName());
            showPosition(buffer);
            setStatus(Messages.commandCode10, Messages.commandName10);
        }
    }

    // writes the recording as a WAV file that the user picks on the disk
    void saveDisk() {
        stopWork();
        SelectFile select = new SelectFile(SelectFile.MODE_SAVE);
        AccessController.doPrivileged(select);
        File file = select.getSelectedFile();
        if (file == null) {
            return;
        }
        BufferedAudio buffer = player.mp3Store;
        // The header is written first; the data is appended (true) only if the header was written,
        // and the second check covers that data write.
        byte[] header = new WaveHeader(buffer.size(), Messages.getInstance().sampleRate).getHeader();
        FileWriteTask task = new FileWriteTask(file, header, 0, header.length, false);
        AccessController.doPrivileged(task);
        if (task.getStatus()) {
            task = new FileWriteTask(file, buffer.getBuffer(), 0, buffer.size(), true);
            AccessController.doPrivileged(task);
        }
        if (task.getStatus()) {
            setStatus(Messages.commandCode10, Messages.commandName10);
        }
    }

    public boolean isExistFile(String path) {
        try {
            // The path is resolved with privilege; a PrivilegedActionException is printed and
            // false is returned.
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
            // Gives -1 when the path cannot be resolved.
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
            // Gives an empty string when the path cannot be resolved.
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
