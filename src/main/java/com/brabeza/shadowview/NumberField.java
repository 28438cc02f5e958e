/*
 * Adds nothing to JTextField; the constructor passes the initial text and column count through.
 */
package com.brabeza.shadowview;

import javax.swing.JTextField;

/**
 * A short entry field for a number or a date; TabPanel gives it a RangeVerifier when it has a range.
 */
public class NumberField extends JTextField {
    public NumberField(String text, int columns) {
        super(text, columns);
    }
}
