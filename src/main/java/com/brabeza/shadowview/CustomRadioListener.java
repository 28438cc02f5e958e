/*
 * On any action, sets the text of SettingsDialog's icon label to the value of getThirdLabel, both
 * reached statically rather than through the owner.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CustomRadioListener implements ActionListener {
    final SettingsDialog owner;

    CustomRadioListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getIconLabel().setText(SettingsDialog.getThirdLabel());
    }
}
