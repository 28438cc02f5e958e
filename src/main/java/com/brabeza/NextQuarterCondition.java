/*
 * Builds the coming-quarter filter by passing the month field and a count of three to
 * FilterCondition.coming.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.LinkedList;

/**
 * Keeps entries under way in the three months from tomorrow.
 */
public class NextQuarterCondition {

    public static LinkedList<FilterCondition> create() {
        return FilterCondition.coming(Calendar.MONTH, 3);
    }
}
