package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MarginModeListener implements ActionListener {
    final PrintSetupPanel owner;

    MarginModeListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PrintSetupPanel.handleMarginPreset(owner, e);
    }
}
