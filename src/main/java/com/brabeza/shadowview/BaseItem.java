/*
 * Subclasses fill names and extensions, and accept lowers the file name once. It checks whole-name
 * endings first, then extensions, and always lets directories through.
 */
package com.brabeza.shadowview;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file filter by the endings of file names: the names and extensions its subclass gives.
 */
public abstract class BaseItem extends FileFilter {
    protected String[] names = {};
    protected String[] extensions = {};

    /** Whether a lower-case path ends with one of the names or extensions. */
    public boolean accepts(String lowerPath) {
        // Names are matched against the path exactly as given, so a name holding capitals never
        // matches a lower-case path.
        for (String name : names) {
            if (lowerPath.endsWith(name)) {
                return true;
            }
        }
        return hasExtension(lowerPath);
    }

    public boolean hasExtension(String fileName) {
        for (String extension : extensions) {
            if (fileName.toLowerCase().endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    public String getExtension() {
        // Needs at least one extension: with the empty default array this throws
        // ArrayIndexOutOfBoundsException.
        return extensions[0];
    }

    @Override
    public boolean accept(File file) {
        // Directories always pass so the chooser can still open folders. For a file, "Data.CSV"
        // becomes "data.csv" and matches ".csv".
        return file.isDirectory() || accepts(file.getName().toLowerCase());
    }
}
