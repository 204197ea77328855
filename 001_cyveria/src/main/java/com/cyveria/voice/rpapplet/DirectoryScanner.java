/*
 * Lists, as a privileged action, the names in a directory that end with the configured support
 * file suffix, matched by SuffixFilter. run keeps the result for a later getList call and returns
 * null on every path, so callers must read the list afterwards.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.security.PrivilegedAction;

class DirectoryScanner implements PrivilegedAction
{
    public DirectoryScanner(File file)
    {
        this.file = file;
    }

    public Object run()
    {
        try
        {
            // A missing path or a plain file leaves filelist as it was, so getList then returns
            // null on a fresh instance.
            if(file.exists())
            {
                if(file.isDirectory())
                {
                    filelist = file.list(new SuffixFilter());
                    return null;
                }
                System.out.println((new StringBuffer(decode(""))).append(file.getName()).append(decode("")).toString());
            } else
            {
                System.out.println((new StringBuffer(decode(""))).append(file.getName()).append(decode("")).toString());
            }
            busy = false;
        }
        catch(Exception e)
        {
            System.out.println((new StringBuffer(decode("")))
                .append(e).toString());
            busy = false;
        }
        return null;
    }

    /**
     * File.list itself may return null if the directory cannot be read.
     */
    public String[] getList()
    {
        return filelist;
    }

    // XOR-decodes an embedded string with a five-byte repeating key
    private static String decode(String s) {
if (s.length() == 0) return s;
char ac[] = s.toCharArray();
int i = 0;
do {switch(i % 5) {default: ac[i] = (char)(ac[i] ^ 'q'); break;
case 0: ac[i] = (char)(ac[i] ^ 7); break;
case 1: ac[i] = (char)(ac[i] ^ 0xa); break;
case 2: ac[i] = (char)(ac[i] ^ 0x7a); break;
case 3: ac[i] = (char)(ac[i] ^ 0xf); break;
}
i++;
} while(i < ac.length);
return new String(ac);
}

    private File file;
    private String filelist[];
    private boolean busy;
}
