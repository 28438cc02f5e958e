/*
 * Sets SettingsDialog's static icon label to its first label text whenever the action fires,
 * through static calls only.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AutoRadioListener implements ActionListener {
    final SettingsDialog owner;

    AutoRadioListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText(SettingsDialog.getFirstLabel());
    }
}
