/*
 * Keeps an anchor marker, the markers added under it, and its icon bounds, which stay null until
 * setBounds.
 */
package com.brabeza.shadowview;

import java.awt.Rectangle;
import java.util.Vector;

/**
 * The markers drawn too close to a labelled marker (the anchor), shown together under one icon.
 */
public class MarkerGroup
{
    private final EventMarker anchor;
    private final Vector<EventMarker> markers = new Vector<EventMarker>();
    private Rectangle bounds;

    public MarkerGroup(EventMarker anchor)
    {
        this.anchor = anchor;
    }

    public Rectangle getBounds()
    {
        return bounds;
    }

    public void setBounds(Rectangle bounds)
    {
        this.bounds = bounds;
    }

    public void addMarker(EventMarker marker)
    {
        markers.add(marker);
    }

    public Vector<EventMarker> getMarkers()
    {
        return markers;
    }

    /**
     * Equality and hash use only the anchor's identity, so two groups built on the same anchor
     * object are one key in a hash set or map, whatever their markers or bounds.
     */
    @Override
    public boolean equals(Object o)
    {
        return o instanceof MarkerGroup && ((MarkerGroup) o).anchor == anchor;
    }

    @Override
    public int hashCode()
    {
        return System.identityHashCode(anchor);
    }
}
