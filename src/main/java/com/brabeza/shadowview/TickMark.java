/*
 * An immutable value of a date, the format for its label and a float offset, all fixed in the
 * constructor. The format is kept by reference, and SimpleDateFormat holds mutable state, so
 * sharing one across threads needs care.
 */
package com.brabeza.shadowview;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One tick of the timeline axis: its date, the format of its label and its distance from the origin.
 */
public class TickMark
{
    private final Date date;
    private final SimpleDateFormat format;
    private final float offset;

    public TickMark(Date date, SimpleDateFormat format, float offset)
    {
        this.date = date;
        this.format = format;
        this.offset = offset;
    }

    public Date getDate()
    {
        return date;
    }

    public SimpleDateFormat getFormat()
    {
        return format;
    }

    public float getOffset()
    {
        return offset;
    }
}
