/*
 * On each click, copies the state of the print panel's shrink check box into that panel's
 * settings, then calls refresh on SPVFrame.clipboard.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShrinkListener implements ActionListener {
    final PrintSetupPanel owner;

    ShrinkListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.settings.setShrinkToFit(owner.shrinkCheckBox.isSelected());
        SPVFrame.clipboard.refresh();
    }
}
