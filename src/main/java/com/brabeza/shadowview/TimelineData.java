/*
 * A mutable pair of a date and a TimeRange; both public fields can be reassigned after
 * construction.
 */
package com.brabeza.shadowview;

import java.util.Date;

/**
 * The date and range the timeline panel shows.
 */
public class TimelineData {
    public Date date;
    public TimeRange period;

    public TimelineData(Date date, TimeRange period) {
        this.date = date;
        this.period = period;
    }
}
