/*
 * Routes radio button clicks: the percent radio goes to handleScale, and any other source goes to
 * handleCustomScale.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScaleModeListener implements ActionListener {
    final PrintSetupPanel owner;

    ScaleModeListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == owner.percentRadio) {
            PrintSetupPanel.handleScale(owner);
        } else {
            PrintSetupPanel.handleCustomScale(owner);
        }
    }
}
