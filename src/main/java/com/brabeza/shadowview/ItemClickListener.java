/*
 * Forwards every mouse click, single or double, to the static ActionListPanel.onItemClicked with
 * its panel and the event.
 */
package com.brabeza.shadowview;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Runs the action of the clicked entry of an action list. */
public class ItemClickListener extends MouseAdapter {
    private final ActionListPanel panel;

    public ItemClickListener(ActionListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        ActionListPanel.onItemClicked(panel, e);
    }
}
