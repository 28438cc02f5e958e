/*
 * On any action, hands its PrintSetupPanel and the event to PrintSetupPanel.handlePageRangeMode.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageRangeModeListener implements ActionListener {
    final PrintSetupPanel owner;

    PageRangeModeListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PrintSetupPanel.handlePageRangeMode(owner, e);
    }
}
