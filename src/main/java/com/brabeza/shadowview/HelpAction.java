/*
 * A Swing action built with a name and icon; every event, whatever its source, calls the static
 * SPVFrame.switchView with 4 and null.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * The side button of the selection view.
 */
class HelpAction extends AbstractAction {
    final SPVFrame frame;

    HelpAction(SPVFrame frame, String name, ImageIcon icon) {
        super(name, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        SPVFrame.switchView(4, null);
    }
}
