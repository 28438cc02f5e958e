/*
 * A button built from an action, whose toString gives its text so that lists show the action's
 * label.
 */
package com.brabeza.shadowview;

import javax.swing.AbstractAction;
import javax.swing.JButton;

/** An entry of an action list: a button for its action, listed under its text. */
public class ActionItemButton extends JButton {
    /**
     * The panel argument is not kept.
     */
    public ActionItemButton(ActionListPanel panel, AbstractAction action) {
        super(action);
    }

    @Override
    public String toString() {
        return getText();
    }
}
