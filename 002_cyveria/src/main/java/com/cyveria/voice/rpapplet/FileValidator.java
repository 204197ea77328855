/*
 * Checks under AccessController whether a file exists and stores the answer for getValue. run
 * returns null, so callers must run it before reading the value.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.security.PrivilegedAction;

class FileValidator
    implements PrivilegedAction
{
    private File file;
    private boolean exists;

    public FileValidator(File file)
    {
        this.file = file;
    }
    
    public Object run ()
    {
        // check for existence
        exists = file.exists ();
        return null;
    }
    
    public boolean getValue ()
    {
        return exists;
    }
}
