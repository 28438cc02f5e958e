/*
 * Index 0 yields no conditions. Any other choice is parsed from the selected text by
 * PeriodSummary.parseConditionsOf, and the base class records the result under RESOURCE.
 */
package com.brabeza.spv;

import java.util.LinkedList;

import javax.swing.JComboBox;

/**
 * Filters a filter bar's table on the resource or resource group chosen in its resource combo.
 */
class ResourceComboAction extends StatusComboListener {

    ResourceComboAction(PeriodSummary bar) {
        super(bar, null);
        column = FilterColumn.RESOURCE;
    }

    @Override
    LinkedList conditions(JComboBox combo, int index) {
        return index == 0 ? null : PeriodSummary.parseConditionsOf(bar, (String) combo.getSelectedItem());
    }
}
