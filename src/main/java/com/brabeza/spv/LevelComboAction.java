package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.ConditionOperator;
import com.brabeza.FilterCondition;

/**
 * Filters a filter bar's table on the outline level chosen in its level combo: the entries down to that level.
 */
class LevelComboAction extends AbstractAction {
    private final PeriodSummary bar;

    LevelComboAction(PeriodSummary bar) {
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
        LinkedList<FilterCondition> conditions = null;
        if (index > 1) {
            conditions = new LinkedList<FilterCondition>();
            conditions.add(new FilterCondition(8, ConditionOperator.IS_AT_MOST, combo.getSelectedItem(), null, true));
        }
        PeriodSummary.updateValueOf(bar, FilterColumn.LEVEL, conditions, index);
    }
}
