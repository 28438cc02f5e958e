/*
 * Uses static state only. show runs DateDialog twice, for the start and then the end, each opened
 * on the last value kept. status is 2 until both dialogs return 1, and then it becomes 1. Callers
 * read the dates through the getters after show.
 */
package com.brabeza.spv;

import java.util.Date;

import com.brabeza.shadowview.DateDialog;
import com.brabeza.shadowview.SPVFrame;

/**
 * Asks for the first and the last date of a range, one after the other in the date dialog.
 */
public class DateRangeDialog {
    private static int status = 2;
    private static Date startDate = null;
    private static Date endDate = null;

    public static void show(SPVFrame parent) {
        // Reset at the start so that an earlier success does not survive a cancelled run.
        status = 2;
        DateDialog.show(startDate, PeriodSummary.dateWeekRange);
        if (DateDialog.result != 1) {
            return;
        }
        // startDate is kept even if the second dialog is then cancelled. It opens the next show
        // while status stays 2.
        startDate = DateDialog.parseDate();
        DateDialog.show(endDate, PeriodSummary.dateWeekRange);
        if (DateDialog.result != 1) {
            return;
        }
        endDate = DateDialog.parseDate();
        status = 1;
    }

    public static int getStatus() {
        return status;
    }

    public static Date getStartDate() {
        return startDate;
    }

    public static Date getEndDate() {
        return endDate;
    }
}
