package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * Filters a filter bar's table on the resource or resource group chosen in its resource combo.
 */
class ResourceComboAction extends AbstractAction {
    private final PeriodSummary bar;

    ResourceComboAction(PeriodSummary bar) {
        this.bar = bar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (PeriodSummary.isUpdating(bar) || PeriodSummary.isFeedbackOk(bar)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        int index = combo.getSelectedIndex();
        if (index < 0) {
            return;
        }
        PeriodSummary.updateValueOf(bar, FilterColumn.RESOURCE,
                index == 0 ? null : PeriodSummary.parseConditionsOf(bar, (String) combo.getSelectedItem()), index);
    }
}
