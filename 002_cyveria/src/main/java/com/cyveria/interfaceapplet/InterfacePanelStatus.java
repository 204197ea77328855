/*
 * Shows the most recent status text in one disabled, read-only field. Command events whose command
 * matches have their param stored and displayed. When branchFlag is 0, non-command events are
 * ignored, and a status equal to the last one, ignoring case and surrounding whitespace, is
 * skipped.
 */
package com.cyveria.interfaceapplet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class InterfacePanelStatus extends JPanel implements CommonInterfacePanel {
	BorderLayout layout = new BorderLayout();
	JTextField statusField = new JTextField();
	/**
	 * The last text displayed, kept so repeated statuses can be detected.
	 */
	String lastStatus = new String();

	public InterfacePanelStatus() {
		try {
			buildUi();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	private void buildUi() throws Exception{

		// Disabled plus a black disabled-text colour keeps the field unfocusable yet readable.
		statusField.setEnabled(false);
		statusField.setPreferredSize(new Dimension(300, 21));
		statusField.setDisabledTextColor(Color.black);
		statusField.setBackground(Messages.panelColor);
		statusField.setEditable(false);
		statusField.setText("");
		this.setBackground(Messages.panelColor);
		this.setLayout(layout);

		this.add(statusField, decode(""));
	}

	public void setFilename(String s) {}
	public void setPatientName(String s) {}
	/**
	 * Always returns null, so callers using CommonInterfacePanel must handle a null file name.
	 */
	public String getFilename() {
		return null;
	}

	public Component getPanel() {
		return this;
	}

	/**
	 * Synchronized so the compare against lastStatus and its update cannot interleave between
	 * threads on this panel.
	 */
	public synchronized void updateVisibility(InterfaceComponentEvent it) {

		if (Messages.branchFlag==0) {
			if (!it.isCommand())
				return;
		}

		String command = it.getCommand();
		String param = it.getParam();

		if (command.equals(decode(""))) {
			if (Messages.branchFlag==0) {
				// For example, " Ready" after "ready " counts as a repeat and changes nothing.
				if (lastStatus.trim().equalsIgnoreCase(param.trim())) {
					return;
				}
			}
			// A copy of param is stored and then shown.
			lastStatus = new String(param);
			statusField.setText(lastStatus);
		}
	}

	// XOR with a repeating five-value key
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			int key;
			// The key is chosen by position modulo 5. Applying decode twice returns the input,
			// because XOR is its own inverse.
			switch (i % 5) {
				case 0:
					key = 68;
					break;
				case 1:
					key = 3;
					break;
				case 2:
					key = 42;
					break;
				case 3:
					key = 95;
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
