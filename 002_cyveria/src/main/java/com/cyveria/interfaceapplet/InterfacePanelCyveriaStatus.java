/*
 * A status bar with a wide read-only message field and a small right-aligned value field, updated
 * only through updateVisibility. With Messages.branchFlag 0 only command events are handled: one
 * command puts the first token of its param into the value field, and another sets the message
 * unless it matches the last one. In other branches every command except one replaces the message.
 * The file-name and patient-name methods of CommonInterfacePanel do nothing here.
 */
package com.cyveria.interfaceapplet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class InterfacePanelCyveriaStatus extends JPanel implements CommonInterfacePanel{
	BorderLayout layout = new BorderLayout();
    JTextField messageField = new JTextField();
	JTextField valueField = new JTextField();
    String lastMessage = new String();
	/**
	 * Height of the message field in pixels.
	 */
	final int fieldHeight = 18;
	final int fieldWidth = 40;
	public InterfacePanelCyveriaStatus(){
		try {
			buildLayout();
			}catch(Exception e) { e.printStackTrace();
			}
	}

	private void buildLayout() throws Exception {
		valueField.setHorizontalAlignment(JTextField.RIGHT);
		valueField.setEditable(false);
		valueField.setEnabled(true);
		// Style 0 is Font.PLAIN, at 14 points.
		valueField.setFont(new Font(decode(""), 0, 14));
		valueField.setBackground(Messages.borderColor);
		valueField.setColumns(4);
		// With black disabled text, both fields stay readable whether or not they are enabled; the
		// message field is disabled a few lines below.
		valueField.setDisabledTextColor(Color.black);
		valueField.setText("");
		messageField.setEnabled(false);
		messageField.setPreferredSize(new Dimension(300, fieldHeight));
		messageField.setDisabledTextColor(Color.black);
		messageField.setBackground(Messages.borderColor);
		messageField.setEditable(false);
		messageField.setText("");
		setBackground(Messages.borderColor);
		setLayout(layout);
		add(messageField, decode(""));
        add(valueField, decode(""));
		}

	public void setFilename(final String fileName) {

	}

	public void setPatientName(final String patientName) {

	}

	/**
	 * Always null, because this panel keeps no file name.
	 */
	public String getFilename() {
		return null;
	}

	public Component getPanel() {
		return this;
	}

	/**
	 * synchronized so that two events arriving on different threads cannot interleave the check
	 * and the update of lastMessage.
	 */
	public synchronized void updateVisibility(final InterfaceComponentEvent event) {
        if (Messages.branchFlag==0) {
            if (!event.isCommand()) {
                return;
            }
        }
        String s1 = event.getCommand();
        String val = event.getParam();
         if (Messages.branchFlag==0) {
            if (s1.equals(decode(""))) {
                // nextToken throws NoSuchElementException if the param yields no token, for
                // example when it is empty.
                final StringTokenizer st = new StringTokenizer(val, "");
                valueField.setText(st.nextToken());
                st.hasMoreTokens();
            }
            if (s1.equals(decode(""))) {
                // Skips the update when the new text equals the last one after trimming and
                // ignoring case, so "Ready " after "ready" leaves the field untouched.
                if( lastMessage.trim().equalsIgnoreCase( val.trim())) {
                    return;
                }
                 lastMessage = new String( val);
                messageField.setText(lastMessage);
            }
        } else if (!s1.equals(decode(""))) {
            // This branch does no duplicate check; every accepted command overwrites the message.
            lastMessage = new String( val);
            messageField.setText(lastMessage);
        }

    }

	// Decodes an obfuscated string constant by XOR with a repeating five-value key.
	private static String decode(final String s) {
		final char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 105;
					break;
				case 1:
					key = 11;
					break;
				case 2:
					key = 103;
					break;
				case 3:
					key = 105;
					break;
				default:
					key = 59;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}

}
