/*
 * Shows a single line of status text in a disabled, read-only field that the user cannot edit. In
 * stateFlag 0, updateVisibility ignores non-command events and commands other than the decoded
 * one. It replaces the text only when param differs from the current text, ignoring case and
 * surrounding whitespace. The remaining CommonInterfacePanel methods do nothing or return null.
 */
package com.cyveria.interfaceapplet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class InterfacePanelStatus
    extends JPanel implements CommonInterfacePanel {
  BorderLayout mainLayout = new BorderLayout();
  JTextField statusField = new JTextField();
  String currentStatus = new String();

  public InterfacePanelStatus() {
    try {
      initComponents();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  private void initComponents() throws Exception {
    // Disabled, with black disabled text, so the text stays readable while taking no user input.
    statusField.setEnabled(false);
    statusField.setPreferredSize(new Dimension(300, 21));
    statusField.setDisabledTextColor(Color.black);
    statusField.setBackground(Messages.borderColor);
    statusField.setEditable(false);
    statusField.setText("");
    setBackground(Messages.borderColor);
    setLayout(mainLayout);
    add(statusField, decryptString(""));
  }

  public void setFilename(String s) {}

  public void setPatientName(String s) {}

  /**
   * Returns null, unlike the recorder panel, so callers must handle a null filename.
   */
  public String getFilename() {
    return null;
  }

  public Component getPanel() {
    return this;
  }

  /**
   * Synchronized so the compare and the update of currentStatus cannot interleave across threads.
   */
  public synchronized void updateVisibility(InterfaceComponentEvent event) {
    if (Messages.stateFlag == 0) {
      if (!event.isCommand()) {
        return;
      }
    }
    String command = event.getCommand();
    String param = event.getParam();
    boolean matches = command.equals(decryptString(""));
    if (Messages.stateFlag == 0) {
      if (!matches) {
        return;
      }
      // An unchanged status text is not set again
      matches = currentStatus.trim().equalsIgnoreCase(param.trim());
    }
    if (matches) {
      return;
    }
    // A copy of param is stored so later comparisons run against exactly the text now shown.
    currentStatus = new String(param);
    statusField.setText(currentStatus);
  }

  // XOR-decodes an encoded string literal
  private static String decryptString(String s) {
   // Same scheme as the recorder panel's decoder, with its own five keys cycled by position.
   if (s.length() == 0) return s;
   char chars[] = s.toCharArray();
   int length = chars.length;
   int pos = 0;
   int state = length <= 1 ? 0 : 1;
   do {
     if (state != 0) {
       if (pos >= length) {
         break;
       }
       state = 0;
     } else {
        char c = chars[pos];
        switch (pos % 5) {
           case 0:
            state = 115;
            break;

         case 1:
            state = 11;
            break;

         case 2:
            state = 11;
            break;

         case 3:
            state = 85;
            break;

         default:
            state = 43;
            break;
         }
         chars[pos] = (char)(c ^ state);
         pos++;
         state = length != 0 ? 1 : 0;
      }
   } while (true);
   return new String(chars);
 }
}
