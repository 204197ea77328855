/*
 * Turns the stored path into a File inside a privileged action; run only constructs the object and
 * touches no file system, so the declared FileNotFoundException is not thrown here.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.PrivilegedExceptionAction;

final class FileLocator
    implements PrivilegedExceptionAction
{
    FileLocator(RPApplet rpapplet, String s)
    {
        applet = rpapplet;
        path = s;
    }

    public Object run()
        throws FileNotFoundException
    {
        File file = new File(path);
        return file;
    }

    final RPApplet applet;
    private final String path;
}
