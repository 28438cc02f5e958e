/*
 * OK action: first hands the dialog's selected items to callCollectChecked, then calls
 * callConfirm, so collecting always comes before confirming.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OkAction extends AbstractAction {
    final SelectionDialog dialog;

    OkAction(SelectionDialog dialog, String label) {
        super(label);
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        SelectionDialog.callCollectChecked(dialog, SelectionDialog.getSelected(dialog));
        SelectionDialog.callConfirm(dialog);
    }
}
