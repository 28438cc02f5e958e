/*
 * Builds a one-condition filter that tests one date field against exact, inclusive bounds; a null
 * bound leaves that side open.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Keeps entries whose date field (2 start, 3 finish) lies in a time span.
 */
public class DateFieldCondition {

    public static LinkedList<FilterCondition> create(int field, Date from, Date to) {
        return FilterCondition.single(new FilterCondition(field, ConditionOperator.IS_WITHIN, from, to, true));
    }
}
