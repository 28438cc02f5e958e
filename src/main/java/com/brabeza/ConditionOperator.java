package com.brabeza;

/**
 * How a {@link FilterCondition} tests an entry.
 */
public enum ConditionOperator {
    /** Keeps every entry. */
    IS_ANY_VALUE,
    /** The field's date lies in [first, second]. */
    IS_WITHIN,
    /** The entry's span from start to finish meets [first, second]. */
    OVERLAPS,
    /** The entry's span from start to finish lies inside [first, second]. */
    IS_INSIDE,
    /** The entry is under way on the date first. */
    INCLUDES_DATE,
    /** The entry has a resource of the name first. */
    HAS_RESOURCE,
    /** The field's number is at most the number first. */
    IS_AT_MOST
}
