/*
 * Wraps one INCLUDES_DATE condition on field 2 for the given day, with no second bound.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Keeps entries under way on a day.
 */
public class RelativeDateCondition {

    public static LinkedList<FilterCondition> create(Date date) {
        return FilterCondition.single(new FilterCondition(2, ConditionOperator.INCLUDES_DATE, date, null, false));
    }
}
