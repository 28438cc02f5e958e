/*
 * Reacts to selection changes in the settings dialog's locale combo, which it reads through the
 * static getLocaleCombo.
 */
package com.brabeza.shadowview;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Tells the user when another language than the one in use is picked in the settings dialog.
 */
class LocaleComboListener implements ItemListener {
    final SettingsDialog owner;
    final String initialLocale;

    LocaleComboListener(SettingsDialog owner, String initialLocale) {
        this.owner = owner;
        this.initialLocale = initialLocale;
    }

    public void itemStateChanged(ItemEvent e) {
        String selected = (String) SettingsDialog.getLocaleCombo().getSelectedItem();
        // Deselect events, changes while the dialog is hidden, and choosing the starting locale
        // show nothing; otherwise Logger2.log with 10 shows an information box.
        if (e.getStateChange() == ItemEvent.SELECTED && owner.isVisible() && !selected.equals(initialLocale)) {
            Logger2.log(10, selected);
        }
    }
}
