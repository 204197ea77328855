/*
 * Creates a directory, with any missing parents, as a privileged action for
 * AccessController.doPrivileged. When the path did not exist, run returns a Boolean holding the
 * mkdirs result; it returns null when the path already existed or an exception was caught. Each
 * outcome is logged to standard output.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.security.PrivilegedAction;

class DirectoryCreator implements PrivilegedAction
{
    public DirectoryCreator(File file)
    {
        this.file = file;
    }

    public Object run()
    {
        try
        {
            // Only a missing path is created; an existing file or directory of either kind is left
            // untouched and yields null rather than a Boolean.
            if(!file.exists())
            {
                created = file.mkdirs();
                System.out.println((new StringBuffer(decode("")))
                    .append(file.getName()).append(decode("")).toString());
                return new Boolean(created);
            } else
            {
                System.out.println((new StringBuffer(decode(""))).append(file.getName()).append(decode("")).toString());
                return null;
            }
        }
        catch(Exception e)
        {
            System.out.println((new StringBuffer(decode("")))
                .append(e).toString());
            return null;
        }
    }

    // XOR-decodes an embedded string with a five-byte repeating key
    private static String decode(String s) {
if (s.length() == 0) return s;
char ac[] = s.toCharArray();
int i = 0;
do {switch(i % 5) {default: ac[i] = (char)(ac[i] ^ '\035'); break;
case 0: ac[i] = (char)(ac[i] ^ 0x13); break;
case 1: ac[i] = (char)(ac[i] ^ 6); break;
case 2: ac[i] = (char)(ac[i] ^ 6); break;
case 3: ac[i] = (char)(ac[i] ^ 4); break;
}
i++;
} while(i < ac.length);
return new String(ac);
}

    private File file;
    private boolean created;
}
