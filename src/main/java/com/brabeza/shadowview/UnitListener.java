/*
 * Passes every action event to PrintSetupPanel.handleCustomScale with the panel it was built for,
 * without reading the event.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UnitListener implements ActionListener {
    final PrintSetupPanel owner;

    UnitListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PrintSetupPanel.handleCustomScale(owner);
    }
}
