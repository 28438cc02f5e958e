/*
 * getFilterBar returns the PeriodSummary; showFilter applies one, reloading when its flag asks.
 */
package com.brabeza.shadowview;

import com.brabeza.spv.PeriodSummary;

/**
 * A view with a filter bar: hands the bar out and applies it to its table.
 */
public interface FilterHandler
{
    PeriodSummary getFilterBar();

    void showFilter(boolean reload, PeriodSummary filterBar);
}
