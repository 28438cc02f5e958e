/*
 * Has exactly two constants, DATE and DURATION, and no fields or methods.
 */
package com.brabeza.shadowview;

/**
 * What the date entry dialog asks for.
 */
public enum DisplayMode {
    DATE, DURATION
}
