/*
 * Forwards the newly selected printer's index to the setup panel.
 */
package com.brabeza.shadowview;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PrinterSelectListener implements ItemListener {
    final PrintSetupPanel owner;

    PrinterSelectListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        // A combo box change also fires DESELECTED for the old item; only SELECTED is handled, so
        // each change acts once.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            PrintSetupPanel.handleSelectPrinter(owner, ((PrinterCombo) e.getSource()).getSelectedIndex());
        }
    }
}
