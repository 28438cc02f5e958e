/*
 * Builds one HAS_RESOURCE condition per resource of the document in the given group, keeping the
 * records' order.
 */
package com.brabeza;

import java.util.LinkedList;

/**
 * Keeps entries assigned to any resource of a group.
 */
public class ResourceGroupCondition {

    public static LinkedList<FilterCondition> create(String group, MainWindow doc) {
        LinkedList<FilterCondition> conditions = new LinkedList<FilterCondition>();
        for (TextRecord resource : doc.getRecords()) {
            // The group must not be null, since equals is called on it. Resources with a null
            // group never match, and an unknown group gives an empty list.
            if (group.equals(resource.getGroup())) {
                conditions.add(new FilterCondition(6, ConditionOperator.HAS_RESOURCE, resource.getResource(), null, true));
            }
        }
        return conditions;
    }
}
