/*
 * Hands the arc and the four edge colours to ColorScheme unchanged.
 */
package com.brabeza.shadowview;

import java.awt.Color;

/** The border round the ribbon's body. */
public class RibbonBorder extends ColorScheme {
    public RibbonBorder(RibbonPanel2 owner, int arc, Color top, Color left, Color bottom, Color right) {
        super(arc, top, left, bottom, right);
    }
}
