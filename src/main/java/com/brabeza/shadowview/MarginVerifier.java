/*
 * Margin field check: the text must parse as a double after trimming, or focus stays in the field.
 * Valid text then calls PrintSetupPanel.handleMargins, and a NumberFormatException raised there by
 * another margin still lets it pass.
 */
package com.brabeza.shadowview;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

class MarginVerifier extends InputVerifier {
    final PrintSetupPanel owner;

    MarginVerifier(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(JComponent input) {
        try {
            Double.parseDouble(((JTextField) input).getText().trim());
        } catch (NumberFormatException e) {
            return false;
        }
        try {
            PrintSetupPanel.handleMargins(owner);
        } catch (NumberFormatException e) {
            // another margin is not a number yet
        }
        return true;
    }
}
