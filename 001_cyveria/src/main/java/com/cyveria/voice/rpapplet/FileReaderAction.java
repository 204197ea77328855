/*
 * Reads a whole file inside a privileged action, either as raw bytes when mode is 1 or as text
 * lines joined without separators for any other mode. run returns the byte array when mode is
 * non-zero and the string when mode is zero, and the same results stay available through
 * getContent and getContentBytes. On failure, the first byte of contentBytes is overwritten with
 * an error marker: -15 when the file cannot be opened and -11 for other I/O errors.
 */
package com.cyveria.voice.rpapplet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.PrivilegedAction;

class FileReaderAction implements PrivilegedAction
{
    public FileReaderAction(File file)
    {
        // The one-byte array exists before any read so that the error paths have a slot 0 in which
        // to store their marker.
        contentBytes = new byte[1];
        mode = 0;
        this.file = file;
    }

    public FileReaderAction(File file, byte byte0)
    {
        contentBytes = new byte[1];
        mode = 0;
        this.file = file;
        mode = byte0;
    }

    public Object run()
    {
        content = new String("");
        try
        {
            if(mode == 1)
            {
                long fileSize = file.length();
                FileInputStream is = new FileInputStream(file);
                try
                {
                    // The array is sized from file.length(), taken before the stream is opened and
                    // cast to int; an empty file gives a zero-length array.
                    contentBytes = new byte[(int)fileSize];
                    is.read(contentBytes);
                }
                finally
                {
                    is.close();
                }
            } else
            {
                String temp = null;
                BufferedReader input = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                try
                {
                    // readLine strips line terminators, so lines "ab" and "cd" become "abcd".
                    while((temp = input.readLine()) != null) 
                        content = (new StringBuffer(String.valueOf(content))).append(temp).toString();
                }
                finally
                {
                    input.close();
                }
            }
        }
        catch(FileNotFoundException e)
        {
            System.out.println((new StringBuffer(decode("")))
                .append(e).toString());
            contentBytes[0] = -15;
        }
        catch(IOException e)
        {
            System.out.println((new StringBuffer(decode("")))
                .append(e).toString());
            contentBytes[0] = -11;
        }
        return mode != 0 ? ((Object) (contentBytes)) : ((Object) (content));
    }

    public String getContent()
    {
        return content;
    }

    public byte[] getContentBytes()
    {
        return contentBytes;
    }

    // XOR-decodes an embedded string with a five-byte repeating key
    private static String decode(String s) {
if (s.length() == 0) return s;
char ac[] = s.toCharArray();
int i = 0;
do {switch(i % 5) {default: ac[i] = (char)(ac[i] ^ 'X'); break;
case 0: ac[i] = (char)(ac[i] ^ 'x'); break;
case 1: ac[i] = (char)(ac[i] ^ 0x22); break;
case 2: ac[i] = (char)(ac[i] ^ 0x21); break;
case 3: ac[i] = (char)(ac[i] ^ 0xf); break;
}
i++;
} while(i < ac.length);
return new String(ac);
}

    private File file;
    private String content;
    private byte contentBytes[];
    private byte mode;
}
