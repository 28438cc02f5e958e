/*
 * Handles a filter bar's date combo. Events are ignored while the bar is updating or restricted;
 * otherwise the selected label goes to applyDatePreset with a null second argument.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Applies the date preset chosen in the date combo of a filter bar.
 */
class DateComboListener implements ActionListener {
    private final PeriodSummary bar;
    private final String anyLabel;

    DateComboListener(PeriodSummary bar, String anyLabel) {
        this.bar = bar;
        this.anyLabel = anyLabel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (PeriodSummary.isUpdating(bar) || PeriodSummary.isRestricted(bar)) {
            return;
        }
        Object item = ((JComboBox) e.getSource()).getSelectedItem();
        // With no selection, the label given at construction is applied instead, so
        // applyDatePreset never receives a null label from here.
        bar.applyDatePreset(null == item ? anyLabel : (String) item, null);
    }
}
