package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FitToPageListener implements ActionListener {
    final PrintSetupPanel owner;

    FitToPageListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.settings.setShrinkToFit(owner.fitToPageCheckBox.isSelected());
        owner.shrinkCheckBox.setSelected(owner.fitToPageCheckBox.isSelected());
        SPVFrame.clipboard.refresh();
    }
}
