/*
 * Builds a small, fixed-size AWT frame that shows a message with two buttons and reports the
 * user's choice to observers through a relay object. Pressing the first button sends Integer 1 to
 * the observers. Pressing the second button, or calling shutdown, sends Integer -1. In each case
 * the frame is then disposed. Observers have to be added before a button is pressed, or they will
 * not hear the answer.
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

public class DialogFrame extends Frame   {

  
    
  /**
   * Holds the observer list for the frame, because Frame is not itself Observable; addObserver and
   * the three answer methods all go through it.
   */
  DialogFrameNotifier observerRelay = new DialogFrameNotifier(this);
  Label statusLabel = new Label();
  Panel buttonPanel = new Panel();
  Button okButton = new Button();
  Button cancelButton = new Button();
  String message = new String();


    /**
     * Any exception from buildLayout is printed and swallowed, so the caller still gets a frame,
     * though it may be only partly built.
     */
    public DialogFrame(String msg) {
    try {
      message=msg;
      buildLayout();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  void buildLayout() throws Exception {
    // closing the frame answers even when the rest of it fails to build
    addWindowListener(new DialogFrame_WindowAdapter(this));
    statusLabel.setAlignment(Label.CENTER);
    statusLabel.setLocale(Locale.getDefault());
    statusLabel.setText(message);
    okButton.setLabel(decodeString(""));
    okButton.addActionListener(new DialogFrame_ok_ActionAdapter(this));
    cancelButton.setLabel(decodeString(""));
    cancelButton.addActionListener(new DialogFrame_cancel_ActionAdapter(this));

    setEnabled(true);
    setBackground(SystemColor.control);
    setResizable(false);
    setTitle(decodeString(""));

    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    // Each add passes a constraint string, so the frame's layout can put the message label and the
    // button row in separate regions.
    add(statusLabel, decodeString(""));
    add(buttonPanel, decodeString(""));
  }

  public void addObserver(Observer obs) {
    observerRelay.addObserver(obs);
  }

  void onOkPressed(ActionEvent e) {
    observerRelay.myNotifyObservers(new Integer(1));
    dispose();
  }

  void onCancelPressed(ActionEvent e) {
    observerRelay.myNotifyObservers(new Integer(-1));
    dispose();
  }

  /**
   * Sends the same -1 answer as the second button, so the dialog can be closed from code and still
   * tell its observers.
   */
  public void shutdown(){
  	observerRelay.myNotifyObservers(new Integer(-1));
  	dispose();
  }


  
  
	

  // XOR-decodes an encoded string literal with a five-character key
  private static String decodeString(String str) {
	 char[] chars = str.toCharArray();
	 int sz = chars.length;
	 for (int i = 0; i < sz; i++) {
	   switch (i % 5) {
		 case 0:
		   chars[i] ^= '\002';
		   break;
		 case 1:
		   chars[i] ^= 'g';
		   break;
		 case 2:
		   chars[i] ^= 's';
		   break;
		 case 3:
		   chars[i] ^= 'N';
		   break;
		 case 4:
		   chars[i] ^= 'Y';
		   break;
	   }
	 }
	 return new String(chars);
   }
}
