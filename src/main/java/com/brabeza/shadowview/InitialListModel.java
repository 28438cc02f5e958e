/*
 * Reports size zero and null for any index, and fires no change events, so a list using it stays
 * empty.
 */
package com.brabeza.shadowview;

import javax.swing.AbstractListModel;

/** The empty model an action list shows until its items exist. */
public class InitialListModel extends AbstractListModel<Object> {
    public InitialListModel(ActionListPanel panel) {
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public Object getElementAt(int index) {
        return null;
    }
}
