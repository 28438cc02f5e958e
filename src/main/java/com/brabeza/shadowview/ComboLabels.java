/*
 * Every value is copied from a static string of PeriodSummary when this class is first
 * initialised. Because they are not literals, the compiler does not inline them into the classes
 * that use them, so they hold whatever PeriodSummary held at that moment.
 */
package com.brabeza.shadowview;

import com.brabeza.spv.PeriodSummary;

/**
 * The entries of the ribbon's filter combos after their "any" entry, in the order of the filter bar's combos.
 */
public class ComboLabels {
    /**
     * The twelve FONT_OPTION entries, in combo order, take PeriodSummary's date texts.
     */
    public static final String FONT_OPTION_1 = PeriodSummary.dateToday;
    public static final String FONT_OPTION_2 = PeriodSummary.dateWeekRange;
    public static final String FONT_OPTION_3 = PeriodSummary.dateThisWeek;
    public static final String FONT_OPTION_4 = PeriodSummary.dateLastWeek;
    public static final String FONT_OPTION_5 = PeriodSummary.dateThisMonth;
    public static final String FONT_OPTION_6 = PeriodSummary.dateLastMonth;
    public static final String FONT_OPTION_7 = PeriodSummary.dateRelative;
    public static final String FONT_OPTION_8 = PeriodSummary.dateNextWeek;
    public static final String FONT_OPTION_9 = PeriodSummary.dateNextMonth;
    public static final String FONT_OPTION_10 = PeriodSummary.dateNextYear;
    public static final String FONT_OPTION_11 = PeriodSummary.dateNextQuarter;
    public static final String FONT_OPTION_12 = PeriodSummary.dateNextPeriod;
    /**
     * The SIZE group has a single entry.
     */
    public static final String SIZE_OPTION_1 = PeriodSummary.levelAll;
    /**
     * Seven STYLE entries; the fourth takes levelNone and not a status text, and it keeps that
     * position.
     */
    public static final String STYLE_OPTION_1 = PeriodSummary.statusClosed;
    public static final String STYLE_OPTION_2 = PeriodSummary.statusPending;
    public static final String STYLE_OPTION_3 = PeriodSummary.statusOpen;
    public static final String STYLE_OPTION_4 = PeriodSummary.levelNone;
    public static final String STYLE_OPTION_5 = PeriodSummary.statusArchived;
    public static final String STYLE_OPTION_6 = PeriodSummary.statusOther;
    public static final String STYLE_OPTION_7 = PeriodSummary.statusDone;
    /**
     * Four LAYER entries from PeriodSummary's type texts; their order, not the numbers in the
     * field names, sets their place in the combo.
     */
    public static final String LAYER_OPTION_1 = PeriodSummary.typeBug;
    public static final String LAYER_OPTION_2 = PeriodSummary.typeTask;
    public static final String LAYER_OPTION_3 = PeriodSummary.typeOther;
    public static final String LAYER_OPTION_4 = PeriodSummary.typeIssue;
}
