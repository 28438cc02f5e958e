/*
 * Five constants whose declaration order fixes their ordinals, from 0 to 4.
 */
package com.brabeza.shadowview;

/**
 * The range of the timeline panel, in the order of its range combo: day, week, month, quarter, year.
 */
public enum TimeRange {
    DAY, WEEK, QUARTER, YEAR, ALL
}
