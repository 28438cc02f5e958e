/*
 * Accepts text that parses as an int after trimming, and then updates the page range of the print
 * setup panel.
 */
package com.brabeza.shadowview;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

class IntFieldVerifier extends InputVerifier {
    final PrintSetupPanel owner;

    IntFieldVerifier(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(JComponent input) {
        try {
            // Focus stays in a field whose text is not an int. The cast assumes the verified
            // component is a JTextField.
            Integer.parseInt(((JTextField) input).getText().trim());
        } catch (NumberFormatException e) {
            return false;
        }
        apply();
        return true;
    }

    void apply() {
        try {
            // A NumberFormatException here does not block focus, since verify has already accepted
            // this field.
            PrintSetupPanel.handlePageRange(owner);
        } catch (NumberFormatException e) {
            // the other end of the range is not filled in yet
        }
    }
}
