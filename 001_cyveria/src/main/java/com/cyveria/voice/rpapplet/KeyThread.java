/*
 * A background thread, started by its own constructor, wakes every 200 ms, asks the NativeAudio
 * object for a key code, looks that code up in the shared usedKeys table of the interface Messages
 * class, and turns a matching name into a call on the Dispatcher singleton. Separately, the class
 * relays events: listeners registered through addRPLibListener receive each RPLibEvent passed to
 * dispatchEvent. Events dispatched while no listener is registered are queued and replayed, in
 * order, to the first listener that arrives.
 */
package com.cyveria.voice.rpapplet;

import com.cyveria.interfaceapplet.Dispatcher;

import java.util.Vector;

public class KeyThread
    extends Thread
{

    private NativeAudio nativeAudio;

    /**
     * Volatile so that a setRunning call from another thread is seen by the loop in run without
     * locking; the loop only checks it after a sleep and poll finish, so stopping can take about
     * 200 ms plus one native call.
     */
    private volatile boolean running;

    private transient Vector listeners;

    /**
     * Holds events in arrival order until a listener exists; both methods that drain it clear it
     * afterwards, so each queued event is replayed once.
     */
    private transient Vector pendingEvents;

    /**
     * The thread starts polling as soon as the fields are set; a null argument leaves the loop
     * idling, since every cycle skips the native call.
     */
    public KeyThread(NativeAudio nativeaudio)
    {
        nativeAudio = null;
        running = true;
        listeners = new Vector();
        pendingEvents = new Vector();
        nativeAudio = nativeaudio;
        start();
    }

    // Polls the native layer for pressed keys and forwards the mapped command to the dispatcher.
    public void run()
    {
        while(running)
        {
            try
            {
                // The sleep sets the polling rate; an interrupt only cuts one wait short, because
                // the exception is swallowed and the loop goes on.
                Thread.sleep(200L);
            }
            catch(InterruptedException interruptedexception) { }
            if(nativeAudio == null)
                continue;
            int i;
            try
            {
                i = nativeAudio.CheckKey();
            }
            catch(UnsatisfiedLinkError unsatisfiedlinkerror)
            {
                // A missing native library is treated like "no key pressed", so the thread keeps
                // polling instead of dying with the error.
                i = -1;
            }
            catch(Exception exception)
            {
                System.out.println(decryptString("") + exception);
                i = -1;
            }
            if(i == -1)
                continue;
            // The code is boxed as an Integer to match the keys of the usedKeys Hashtable; codes
            // with no entry are ignored.
            String s = (String)com.cyveria.interfaceapplet.Messages.usedKeys.get(new Integer(i));
            if(s == null)
                continue;
            // Each branch runs one Dispatcher action and then continues, so at most one action
            // runs per poll, and the earlier test wins if two constants are equal.
            if(s.equals(decryptString("")))
            {
                Dispatcher.getInstance().rewind();
                continue;
            }
            if(s.equals(decryptString("")))
            {
                Dispatcher.getInstance().record();
                continue;
            }
            if(s.equals(decryptString("")))
            {
                Dispatcher.getInstance().play();
                continue;
            }
            if(s.equals(decryptString("")))
            {
                Dispatcher.getInstance().pause();
                continue;
            }
            if(s.equals(decryptString("")))
            {
                Dispatcher.getInstance().stop();
                continue;
            }
            if(s.equals(decryptString("")))
            {
                Dispatcher.getInstance().forward();
                continue;
            }
            if(s.equals(decryptString("")))
            {
                Dispatcher.getInstance().cut();
                continue;
            }
            if(s.equals(decryptString("")))
            {
                Dispatcher.getInstance().insert();
                continue;
            }
            if(s.equals(decryptString("")))
            {
                // The shared flag is flipped first, so both calls see the new value: a flag that
                // was false becomes true, setall gets true and setFragmentBool gets "false".
                com.cyveria.interfaceapplet.Messages.autoSave = !com.cyveria.interfaceapplet.Messages.autoSave;
                Dispatcher.getInstance().setall(com.cyveria.interfaceapplet.Messages.autoSave);
                Dispatcher.getInstance().setFragmentBool(String.valueOf(!com.cyveria.interfaceapplet.Messages.autoSave));
                continue;
            }
            if(s.equals(decryptString("")))
                Dispatcher.getInstance().save(com.cyveria.interfaceapplet.Messages.clientId);
        }
    }

    public void setRunning(boolean flag)
    {
        running = flag;
    }

    /**
     * After the new listener is added, every pending event is delivered to all listeners,
     * including this one, and the queue is then cleared. A listener added twice sits twice in the
     * Vector and gets each event twice.
     */
    public synchronized void addRPLibListener(RPLibListener listener)
    {
        listeners.add(listener);
        if(pendingEvents.size() != 0)
        {
            for(int i = 0; i < pendingEvents.size(); i++)
            {
                for(int j = 0; j < listeners.size(); j++)
                    ((RPLibListener) listeners.elementAt(j)).messageReceived((RPLibEvent) pendingEvents.get(i));
            }
            pendingEvents.clear();
        }
    }

    /**
     * Vector.remove drops only the first occurrence of a listener added more than once.
     */
    public synchronized void removeRPLibListener(RPLibListener listener)
    {
        listeners.remove(listener);
    }

    protected void dispatchEvent(RPLibEvent event)
    {
        if(listeners.size() == 0)
        {
            // No listener yet: keep the event until one registers.
            pendingEvents.add(pendingEvents.size(), event);
            return;
        }
        // The count is taken before the backlog is replayed, and the backlog goes out first, so
        // listeners see queued events before the new one.
        int count = listeners.size();
        if(pendingEvents.size() != 0)
        {
            for(int i = 0; i < pendingEvents.size(); i++)
            {
                for(int j = 0; j < listeners.size(); j++)
                    ((RPLibListener) listeners.elementAt(j)).messageReceived((RPLibEvent) pendingEvents.get(i));
            }
            pendingEvents.clear();
        }
        for(int k = 0; k < count; k++)
            ((RPLibListener)listeners.elementAt(k)).messageReceived(event);
    }

    // Reverses the XOR encoding of string constants.
    private static String decryptString(String str)
    {
        // Each character is XORed with one of five key characters chosen by its index modulo 5;
        // index 7, for example, uses the case 2 key. Because XOR undoes itself, applying the
        // method twice returns the input. The early return keeps the do-while from reading ac[0]
        // of an empty array.
        if (str.length() == 0) return str;
        char[] ac = str.toCharArray();
        int len = ac.length;
        int i = 0;
        do
        {
            char c2 = ac[i];
            char c4;
            switch(i % 5)
            {
            case 0:
                c4 = '(';
                break;

            case 1:
                c4 = '\024';
                break;

            case 2:
                c4 = '8';
                break;

            case 3:
                c4 = '5';
                break;

            default:
                c4 = 'x';
                break;
            }
            ac[i] = (char)(c2 ^ c4);
            i++;
        }
        while(i < len);
        return new String(ac);
    }
}
