/*
 * Shows a message in an AWT frame with two buttons and reports the user's choice as an Integer to
 * observers held by a DialogFrameObservable. The ok button sends 1, and the cancel button or
 * shutdown sends -1. Each answer goes out before the frame disposes itself. Window and button
 * events reach the frame through adapter objects built with a reference to it.
 */
package com.cyveria.interfaceapplet;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.Observer;

// Two-button dialog frame that notifies its observers of the user's choice
public class DialogFrame extends Frame {
    /**
     * Observers added through addObserver are kept here, and myNotifyObservers is the only way an
     * answer leaves the frame.
     */
    DialogFrameObservable notifier =
        new DialogFrameObservable(this, null);
     Label label = new Label();
     Panel buttonPanel = new Panel();
     Button okButton = new Button();
     Button cancelButton = new Button();
     String message = new String("");

    //Construct the frame
    public DialogFrame(String message)
    {
        try {
            // The message is stored before initComponents so that the label is built from it.
            // Exceptions while building are printed, and the constructor still returns the frame.
            this.message = message;
            initComponents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Component initialization
    void initComponents() throws Exception  {
        // closing the frame answers even when the rest of it fails to build
        this.addWindowListener(new DialogFrame_WindowAdapter(this));
        // 1 is Label.CENTER in AWT.
        label.setAlignment(1);
        label.setLocale(Locale.getDefault());
        label.setText(message);
        okButton.setLabel(decode(""));
        okButton.addActionListener(new DialogFrame_ok_ActionAdapter(this));
        cancelButton.setLabel(decode(""));
        cancelButton.addActionListener(new DialogFrame_cancel_ActionAdapter(this));
        setEnabled(true);
        setBackground(SystemColor.control);
        setResizable(false);
        setTitle(decode(""));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        add(label, decode(""));
        add(buttonPanel, decode(""));
    }
    public void addObserver(Observer observer) {
      notifier.addObserver(observer);
    }
    // ok button callback
     void onConfirm(ActionEvent e) {
      notifier.myNotifyObservers(new Integer(1));
      dispose();
    }
    // cancel button callback
     void onCancel(ActionEvent e) {
      notifier.myNotifyObservers(new Integer(-1));
      dispose();
    }
    /**
     * Sends the same -1 as the cancel button, so observers cannot tell a programmatic close from a
     * cancel.
     */
    public void shutdown() {
      notifier.myNotifyObservers(new Integer(-1));
      dispose();
    }

    // Decodes an obfuscated string literal
    private static String decode(String s) {
        // Empty input is returned at once, because the do-while below would touch chars[0] before
        // it tests the length.
        if (s.length() == 0) return s;
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            // The keys repeat every five characters, so index 7 uses 7 % 5 = 2 and key 47. XOR
            // with the same key restores a character, so applying decode twice gives back the
            // input.
            switch (i % 5) {
                case 0:
                    key = 10;
                    break;
                case 1:
                    key = 67;
                    break;
                case 2:
                    key = 47;
                    break;
                case 3:
                    key = 35;
                    break;
                default:
                    key = 105;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars);
    }
}
