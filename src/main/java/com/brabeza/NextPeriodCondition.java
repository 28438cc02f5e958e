/*
 * Builds one OVERLAPS condition on field 2 with no upper bound, starting from the day bound of
 * tomorrow.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Keeps entries under way at any time from tomorrow on.
 */
public class NextPeriodCondition {

    public static LinkedList<FilterCondition> create() {
        // 86400000L is 24 hours in milliseconds, so the bound is taken from this moment a day
        // later.
        return FilterCondition.single(new FilterCondition(2, ConditionOperator.OVERLAPS,
                FilterCondition.dayBound(new Date(System.currentTimeMillis() + 86400000L), false), null, true));
    }
}
