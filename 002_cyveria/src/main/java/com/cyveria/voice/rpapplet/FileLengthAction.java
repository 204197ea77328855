/*
 * Reads a file's length under AccessController and keeps it for getValue after run. The long
 * length is cast to int, and File.length gives 0 for a missing file.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.security.PrivilegedAction;

class FileLengthAction
    implements PrivilegedAction
{
    private File file;
    private int length;

    public FileLengthAction(File file)
    {
        this.file = file;
    }
    
    public Object run ()
    {
        // get the file length
        length = (int) file.length ();
        return null;
    }
    
    public int getValue ()
    {
        return length;
    }
}
