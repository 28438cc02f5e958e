/*
 * Builds a one-condition overlap filter whose bounds widen to the start of the first day and the
 * end of the last.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Keeps entries under way on some day of a span of whole days.
 */
public class DaySpanCondition {

    public static LinkedList<FilterCondition> create(Date from, Date to) {
        return FilterCondition.single(new FilterCondition(2, ConditionOperator.OVERLAPS, from, to, false));
    }
}
