/*
 * Forwards the press to SelectionDialog's static callCancel, passing the dialog this action was
 * made for.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CancelAction extends AbstractAction {
    final SelectionDialog dialog;

    CancelAction(SelectionDialog dialog, String label) {
        super(label);
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        SelectionDialog.callCancel(dialog);
    }
}
