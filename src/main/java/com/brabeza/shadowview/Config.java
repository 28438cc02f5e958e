/*
 * A view hands out the TimelineModel that its time scale is drawn from.
 */
package com.brabeza.shadowview;

/**
 * A chart view: it owns the zoom and scale model of its time scale.
 */
public interface Config
{
    TimelineModel getTimelineModel();
}
