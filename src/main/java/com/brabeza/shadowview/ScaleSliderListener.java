/*
 * Reruns the percent scaling handler on every change event from its source.
 */
package com.brabeza.shadowview;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ScaleSliderListener implements ChangeListener {
    final PrintSetupPanel owner;

    ScaleSliderListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    public void stateChanged(ChangeEvent e) {
        PrintSetupPanel.handleScale(owner);
    }
}
