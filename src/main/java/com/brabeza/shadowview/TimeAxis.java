/*
 * Converts between dates and pixel offsets along a straight line; update may move the origin or
 * change the scale at any time.
 */
package com.brabeza.shadowview;

import java.util.Date;

/**
 * A linear map between dates and pixels: an origin date at pixel 0 and a number of pixels per day.
 */
public class TimeAxis
{
    private static final double MILLIS_PER_DAY = 24.0 * 60 * 60 * 1000;

    private Date origin;
    private float pixelsPerDay;

    public TimeAxis(Date origin, float pixelsPerDay)
    {
        update(origin, pixelsPerDay);
    }

    public void update(Date origin, float pixelsPerDay)
    {
        this.origin = origin;
        this.pixelsPerDay = pixelsPerDay;
    }

    public float positionOf(Date date)
    {
        // At 20 pixels per day, a date 36 hours after the origin maps to 1.5 * 20 = 30; dates
        // before the origin give negative positions.
        return (float) ((date.getTime() - origin.getTime()) / MILLIS_PER_DAY * pixelsPerDay);
    }

    public Date dateAt(float position)
    {
        return new Date(origin.getTime() + Math.round(position / pixelsPerDay * MILLIS_PER_DAY));
    }
}
