/*
 * Adds nothing to DataViewAction; the constructor passes the frame, name, icon and view name
 * straight through.
 */
package com.brabeza.shadowview;

import javax.swing.ImageIcon;

/**
 * Shows the view of the given name (the history view in the ribbon's view list).
 */
class HistoryViewAction extends DataViewAction {

    HistoryViewAction(SPVFrame frame, String name, ImageIcon icon, String viewName) {
        super(frame, name, icon, viewName);
    }
}
