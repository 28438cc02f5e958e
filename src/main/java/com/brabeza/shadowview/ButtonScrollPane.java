/*
 * Wraps the given box and scrolls 16 pixels per unit step, which is what wheel turns and arrow
 * clicks use.
 */
package com.brabeza.shadowview;

import javax.swing.Box;
import javax.swing.JScrollPane;

/**
 * The scrollable column of side buttons.
 */
class ButtonScrollPane extends JScrollPane {
    final SPVFrame frame;

    ButtonScrollPane(SPVFrame frame, Box view) {
        super(view);
        this.frame = frame;
        getVerticalScrollBar().setUnitIncrement(16);
    }
}
