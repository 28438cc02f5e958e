/*
 * Lists the kinds of value a field can hold, which decide column alignment and which fields an
 * entry presets to false.
 */
package com.brabeza;

/**
 * The kind of value a field holds. MONTH is a date, LINK a list of other entries.
 */
public enum ColumnType {
    TEXT, NUMBER, MONTH, DURATION, FLAG, LIST, LINK
}
