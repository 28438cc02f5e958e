/*
 * Reads panel.items on every call and keeps no copy; a bad index fails in that list's get.
 */
package com.brabeza.shadowview;

import javax.swing.AbstractListModel;

/** The entries of an action list, read live from the panel's items. */
public class ItemListModel extends AbstractListModel<Object> {
    private final ActionListPanel panel;

    public ItemListModel(ActionListPanel panel) {
        this.panel = panel;
    }

    @Override
    public int getSize() {
        return panel.items.size();
    }

    @Override
    public Object getElementAt(int index) {
        return panel.items.get(index);
    }
}
