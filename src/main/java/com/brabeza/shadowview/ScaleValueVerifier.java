package com.brabeza.shadowview;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

class ScaleValueVerifier extends InputVerifier {
    final PrintSetupPanel owner;

    ScaleValueVerifier(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(JComponent input) {
        try {
            Integer.parseInt(((JTextField) input).getText().trim());
        } catch (NumberFormatException e) {
            return false;
        }
        PrintSetupPanel.handleCustomScale(owner);
        return true;
    }
}
