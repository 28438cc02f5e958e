/*
 * Passes its arc and four edge colours straight to ButtonUi and adds nothing of its own.
 */
package com.brabeza.shadowview;

import java.awt.Color;

/** The ribbon border of the second startup mode (see JFrameRibbonTest.main). */
public class AlternateButtonUi extends ButtonUi {
    public AlternateButtonUi(int arc, Color top, Color left, Color bottom, Color right) {
        super(arc, top, left, bottom, right);
    }
}
