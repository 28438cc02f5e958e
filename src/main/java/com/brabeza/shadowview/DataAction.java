/*
 * When the side button is pressed, switches the frame to the data view. It does this by passing
 * switchView a request that names that view, with a null second argument.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * The side button of the data view.
 */
class DataAction extends AbstractAction {
    final SPVFrame frame;

    DataAction(SPVFrame frame, String name, ImageIcon icon) {
        super(name, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        SPVFrame.switchView(0, new ActionRequest(SPVFrame.dataView.getName(), (String) null));
    }
}
