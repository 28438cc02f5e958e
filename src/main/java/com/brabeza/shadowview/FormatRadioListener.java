/*
 * On any action, calls the static SettingsDialog.reloadDateFormats, which takes no arguments.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormatRadioListener implements ActionListener {
    final SettingsDialog owner;

    FormatRadioListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.reloadDateFormats();
    }
}
