/*
 * An action that ignores the event and switches the frame to view 10, the page type ResultsTab
 * reports, passing no document.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * The side button of the results view.
 */
class SaveAction extends AbstractAction {
    final SPVFrame frame;

    SaveAction(SPVFrame frame, String name, ImageIcon icon) {
        super(name, icon);
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        SPVFrame.switchView(10, null);
    }
}
