/*
 * Shows an icon, loaded from a URL built on Messages.baseUrl, to the left of a right-aligned
 * patient name label, centred by a FlowLayout with a small gap between them. It fills the
 * CommonInterfacePanel role, but only setPatientName and getPanel have any effect; file name and
 * visibility updates are ignored. Its text pieces are produced by decryptString.
 */
package com.cyveria.interfaceapplet;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** 
 * Panel showing an icon next to the patient name.
 */

public class InterfacePanelPedroPatient extends JPanel
  implements CommonInterfacePanel {
  
    JLabel nameLabel = new JLabel();
    JLabel iconLabel = new JLabel();
    
    // Constructor
    public InterfacePanelPedroPatient() {
	ImageIcon icon = null;
	// Base URL prefix; the icon URL appends a second piece to this.
	String imager = new StringBuffer(Messages.baseUrl.toString()).append(decryptString("")).toString();
	try {
	    // If the URL is malformed the error is printed and icon stays null, so both labels are
	    // given a null icon.
	    icon = new ImageIcon(new URL(new StringBuffer(imager).append(decryptString("")).toString()));
	} catch (MalformedURLException err) {
	    System.out.println(new StringBuffer(decryptString("")).append(err).toString());
	}

	nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	nameLabel.setSize(new Dimension(200, getHeight()));
        nameLabel.setText("");
        // Using the same image as the disabled icon keeps it unchanged if the label is disabled.
        iconLabel.setDisabledIcon(icon);
        iconLabel.setIcon(icon);
    
         // Layouts
        FlowLayout flowLayout1 = new FlowLayout();
        flowLayout1.setAlignment(FlowLayout.CENTER);
        this.setLayout(flowLayout1);
    
	this.add(iconLabel);
	this.setBackground(Messages.backgroundColor);
        // A 5-pixel strut separates the icon from the name.
        this.add(Box.createHorizontalStrut(0x5));
        nameLabel.setBackground(Messages.backgroundColor);
        this.add(nameLabel);
    }
    
    public void setPatientName(String name) {
	// Each call replaces the whole label text with a fixed prefix followed by the name.
	nameLabel.setText(new StringBuffer(decryptString("")).append(name).toString());
    }
    
    public void setFilename(String filename) {
    }
    
    public String getFilename() {
    	return null;
    }

    public Component getPanel() {
        return this;
    }

    public void updateVisibility(InterfaceComponentEvent ev) {
    }

	/**
	 * XORs each character with one of five keys chosen by its index mod 5, for example index 7
	 * gives 7 % 5 = 2 and key 10; because XOR undoes itself, running the result through again
	 * restores the input.
	 */
	private static String decryptString(String encryptedString) {
    	char[] encryptedCharArray = encryptedString.toCharArray();
    	int charLength = encryptedCharArray.length;
    	for (int charIndex = 0; charIndex < charLength; charIndex++) {
        	char currentChar = encryptedCharArray[charIndex];
        	switch (charIndex % 5) {
            	case 0: {
                	currentChar = (char) (currentChar ^ 15);
                	break;
            	}
            	case 1: {
                	currentChar = (char) (currentChar ^ 47);
                	break;
            	}
            	case 2: {
                	currentChar = (char) (currentChar ^ 10);
                	break;
            	}
            	case 3: {
                	currentChar = (char) (currentChar ^ 32);
                	break;
            	}
            	case 4: {
                	currentChar = (char) (currentChar ^ 83);
                	break;
            	}
        	}
        	encryptedCharArray[charIndex] = currentChar;
    	}
    	return new String(encryptedCharArray);
	}
    
}
