/*
 * Builds a status bar of two read-only text fields, a message field and a narrow right-aligned
 * value field, placed in BorderLayout regions. updateVisibility is the only method that changes
 * what is shown. It writes command parameters into the fields, skips a message that matches the
 * last one in mode 0, and ignores non-command events in mode 0. The file-name and patient-name
 * setters do nothing.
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

public class InterfacePanelCyveriaStatus extends JPanel implements CommonInterfacePanel
{
	BorderLayout layout = new BorderLayout();
	JTextField messageField = new JTextField();
	JTextField valueField = new JTextField();
	/**
	 * The last text put into the message field, kept so that a repeated message is not set again.
	 */
	String lastMessage = new String();
	final int fieldHeight = 18;
	final int fieldWidth = 40;

	public InterfacePanelCyveriaStatus()
	{
		try
		{
			initComponents();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void initComponents() throws Exception
	{
		// Alignment 4 is SwingConstants.RIGHT, and 4 columns size the field to about four
		// characters.
		valueField.setHorizontalAlignment(4);
		valueField.setEditable(false);
		valueField.setEnabled(true);
		valueField.setFont(new Font(decryptString(""), 0, 14));
		valueField.setBackground(Messages.borderColor);
		valueField.setColumns(4);
		valueField.setDisabledTextColor(Color.black);
		valueField.setText("");
		// The message field is disabled, but its disabled text colour is black, so it still reads
		// as normal text.
		messageField.setEnabled(false);
		messageField.setPreferredSize(new Dimension(300, fieldHeight));
		messageField.setDisabledTextColor(Color.black);
		messageField.setBackground(Messages.borderColor);
		messageField.setEditable(false);
		messageField.setText("");
		setBackground(Messages.borderColor);
		setLayout(layout);
		add(messageField, decryptString(""));
		add(valueField, decryptString(""));
	}

	public void setFilename(String str1)
	{
	}

        public void setPatientName(String newPatient)
        {
                //not in this stat bar
        }

    public String getFilename() { return null; }
    public Component getPanel() { return this; }

	// XOR each character with a repeating five-value key
	private static String decryptString(String s)
	{
		char[] c = s.toCharArray();
		for(int i = 0; i < c.length; i++)
			switch(i % 5)
			{
			case 0: // '\0'
				c[i] ^= '4';
				break;

			case 1: // '\001'
				c[i] ^= ';';
				break;

			case 2: // '\002'
				c[i] ^= 'r';
				break;

			case 3: // '\003'
				c[i] ^= 't';
				break;

			default:
				c[i] ^= 'H';
				break;
			}

		return new String(c);
	}

	/**
	 * Synchronized on the panel, so calls from different threads cannot interleave their updates
	 * of lastMessage and the message field.
	 */
	public synchronized void updateVisibility(InterfaceComponentEvent ce)
	{
		int mode = Messages.stateFlag;
		if(mode == 0 && !ce.isCommand()) return;
		String cmd = ce.getCommand();
		String value = ce.getParam();
		// In modes other than 0, every command except the matching one replaces the message, with
		// no duplicate check.
		if(mode != 0)
		{
			// in any other mode every other command updates the message field
			if(cmd.equals(decryptString(""))) return;
			lastMessage = new String(value);
			messageField.setText(lastMessage);
			return;
		}
		if(cmd.equals(decryptString("")))
		{
			if(!value.equals(""))
			{
				// Shows the first token of a non-empty value. An empty value is set directly
				// because nextToken would throw on it.
				StringTokenizer st = new StringTokenizer(value, "");
				valueField.setText(st.nextToken());
			} else
			{
				valueField.setText(value);
			}
		}
		if(cmd.equals(decryptString("")))
		{
			// The comparison ignores case and surrounding spaces, so "Ready " after "ready" leaves
			// the field untouched.
			if(lastMessage.trim().equalsIgnoreCase(value.trim())) return;
			lastMessage = new String(value);
			messageField.setText(lastMessage);
		}
	}
}
