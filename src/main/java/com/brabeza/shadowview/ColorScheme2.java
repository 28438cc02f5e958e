package com.brabeza.shadowview;

import java.awt.Color;

/** The ribbon border of the second startup mode (see JFrameRibbonTest.main). */
public class ColorScheme2 extends ColorScheme {
    public ColorScheme2(int arc, Color top, Color left, Color bottom, Color right) {
        super(arc, top, left, bottom, right);
    }
}
