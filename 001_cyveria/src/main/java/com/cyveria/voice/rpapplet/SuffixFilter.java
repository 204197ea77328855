/*
 * Accepts file names that end with the Messages supportFileName, matched case-sensitively.
 */
package com.cyveria.voice.rpapplet;

import java.io.File;
import java.io.FilenameFilter;

class SuffixFilter implements FilenameFilter
{
    SuffixFilter()
    {
    }

    public boolean accept(File file, String name)
    {
        return name.endsWith(Messages.getInstance().supportFileName);
    }
}
