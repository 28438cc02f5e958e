/*
 * On any action, sets the text of SettingsDialog's static icon label to an empty string.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoneRadioListener implements ActionListener {
    final SettingsDialog owner;

    NoneRadioListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText("");
    }
}
