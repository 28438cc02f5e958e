/*
 * Two constants, PORTRAIT declared first; getDefaultOrientation always returns LANDSCAPE.
 */
package com.brabeza.shadowview;

/**
 * The direction of the timeline axis: landscape is horizontal, portrait vertical.
 */
public enum Orientation
{
    PORTRAIT, LANDSCAPE;

    public static Orientation getDefaultOrientation()
    {
        return LANDSCAPE;
    }
}
