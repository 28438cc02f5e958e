/*
 * Builds a one-condition overlap filter with no bounds on either side, so only entries with
 * neither start nor finish are dropped.
 */
package com.brabeza;

import java.util.LinkedList;

/**
 * Keeps entries under way in an open span, that is every entry with a start or finish.
 */
public class CustomRangeCondition {

    public static LinkedList<FilterCondition> create() {
        return FilterCondition.single(new FilterCondition(2, ConditionOperator.OVERLAPS, null, null, true));
    }
}
