package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Records the status chosen in the status combo of a filter bar.
 */
class StatusComboListener implements ActionListener {
    private final PeriodSummary bar;
    FilterColumn column = FilterColumn.STATUS;

    StatusComboListener(PeriodSummary bar, String anyLabel) {
        this.bar = bar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (PeriodSummary.isUpdating(bar) || PeriodSummary.isFeedbackOk(bar)) {
            return;
        }
        int index = ((JComboBox) e.getSource()).getSelectedIndex();
        if (index >= 0) {
            PeriodSummary.updateValueOf(bar, column, null, index);
        }
    }
}
