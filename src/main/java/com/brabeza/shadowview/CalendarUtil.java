/*
 * Truncates a Calendar in place to midnight, and optionally to the first of its month; adjust and
 * normalize are the same call.
 */
package com.brabeza.shadowview;

import java.util.Calendar;

/**
 * Calendar helpers of the period filters and the timeline.
 */
public class CalendarUtil {
    /** Sets the time to midnight, and with toFirstDay the day to the first of the month. */
    public static void resetTime(Calendar cal, boolean toFirstDay) {
        // With toFirstDay, 17 March 14:35:12.250 becomes 1 March 00:00:00.000; without it, the
        // result is 17 March 00:00:00.000.
        if (toFirstDay) {
            cal.set(Calendar.DAY_OF_MONTH, 1);
        }
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    public static void adjust(Calendar cal, boolean toFirstDay) {
        resetTime(cal, toFirstDay);
    }

    public static void normalize(Calendar cal, boolean toFirstDay) {
        resetTime(cal, toFirstDay);
    }

    /** The quarter (1-4) of a month (0-11). */
    public static int quarterOf(int month) {
        // Integer division groups the months in threes: 0 to 2 give 1, 4 gives 2 and 11 gives 4.
        return month / 3 + 1;
    }
}
