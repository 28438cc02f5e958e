/*
 * Adds no behaviour: a named ColorScheme built from the same arc and four side colours.
 */
package com.brabeza.shadowview;

import java.awt.Color;

/** The ribbon border used for buttons (see JFrameRibbonTest.main). */
public class ButtonUi extends ColorScheme {
    public ButtonUi(int arc, Color top, Color left, Color bottom, Color right) {
        super(arc, top, left, bottom, right);
    }
}
