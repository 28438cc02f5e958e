/*
 * Named action with an icon; any trigger calls the static SPVFrame.switchView with view 1 and a
 * null second argument.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * The side button of the print view.
 */
class PrintAction extends AbstractAction {
    final SPVFrame frame;

    PrintAction(SPVFrame frame, String name, ImageIcon icon) {
        super(name, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        SPVFrame.switchView(1, null);
    }
}
