/*
 * Fills the settings dialog's period field when the unit combo changes. Choosing the first entry
 * writes the dialog's day count, and any other entry writes its week count.
 */
package com.brabeza.shadowview;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

class UnitComboListener implements ItemListener {
    final SettingsDialog owner;

    UnitComboListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        // A change of item fires a DESELECTED event as well as a SELECTED one; acting on SELECTED
        // alone writes the field once per change.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            int days = ((JComboBox) e.getSource()).getSelectedIndex() == 0
                    ? SettingsDialog.getDayCount() : SettingsDialog.getWeekCount();
            SettingsDialog.getPeriodField().setText(Integer.toString(days));
        }
    }
}
