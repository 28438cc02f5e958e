/*
 * Maps the two column alignments onto Swing label constants, so a column's alignment can be handed
 * straight to a JLabel.
 */
package com.brabeza;

import javax.swing.SwingConstants;

public enum ColumnAlignment {
    LEFT(SwingConstants.LEFT), RIGHT(SwingConstants.RIGHT);

    private final int labelAlign;

    ColumnAlignment(int labelAlign) {
        this.labelAlign = labelAlign;
    }

    /** The SwingConstants value for a label's horizontal alignment. */
    public int getJLableAlign() {
        return labelAlign;
    }
}
