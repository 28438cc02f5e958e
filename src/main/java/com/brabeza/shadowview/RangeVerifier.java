/*
 * Input verifier for text fields holding an integer within inclusive bounds.
 */
package com.brabeza.shadowview;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Accepts a whole number from min to max.
 */
class RangeVerifier extends InputVerifier {
    private final int min;
    private final int max;

    RangeVerifier(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean verify(JComponent input) {
        try {
            // The input must be a text component and surrounding spaces are trimmed; non-numbers
            // and values beyond int range both throw and give false.
            int value = Integer.parseInt(((JTextComponent) input).getText().trim());
            return value >= min && value <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
