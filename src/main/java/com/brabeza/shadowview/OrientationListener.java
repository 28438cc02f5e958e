/*
 * On any action, hands its PrintSetupPanel and the event to PrintSetupPanel.handleOrientation.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OrientationListener implements ActionListener {
    final PrintSetupPanel owner;

    OrientationListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PrintSetupPanel.handleOrientation(owner, e);
    }
}
