/*
 * Deletes one file under AccessController. run returns null and getValue reports whether
 * File.delete succeeded, so the value means something only after run.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.security.PrivilegedAction;

class FileDeleteAction
    implements PrivilegedAction
{
    private File file;
    private boolean deleted;

    public FileDeleteAction(File file)
    {
        this.file = file;
    }
    
    public Object run ()
    {
        // delete the file
        deleted = file.delete ();
        return null;
    }
    
    public boolean getValue ()
    {
        return deleted;
    }
}
