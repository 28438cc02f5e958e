/*
 * Implementers receive the new Orientation value through a single callback.
 */
package com.brabeza.shadowview;

/**
 * Told when the timeline changes between landscape and portrait.
 */
public interface TimelineOrientationListener
{
    void setOrientation(Orientation orientation);
}
