/*
 * StatusComboListener and its subclasses pick one of these to tell updateValueOf which combo
 * changed.
 */
package com.brabeza.spv;

/**
 * The columns of the filter bar, in the order of its combos and of its saved values.
 */
public enum FilterColumn {
    STATUS, TYPE, DATE, LEVEL, RESOURCE
}
