package com.brabeza.shadowview;

/**
 * Told when the timeline changes between landscape and portrait.
 */
public interface OrientationListener2
{
    void setOrientation(Orientation orientation);
}
