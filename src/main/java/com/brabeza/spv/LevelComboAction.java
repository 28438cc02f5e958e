/*
 * Reuses the combo handling of StatusComboListener and supplies one condition: field 8 at most the
 * selected item.
 */
package com.brabeza.spv;

import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.ConditionOperator;
import com.brabeza.FilterCondition;

/**
 * Filters a filter bar's table on the outline level chosen in its level combo: the entries down to that level.
 */
class LevelComboAction extends StatusComboListener {

    LevelComboAction(PeriodSummary bar) {
        super(bar, null);
        // Set after super so the shared handler records this combo under LEVEL.
        column = FilterColumn.LEVEL;
    }

    @Override
    LinkedList conditions(JComboBox combo, int index) {
        LinkedList<FilterCondition> conditions = null;
        // Indexes 0 and 1 give no conditions and leave the level unfiltered. From index 2 the
        // selected item is the upper bound; for example, item 3 keeps values up to 3.
        if (index > 1) {
            conditions = new LinkedList<FilterCondition>();
            conditions.add(new FilterCondition(8, ConditionOperator.IS_AT_MOST, combo.getSelectedItem(), null, true));
        }
        return conditions;
    }
}
