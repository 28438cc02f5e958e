/*
 * Base action for a filter bar's combos. On a change it reads the selected index and hands the
 * column, the conditions and the index to PeriodSummary.updateValueOf. Subclasses set column in
 * their constructor and override conditions; the base returns null, so status choices carry no
 * conditions.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * Records the status chosen in the status combo of a filter bar; the other combos of the bar record
 * their column through the subclasses, with the conditions their choice stands for.
 */
class StatusComboListener extends AbstractAction {
    final PeriodSummary bar;
    /**
     * Defaults to STATUS; subclasses overwrite it after calling super.
     */
    FilterColumn column = FilterColumn.STATUS;

    StatusComboListener(PeriodSummary bar, String anyLabel) {
        this.bar = bar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Changes made while the bar is updating or restricted record nothing.
        if (PeriodSummary.isUpdating(bar) || PeriodSummary.isRestricted(bar)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        int index = combo.getSelectedIndex();
        // -1 means the combo has no selection, so nothing is recorded.
        if (index >= 0) {
            PeriodSummary.updateValueOf(bar, column, conditions(combo, index), index);
        }
    }

    LinkedList conditions(JComboBox combo, int index) {
        return null;
    }
}
