/*
 * Passes the newly selected item, cast to String, to PrintSetupPanel.handleSelectMedia; the
 * DESELECTED event fired for the old item is ignored.
 */
package com.brabeza.shadowview;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PaperSizeListener implements ItemListener {
    final PrintSetupPanel owner;

    PaperSizeListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            PrintSetupPanel.handleSelectMedia(owner, (String) e.getItem());
        }
    }
}
