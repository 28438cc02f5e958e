/*
 * On any action, calls the static SettingsDialog.refreshPasswordRow, whatever the event's source.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasswordToggleListener implements ActionListener {
    final SettingsDialog owner;

    PasswordToggleListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.refreshPasswordRow();
    }
}
