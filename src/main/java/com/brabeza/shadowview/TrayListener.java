/*
 * Whenever the tray combo fires, copies its selected item, cast to String, into the print panel's
 * settings as the paper tray.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TrayListener implements ActionListener {
    final PrintSetupPanel owner;

    TrayListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.settings.setPaperTray((String) owner.trayCombo.getSelectedItem());
    }
}
