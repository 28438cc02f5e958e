/*
 * Wraps one OVERLAPS condition on field 2 between the two given moments, with the final flag true,
 * as NextPeriodCondition does.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Keeps entries under way at some time of a span, to the minute.
 */
public class TimeSpanCondition {

    public static LinkedList<FilterCondition> create(Date from, Date to) {
        return FilterCondition.single(new FilterCondition(2, ConditionOperator.OVERLAPS, from, to, true));
    }
}
