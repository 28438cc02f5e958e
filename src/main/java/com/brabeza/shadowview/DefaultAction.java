/*
 * When the side button is pressed, switches the frame back to its default view. It does this by
 * passing switchView a null request instead of one that names a view.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * The side button of the default view.
 */
class DefaultAction extends AbstractAction {
    final SPVFrame frame;

    DefaultAction(SPVFrame frame, String name, ImageIcon icon) {
        super(name, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        SPVFrame.switchView(0, null);
    }
}
