/*
 * An immutable timeline marker. Ordering is by offset, and ties are broken by id, so two markers
 * at the same offset compare equal only when their ids match.
 */
package com.brabeza.shadowview;

import java.util.Date;

/**
 * One entry on the timeline: its date, caption and distance from the origin; markers sort by distance.
 */
public class EventMarker implements Comparable<EventMarker>
{
    private final Date date;
    private final String caption;
    private final float offset;
    private final int id;

    public EventMarker(Date date, String caption, float offset, int id)
    {
        this.date = date;
        this.caption = caption;
        this.offset = offset;
        this.id = id;
    }

    public Date getDate()
    {
        return date;
    }

    public String getCaption()
    {
        return caption;
    }

    public float getOffset()
    {
        return offset;
    }

    @Override
    public int compareTo(EventMarker other)
    {
        // Float.compare gives a total order that also covers NaN and negative zero, which the
        // plain comparison operators do not.
        int c = Float.compare(offset, other.offset);
        return c != 0 ? c : Integer.compare(id, other.id);
    }
}
