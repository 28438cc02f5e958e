/*
 * Returns an ImageIcon for the data folder path with the name appended directly, with no separator
 * added.
 */
package com.brabeza.shadowview;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import com.brabeza.spv.Colors;

/**
 * Loads an icon from the program's data folder.
 */
public class ImageLoader {
    public static Icon getIcon(String name) {
        return new ImageIcon(Colors.getDataDir() + name);
    }
}
