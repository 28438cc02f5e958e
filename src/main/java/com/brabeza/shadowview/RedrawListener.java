/*
 * Callback for the timeline: one call toggles the markers, the other hands over the entries to
 * show.
 */
package com.brabeza.shadowview;

import java.util.Vector;

import com.brabeza.Account;

/**
 * Told when the timeline has to be drawn again: the today marker switched, or other entries chosen.
 */
public interface RedrawListener
{
    void setMarkersVisible(boolean markersVisible);

    void setEvents(Vector<Account> accounts);
}
