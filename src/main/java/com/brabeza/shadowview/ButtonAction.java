/*
 * Cancel calls TransactionEntryPanel's static reset, so it acts on the panel's shared state and
 * not through the stored owner.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Cancel command of the transaction panel: drops the entry and goes back to the first step.
 */
class ButtonAction extends AbstractAction {
    final TransactionEntryPanel owner;

    ButtonAction(TransactionEntryPanel owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        TransactionEntryPanel.reset();
    }
}
