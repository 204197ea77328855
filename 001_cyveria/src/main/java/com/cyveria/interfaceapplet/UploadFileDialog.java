/*
 * Builds a non-resizable AWT frame with a labelled text field and two buttons, and reports its
 * outcome to observers. Observers register through addObserver, which hands them to the
 * UploadFileObservable notifier. submitPath sends the typed text, while cancelDialog and shutdown
 * send a fixed constant string; every one of the three disposes the frame right after notifying,
 * so observers must be added before the user can act.
 */
package com.cyveria.interfaceapplet;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.util.Observer;

public class UploadFileDialog
extends Frame {
    /**
     * Created first in the constructor because addObserver and every notifying method rely on it.
     */
    UploadFileObservable notifier;
    Panel buttonPanel;
    Button okButton;
    Button cancelButton;
    Panel fieldPanel;
    Label label;
    TextField pathField;

    /**
     * All components are created before initComponents runs, since it wires and places them; an
     * exception there is printed and leaves the frame only partly set up.
     */
    public UploadFileDialog() {
        this.notifier = new UploadFileObservable(this, null);
        this.buttonPanel = new Panel();
        this.okButton = new Button();
        this.cancelButton = new Button();
        this.fieldPanel = new Panel();
        this.label = new Label();
        this.pathField = new TextField();
        try {
            this.initComponents();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    void initComponents() throws Exception {
        this.okButton.setLabel(UploadFileDialog.decryptString(""));
        // The OK button and the window listener below are each given this frame.
        this.okButton.addActionListener(new UploadFileOpenListener(this));
        this.cancelButton.setLabel(UploadFileDialog.decryptString(""));
        this.cancelButton.addActionListener(new UploadFileCancelListener(this));
        this.setEnabled(true);
        this.setBackground(SystemColor.control);
        this.setResizable(false);
        this.setTitle(UploadFileDialog.decryptString(""));
        this.label.setText(UploadFileDialog.decryptString(""));
        this.label.setVisible(true);
        this.pathField.setColumns(10);
        this.pathField.setText("");
        this.buttonPanel.add(this.okButton);
        this.buttonPanel.add(this.cancelButton);
        this.fieldPanel.add(this.label, null);
        this.fieldPanel.add(this.pathField, null);
        // The constraint strings pick regions of the frame's default BorderLayout for the field
        // row and the button row.
        this.add(this.fieldPanel, UploadFileDialog.decryptString(""));
        this.add(this.buttonPanel, UploadFileDialog.decryptString(""));
        this.addWindowListener(new UploadFileDialogCloseListener(this));
    }

    public void addObserver(Observer observer) {
        this.notifier.addObserver(observer);
    }

    /**
     * Observers receive the field's text as typed, possibly empty; the frame is disposed
     * immediately after.
     */
    void submitPath(ActionEvent actionEvent) {
        this.notifier.myNotifyObservers(this.pathField.getText());
        this.dispose();
    }

    void cancelDialog(ActionEvent actionEvent) {
        // Sends the same constant as shutdown, so observers cannot tell a cancel from a shutdown
        // by the value alone.
        this.notifier.myNotifyObservers(new String(UploadFileDialog.decryptString("")));
        this.dispose();
    }

    public void shutdown() {
        this.notifier.myNotifyObservers(new String(UploadFileDialog.decryptString("")));
        this.dispose();
    }

    // Decodes an obfuscated string constant with a rotating XOR key.
    private static String decryptString(String string) {
        // Empty input is returned unchanged; otherwise each character is XORed with one of five
        // fixed values picked by its position modulo 5, so applying the method twice restores the
        // input.
        if (string.length() == 0) return string;
        char[] chars = string.toCharArray();
        int length = chars.length;
        int position = 0;
        boolean checkEnd = length > 1;
        while (true) {
            if (checkEnd) {
                if (position >= length) {
                    return new String(chars);
                }
                checkEnd = false;
                continue;
            }
            char[] target = chars;
            int index = position;
            while (true) {
                char current = target[index];
                int key;
                switch (position % 5) {
                    case 0: {
                        key = 17;
                        break;
                    }
                    case 1: {
                        key = 70;
                        break;
                    }
                    case 2: {
                        key = 76;
                        break;
                    }
                    case 3: {
                        key = 43;
                        break;
                    }
                    default: {
                        key = 21;
                    }
                }
                target[index] = (char)(current ^ key);
                ++position;
                if (length != 0) {
                    checkEnd = true;
                    break;
                }
                target = chars;
                index = length;
            }
        }
    }
}
