/*
 * Carries a command string and two parameter strings, with the event source kept by EventObject.
 * KeyThread passes these events to RPLibListener objects, and toString joins the three strings
 * with fixed separators.
 */
package com.cyveria.voice.rpapplet;

import java.util.EventObject;

public class RPLibEvent extends EventObject
{

	/**
	 * Leaves command and both parameters null.
	 */
	public RPLibEvent(Object source)
	{
		super(source);
	}


    public RPLibEvent(Object source, String command, String param1, String param2)
    {
        super(source);
        this.command = command;
        this.param1 = param1;
        this.param2 = param2;
    }

    public String getCommand()
    {
        return command;
    }

    public String getParam1()
    {
        return param1;
    }

    public String getParam2()
    {
        return param2;
    }

	// XOR with a repeating five-value key; the first character is processed before the length is checked
	private static String decode(String s) {
		char c[] = s.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
				case 0:
					key = 115;
					break;
				case 1:
					key = 104;
					break;
				case 2:
					key = 28;
					break;
				case 3:
					key = 66;
					break;
				default:
					key = 8;
					break;
			}
			c[i] ^= key;
			i++;
		} while (i < c.length);
		return new String(c);
	}

	public String toString()
	{
		// StringBuffer.append writes any null field as "null".
		return new StringBuffer(decode("")).append(command).append("").append(param1).append(decode("")).append(param2).append("").toString();
	}
    
    /**
     * Package-private, so code in this package can set the fields directly instead of through the
     * constructor.
     */
    String command;
    String param1;
    String param2;
}
