/*
 * Passes its arc and four edge colours straight to ColorScheme and adds nothing of its own.
 */
package com.brabeza.shadowview;

import java.awt.Color;

/** The ribbon border of the second startup mode (see JFrameRibbonTest.main). */
public class AlternateColorScheme extends ColorScheme {
    public AlternateColorScheme(int arc, Color top, Color left, Color bottom, Color right) {
        super(arc, top, left, bottom, right);
    }
}
