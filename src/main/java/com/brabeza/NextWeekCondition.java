/*
 * Builds the coming-week filter by passing the day-of-month field and a count of seven to
 * FilterCondition.coming.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.LinkedList;

/**
 * Keeps entries under way in the seven days from tomorrow.
 */
public class NextWeekCondition {

    public static LinkedList<FilterCondition> create() {
        return FilterCondition.coming(Calendar.DAY_OF_MONTH, 7);
    }
}
