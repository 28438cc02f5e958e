/*
 * On any action, sets SettingsDialog's static icon label to the text SettingsDialog.getSecondLabel
 * returns.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ManualRadioListener implements ActionListener {
    final SettingsDialog owner;

    ManualRadioListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText(SettingsDialog.getSecondLabel());
    }
}
