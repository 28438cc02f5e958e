/*
 * Maps chooser indexes and MSPDI format codes onto units, and gives each unit's length in minutes
 * for a given working calendar.
 */
package com.brabeza;

/**
 * Units of a duration. WORKDAYS are days of the calendar's working length, DAYS are elapsed days of 24 hours,
 * UNITS and ALL_UNITS are percent and elapsed percent.
 */
public enum TimeUnit {
    MINUTES, HOURS, WORKDAYS, DAYS, WEEKS, MONTHS, UNITS, ALL_UNITS;

    /**
     * Chooser order leaves out DAYS, UNITS and ALL_UNITS, so index 2 is WORKDAYS and index 3 is
     * WEEKS.
     */
    private static final TimeUnit[] CHOICES = {MINUTES, HOURS, WORKDAYS, WEEKS, MONTHS};

    /**
     * @param index the index in a unit chooser: minutes, hours, days, weeks, months
     */
    public static TimeUnit getInstance(int index) {
        // Out-of-range indexes, -1 included, fall back to WORKDAYS.
        return index >= 0 && index < CHOICES.length ? CHOICES[index] : WORKDAYS;
    }

    /**
     * The unit of an MSPDI DurationFormat / WorkFormat code.
     */
    static TimeUnit fromFormat(int code, boolean work) {
        // Work codes 1, 2, 4 and 5 give minutes, hours, weeks and months, and every other code
        // gives working days, so 3 gives WORKDAYS.
        if (work) {
            switch (code) {
            case 1: return MINUTES;
            case 2: return HOURS;
            case 4: return WEEKS;
            case 5: return MONTHS;
            default: return WORKDAYS;
            }
        }
        // Duration codes come in plain and elapsed pairs, such as 3/4 for minutes and 5/6 for
        // hours, and repeat 32 higher (35/36 and so on). Code 7 falls to WORKDAYS, while 8 and 40
        // give DAYS.
        switch (code) {
        case 3: case 4: case 35: case 36: return MINUTES;
        case 5: case 6: case 37: case 38: return HOURS;
        case 8: case 40: return DAYS;
        case 9: case 10: case 41: case 42: return WEEKS;
        case 11: case 12: case 43: case 44: return MONTHS;
        case 19: case 51: return UNITS;
        case 20: case 52: return ALL_UNITS;
        default: return WORKDAYS;
        }
    }

    /** Whether an MSPDI DurationFormat code counts elapsed time (days of 24 hours). */
    static boolean isElapsed(int code) {
        // Matches the second code of each pair in fromFormat, such as 6 and 38 for elapsed hours;
        // the DAYS codes 8 and 40 both count as elapsed.
        switch (code) {
        case 4: case 6: case 8: case 10: case 12: case 20:
        case 36: case 38: case 40: case 42: case 44: case 52:
            return true;
        default:
            return false;
        }
    }

    /**
     * The length of one unit in minutes, with the document's working day, week and month.
     */
    double getMinutes(double minutesPerDay, double minutesPerWeek, double daysPerMonth) {
        switch (this) {
        case MINUTES: return 1;
        case HOURS: return 60;
        case WORKDAYS: return minutesPerDay;
        // DAYS are fixed 24-hour days of 1440 minutes, whatever the working day length.
        case DAYS: return 1440;
        case WEEKS: return minutesPerWeek;
        // A month is daysPerMonth working days, so 20 days of 480 minutes give 9600 minutes. UNITS
        // and ALL_UNITS fall to 0.
        case MONTHS: return daysPerMonth * minutesPerDay;
        default: return 0;
        }
    }
}
