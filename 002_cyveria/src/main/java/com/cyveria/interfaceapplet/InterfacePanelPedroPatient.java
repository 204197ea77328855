/*
 * Shows a patient picture beside a right-aligned name label, on a panel in the shared border
 * colour. The constructor loads the picture from a URL built on Messages.baseUrl, and
 * setPatientName fills the label later. The other CommonInterfacePanel methods do nothing here,
 * and getFilename returns null.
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

/**
 * Interface panel which load the image of the patient and contains a label to specify his name
 * 
 */
public class InterfacePanelPedroPatient extends JPanel implements CommonInterfacePanel
{
	JLabel nameLabel = new JLabel();
    JLabel iconLabel = new JLabel();
	
	public InterfacePanelPedroPatient()
	{
		// Make the default image to load
		String stringBuffer = Messages.baseUrl.toString() + decode("");
        // Stays null if the URL is malformed; both icon setters then get null and the panel is
        // built without a picture.
        ImageIcon defaultIcon = null;
        try
        {
          defaultIcon = new ImageIcon(new URL( stringBuffer + decode("")));
        }
        catch(MalformedURLException ex)
        {
          System.out.println(decode("") + ex);
        }
        
        // 4 is SwingConstants.RIGHT.
        nameLabel.setHorizontalAlignment(4);
        nameLabel.setSize(new Dimension(200, getHeight()));
        nameLabel.setText("");
        iconLabel.setDisabledIcon(defaultIcon);
        iconLabel.setIcon(defaultIcon);
        
        // FlowLayout(1) centres the row: icon, a 5-pixel strut, then the name.
        setLayout(new FlowLayout(1));
        add(iconLabel);
        setBackground(Messages.borderColor);
        add(Box.createHorizontalStrut(5));
        nameLabel.setBackground(Messages.borderColor);
        add(nameLabel);
	}
	
	/**
	 * Set the name of the patient
	 * @param name  patient name
	 */
	public void setPatientName(String name)
	{
		// The name follows a fixed prefix; a null name shows as the text null.
		nameLabel.setText(decode("") + name);
	}

	public void updateVisibility(InterfaceComponentEvent event)
	{
		
	}

	public void setFilename(String filename)
	{
	}

	public Component getPanel()
	{
		return this;
	}

	public String getFilename()
	{
		return null;
	}

	// Decodes an XOR-encoded string constant
	private static String decode(String s)
	{
		// Each character is XORed with one of five keys chosen by its position modulo 5; position
		// 7, for example, uses the case-2 key.
		char[] chars = s.toCharArray();
		for (int pos = 0; pos < chars.length; pos++)
		{
			int key;
			switch (pos % 5)
			{
				case 0:
					key = 37;
					break;
				case 1:
					key = 82;
					break;
				case 2:
					key = 86;
					break;
				case 3:
					key = 82;
					break;
				default:
					key = 94;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ key);
		}
		return new String(chars);
	}
	
}
