/*
 * An event carries a source object plus a command string and two parameter strings. It is handed
 * to RPLibListener.messageReceived through KeyThread.dispatchEvent. The fields are set only by the
 * constructor, and the getters read them unchanged.
 */
package com.cyveria.voice.rpapplet;

import java.util.EventObject;

public class RPLibEvent extends EventObject
{

    String command;
    String param1;
    String param2;

    public RPLibEvent(Object source, String command, String param1, String param2)
    {
        super(source);
        this.command = command;
        this.param1 = param1;
        this.param2 = param2;
    }

    /**
     * Leaves the command and both parameters null, so the getters return null.
     */
    public RPLibEvent(Object source)
    {
        super(source);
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

    /**
     * Fields that are null appear as the text "null", because StringBuffer.append writes them that
     * way.
     */
    public String toString()
    {
        return new StringBuffer(decryptString("")).append(command).append("").append(param1).append(decryptString("")).append(param2).append("").toString();
    }

    // Reverses the XOR encoding of string constants.
    private static String decryptString(String str)
    {
        // This applies the same XOR scheme as the other classes, with a key of its own.
        if (str.length() == 0) return str;
        char[] ac = str.toCharArray();
        int len = ac.length;
        int i = 0;
        do
        {
            char c2 = ac[i];
            char c4;
            switch(i % 5)
            {
            case 0:
                c4 = 'g';
                break;

            case 1:
                c4 = '\021';
                break;

            case 2:
                c4 = '*';
                break;

            case 3:
                c4 = '#';
                break;

            default:
                c4 = 'R';
                break;
            }
            ac[i] = (char)(c2 ^ c4);
            i++;
        }
        while(i < len);
        return new String(ac);
    }
}
