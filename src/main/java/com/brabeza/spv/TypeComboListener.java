/*
 * Keeps the base's null conditions, so only the TYPE column and the chosen index are recorded.
 */
package com.brabeza.spv;

/**
 * Records the type chosen in the type combo of a filter bar.
 */
class TypeComboListener extends StatusComboListener {

    TypeComboListener(PeriodSummary bar, String anyLabel) {
        super(bar, anyLabel);
        column = FilterColumn.TYPE;
    }
}
