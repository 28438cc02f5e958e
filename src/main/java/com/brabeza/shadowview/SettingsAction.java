/*
 * A Swing action that carries a label and an icon; firing it asks SPVFrame to switch to page 9,
 * the page type StatisticsPanel reports, with a null second argument.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * The side button of the statistics view.
 */
class SettingsAction extends AbstractAction {
    final SPVFrame frame;

    SettingsAction(SPVFrame frame, String name, ImageIcon icon) {
        super(name, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        SPVFrame.switchView(9, null);
    }
}
