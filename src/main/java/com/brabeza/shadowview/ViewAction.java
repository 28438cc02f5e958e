/*
 * Binds a name, an icon and one CellStyles to a button action. Firing it builds a fresh request
 * from the style's current name and columns.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import com.brabeza.CellStyles;

/**
 * The side button of one view of the document.
 */
class ViewAction extends AbstractAction {
    final SPVFrame frame;
    final CellStyles style;

    ViewAction(SPVFrame frame, String name, ImageIcon icon, CellStyles style) {
        super(name, icon);
        this.frame = frame;
        this.style = style;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Page 0 is the page that ViewRecord.findView resolves by matching the request's name
        // against SPVFrame.views.
        SPVFrame.switchView(0, new ActionRequest(style.getName(), style.getColumns()));
    }
}
