/*
 * Pairs a time unit with the minutes one of it lasts in a document, which DurationValue uses when
 * comparing durations.
 */
package com.brabeza;

/**
 * The unit a document shows durations in, with its length in minutes.
 */
public class DurationUnit {
    private final TimeUnit timeUnit;
    private final double lengthInMinutes;

    public DurationUnit(TimeUnit timeUnit, double lengthInMinutes) {
        this.timeUnit = timeUnit;
        this.lengthInMinutes = lengthInMinutes;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    public double getLengthInMinutes() {
        return lengthInMinutes;
    }
}
