/*
 * Switches the frame to any named view: the name given at construction goes into the request
 * passed to switchView, with a null second argument. The frame is kept but not used for the
 * switch, which is made statically.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Shows the view of the given name (the data view in the ribbon's view list).
 */
class DataViewAction extends AbstractAction {
    final SPVFrame frame;
    final String viewName;

    DataViewAction(SPVFrame frame, String name, ImageIcon icon, String viewName) {
        super(name, icon);
        this.frame = frame;
        this.viewName = viewName;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        SPVFrame.switchView(0, new ActionRequest(viewName, (String) null));
    }
}
