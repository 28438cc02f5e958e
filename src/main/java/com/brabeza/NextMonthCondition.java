/*
 * Builds the coming-month filter by passing the month field and a count of one to
 * FilterCondition.coming.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.LinkedList;

/**
 * Keeps entries under way in the month from tomorrow.
 */
public class NextMonthCondition {

    public static LinkedList<FilterCondition> create() {
        return FilterCondition.coming(Calendar.MONTH, 1);
    }
}
