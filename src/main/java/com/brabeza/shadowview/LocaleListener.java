/*
 * A single callback given the changed setting and its old and new text values.
 */
package com.brabeza.shadowview;

/**
 * Told when a date setting (date order, date separator) changes.
 */
public interface LocaleListener
{
    void onLocaleChanged(BuildFlags setting, String oldValue, String newValue);
}
