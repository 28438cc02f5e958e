/*
 * A single callback that receives the new start and end dates.
 */
package com.brabeza.shadowview;

import java.util.Date;

/**
 * Told when the shown date range of the timeline changes.
 */
public interface DateRangeListener
{
    void setRange(Date start, Date end);
}
