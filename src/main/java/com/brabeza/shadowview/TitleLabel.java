/*
 * A JLabel pinned to one size by setting its preferred, minimum and maximum sizes alike, so
 * layouts that honour these sizes keep it fixed.
 */
package com.brabeza.shadowview;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * A label of fixed size and font for the rows of the transaction panel.
 */
class TitleLabel extends JLabel {

    TitleLabel(String text, Dimension size, Font font) {
        super(text);
        setFont(font);
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
    }
}
