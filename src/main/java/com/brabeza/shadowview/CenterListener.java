/*
 * Copies the centre check box into the page settings, then has the shared ClipboardHelper
 * repaginate and redraw the preview so that it uses the new setting.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CenterListener implements ActionListener {
    final PrintSetupPanel owner;

    CenterListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.settings.setCentered(owner.centerCheckBox.isSelected());
        SPVFrame.clipboard.refresh();
    }
}
