/*
 * AWT frame that asks the user for one line of text and reports the outcome to observers through
 * an UploadDialogNotifier. buildUi, run from the constructor, wires the OK button, the Cancel
 * button and window closing back to this frame's handlers. OK sends the field's text. Cancel and
 * closing the window both send the same fixed decodeString text. Each path then disposes the
 * frame. Observers must be added before the user acts if they are to receive the result.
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

public class UploadFileDialog extends Frame
{
	UploadDialogNotifier notifier = new UploadDialogNotifier(this, null);
	Panel buttonPanel = new Panel();
	Button okButton = new Button();
	Button cancelButton = new Button();
	Panel fieldPanel = new Panel();
	Label message = new Label();
	TextField textField = new TextField();
	
	public UploadFileDialog()
	{
		// A failure during building is printed, and the frame is left with whatever parts were set
		// up before the error.
		try	{
			buildUi();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	void buildUi() throws Exception 	{	
		this.okButton.setLabel(decodeString(""));
		okButton.addActionListener(new UploadDialogOkAction(this));
		this.cancelButton.setLabel(decodeString(""));
		cancelButton.addActionListener(new UploadDialogCancelAction(this));
		this.setEnabled(true);
		this.setBackground(SystemColor.control);
		this.setResizable(false);
		this.setTitle(decodeString(""));
		this.message.setText(decodeString(""));
		this.message.setVisible(true);
		this.textField.setColumns(10);
		this.textField.setText("");
		
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		fieldPanel.add(message,null);
		fieldPanel.add(textField, null);
		// The field panel and the button panel go into two border-layout regions whose names come
		// from decodeString.
		this.add(fieldPanel,decodeString(""));
		this.add(buttonPanel,decodeString(""));
		this.addWindowListener(new UploadFileDialogCloseListener(this));
	}	
	
	public void addObserver(Observer o)
	{
		notifier.addObserver(o);
	}
	
	void onOkClicked (ActionEvent e)
	{
		// The text is sent exactly as typed, including when it is empty.
		notifier.myNotifyObservers(textField.getText());
		this.dispose();
	}
	
	void onCancelClicked (ActionEvent e)
	{
		notifier.myNotifyObservers(new String(decodeString("")));
		this.dispose();
	}
	
	public void shutdown() 	{
		// Reached through UploadFileDialogCloseListener; it reports the same text as Cancel, so
		// closing the window counts as a cancel.
		notifier.myNotifyObservers(new String(decodeString("")));
		this.dispose();
	}	
    
    /**
     * Position-keyed XOR of each character, with this class's own five keys.
     */
    private static String decodeString(String s)
	{
		char ac[] = s.toCharArray();
		int i = ac.length;
		int j = 0;
		// the first character is always decoded
		do
		{
			char c1 = ac[j];
			char c = c1;
			switch(j % 5)
			{
			default:
				c = (char)(c1 ^ 0xe);
				break;

			case 0:
				c = (char)(c1 ^ 0x7f);
				break;

			case 1:
				c = (char)(c1 ^ 0x51);
				break;

			case 2:
				c = (char)(c1 ^ 0x32);
				break;

			case 3:
				c = (char)(c1 ^ 0x55);
				break;
			}
			ac[j] = c;
			j++;
		}
		while(j < i);
		return new String(ac);
	}

}
