/*
 * Builds the coming-year filter by passing the year field and a count of one to
 * FilterCondition.coming.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.LinkedList;

/**
 * Keeps entries under way in the year from tomorrow.
 */
public class NextYearCondition {

    public static LinkedList<FilterCondition> create() {
        return FilterCondition.coming(Calendar.YEAR, 1);
    }
}
