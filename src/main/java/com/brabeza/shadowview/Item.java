/*
 * A single-method callback that receives an UpdateEvent.
 */
package com.brabeza.shadowview;

/**
 * A part that is brought up to date with an update event.
 */
public interface Item
{
    void update(UpdateEvent event);
}
