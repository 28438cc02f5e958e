/*
 * Forwards each button press to the static ActionListPanel.onDismiss, passing the panel this
 * listener was built for and the event.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The close button of an action list. */
public class DismissListener implements ActionListener {
    private final ActionListPanel panel;

    public DismissListener(ActionListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ActionListPanel.onDismiss(panel, e);
    }
}
