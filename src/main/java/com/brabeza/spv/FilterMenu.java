/*
 * Built with the filter bar it serves; it keeps no fields.
 */
package com.brabeza.spv;

/**
 * The menu helper of a filter bar.
 */
public class FilterMenu {
    public FilterMenu(PeriodSummary bar) {
    }
}
