/*
 * Wraps one IS_INSIDE condition on field 2 between the given dates, with the final flag false,
 * unlike TimeSpanCondition.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Keeps entries that start and finish within a span of whole days.
 */
public class PeriodToDateCondition {

    public static LinkedList<FilterCondition> create(Date from, Date to) {
        return FilterCondition.single(new FilterCondition(2, ConditionOperator.IS_INSIDE, from, to, false));
    }
}
