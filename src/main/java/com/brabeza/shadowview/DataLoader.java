/*
 * Scans a document once to find the earliest and latest entry dates, and indexes the entries by
 * the resource of each rule, keeping the results in static fields. getPeriods then cuts that span
 * into period bounds, and getLabel numbers a period start; DateTableModel builds its columns and
 * cell values from these. load must run first, or getPeriods gives no bounds and every resource
 * has no entries.
 */
package com.brabeza.shadowview;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;

import com.brabeza.Account;
import com.brabeza.MainWindow;
import com.brabeza.Rule;

/**
 * Holds the time span of the loaded document and the entries each resource is assigned to, and divides the span
 * into the periods of the list view's time scale. Levels: 0 days, 1 weeks, 2 months, 3 quarters, 4 years.
 */
public class DataLoader
{
    /**
     * The earliest value 2 date of all entries; null until a document with at least one such date
     * is loaded.
     */
    private static Date start = null;
    /**
     * The latest value 3 date of all entries; it may come from a different entry than start.
     */
    private static Date finish = null;
    /**
     * Keyed by the resource's unique id; each list holds the entries in document order.
     */
    private static HashMap<Integer, LinkedList<Account>> assignments = new HashMap<Integer, LinkedList<Account>>();

    public static void load(MainWindow document) {
        start = null;
        finish = null;
        // A new map rather than clear(), so a list handed out earlier by getAssignedEntries keeps
        // its old contents.
        assignments = new HashMap<Integer, LinkedList<Account>>();
        for (Account entry : document.getEntries()) {
            Object first = entry.getValue(2);
            Object last = entry.getValue(3);
            // Values that are not Dates, including null, are skipped, so undated entries neither
            // widen nor set the span.
            if (first instanceof Date && (null == start || ((Date) first).before(start))) {
                start = (Date) first;
            }
            if (last instanceof Date && (null == finish || ((Date) last).after(finish))) {
                finish = (Date) last;
            }
            // An entry with several rules for the same resource is added to that resource's list
            // once per rule.
            for (Rule rule : entry.getRules()) {
                Integer resource = rule.getRecord().getId();
                if (!assignments.containsKey(resource)) {
                    assignments.put(resource, new LinkedList<Account>());
                }
                assignments.get(resource).add(entry);
            }
        }
    }

    /**
     * The entries the resource of the given unique id is assigned to.
     */
    static LinkedList<Account> getAssignedEntries(Integer resource) {
        LinkedList<Account> entries = assignments.get(resource);
        // An unknown resource gets a fresh empty list, so adding to it changes nothing here; a
        // known one gets the stored list itself.
        return null == entries ? new LinkedList<Account>() : entries;
    }

    /**
     * The bounds of the periods of a level: period n runs from element n to element n + 1.
     */
    static Vector<Date> getPeriods(int level) {
        Vector<Date> bounds = new Vector<Date>();
        // Without a loaded span there are no bounds, so the grid gets no columns.
        if (null == start || null == finish) {
            return bounds;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        CalendarUtil.resetTime(calendar, false);
        switch (level) {
        case 1:
            // Moves back to the calendar's first day of the week holding start, which depends on
            // the default locale.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            break;
        case 2:
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            break;
        case 3:
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // Rounds the month down to the first of its quarter: May, index 4, gives 4 / 3 * 3 =
            // 3, April.
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) / 3 * 3);
            break;
        case 4:
            calendar.set(Calendar.DAY_OF_YEAR, 1);
            break;
        }

        // The first bound is the aligned start, which may lie before start itself.
        bounds.add(calendar.getTime());
        // Bounds are added until one lies after finish, so the last period always holds finish. A
        // span inside one month at level 2, such as the 5th to the 20th of January, gives January
        // 1 and February 1: two bounds, one column.
        while (!calendar.getTime().after(finish)) {
            switch (level) {
            case 0:
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case 1:
                calendar.add(Calendar.WEEK_OF_YEAR, 1);
                break;
            case 2:
                calendar.add(Calendar.MONTH, 1);
                break;
            case 3:
                calendar.add(Calendar.MONTH, 3);
                break;
            // Level 4 and any unknown level step by years; an unknown level also gets no alignment
            // above.
            default:
                calendar.add(Calendar.YEAR, 1);
                break;
            }
            bounds.add(calendar.getTime());
        }
        return bounds;
    }

    /**
     * The number a period is known by on its level: day of month, week of year, month, quarter or year.
     */
    static int getLabel(Date periodStart, int level) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(periodStart);
        switch (level) {
        case 0:
            return calendar.get(Calendar.DAY_OF_MONTH);
        case 1:
            return calendar.get(Calendar.WEEK_OF_YEAR);
        case 2:
            // Calendar months start at 0, so January gives 1.
            return calendar.get(Calendar.MONTH) + 1;
        case 3:
            // August, index 7, gives 7 / 3 + 1 = 3, the third quarter.
            return calendar.get(Calendar.MONTH) / 3 + 1;
        default:
            return calendar.get(Calendar.YEAR);
        }
    }
}
