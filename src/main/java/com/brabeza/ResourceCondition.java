/*
 * Wraps one HAS_RESOURCE condition on field 6 for the given resource name, with the final flag
 * true.
 */
package com.brabeza;

import java.util.LinkedList;

/**
 * Keeps entries assigned to a resource.
 */
public class ResourceCondition {

    public static LinkedList<FilterCondition> create(String resource) {
        return FilterCondition.single(new FilterCondition(6, ConditionOperator.HAS_RESOURCE, resource, null, true));
    }
}
