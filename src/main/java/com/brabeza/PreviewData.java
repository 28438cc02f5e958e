/*
 * Keeps the recent search texts, newest first and at most ten, and turns each search into
 * ResultRows. A text is first tried as a date through parseDate. If it parses, only date fields
 * are scanned by findDate and the word search is skipped. Otherwise the text is split into words,
 * and a field counts as a hit only when it holds every word, ignoring case. Resources and their
 * note lines are searched only in scope 0, while task names, notes and text fields follow the
 * scope. Hidden entries are never reported.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Runs searches in a document and remembers the recent search texts.
 * Scope 0 searches everything; 1 the names, 2 the notes, 3 the text fields, 4 the dates.
 */
public class PreviewData {
    /**
     * Upper limit on remembered texts; the trim loop in search drops the oldest texts beyond it.
     */
    private static final int RECENT_COUNT = 10;
    /** Date fields a date search looks at; start, baseline, actual and early dates stand for their pair. */
    private static final int[][] DATE_FIELDS = {{2, 3}, {17, 14}, {22, 21}, {131, 130}};

    /**
     * A repeated text moves to the front rather than appearing twice; getRecentSearches hands out
     * this list itself.
     */
    private final LinkedList<String> recentSearches = new LinkedList<String>();

    public LinkedList<String> getRecentSearches() {
        return recentSearches;
    }

    /**
     * @return the hits, as ResultRows; a text that reads as a date in the given order finds the entries with
     * that date, another text the records holding all its words.
     */
    public Vector<ResultRow> search(String text, int scope, DateOrder order, MainWindow doc) {
        // Removing before adding keeps each text once, so searching "a", "b", then "a" leaves [a,
        // b]. The raw text is recorded before trimming, even when the search finds nothing.
        recentSearches.remove(text);
        recentSearches.addFirst(text);
        while (recentSearches.size() > RECENT_COUNT) {
            recentSearches.removeLast();
        }

        Vector<ResultRow> hits = new Vector<ResultRow>();
        // Every ResultRow of this search shares this one vector, and the terms are complete before
        // any row is built.
        Vector<Object> terms = new Vector<Object>();
        // A text that reads as a date never falls through to the word search, so in scopes 1 to 3
        // it returns no hits.
        Date date = parseDate(text, order);
        if (date != null) {
            terms.add(date);
            if (scope == 0 || scope == 4) {
                findDate(date, terms, doc, hits);
            }
            return hits;
        }
        // The text is trimmed and split on runs of whitespace. The length check drops the single
        // empty piece that an all-blank text gives.
        for (String word : text.trim().split("\\s+")) {
            if (word.length() > 0) {
                terms.add(word);
            }
        }
        // With no terms, contains would match every non-null field, so a blank text stops here
        // with no hits.
        if (terms.isEmpty()) {
            return hits;
        }
        if (scope == 0) {
            // Each resource can give one row for its name, with line number 0, and one row per
            // matching note line, numbered from 1. The copied record's text holds only the name or
            // that line, and every such row carries column 6.
            for (TextRecord resource : doc.getRecords()) {
                if (contains(resource.getResource(), terms)) {
                    hits.add(new ResultRow(new TextRecord(resource.getId(), resource.getResource(),
                            resource.getGroup(), resource.getResource(), 0), new int[] {6}, terms));
                }
                String notes = resource.getText();
                if (notes != null) {
                    // Splitting on CRLF, CR or LF handles any line ending: "a\r\nb" gives two
                    // lines, not three.
                    String[] lines = notes.split("\r\n|\r|\n");
                    for (int i = 0; i < lines.length; i++) {
                        if (contains(lines[i], terms)) {
                            hits.add(new ResultRow(new TextRecord(resource.getId(), resource.getResource(),
                                    resource.getGroup(), lines[i], i + 1), new int[] {6}, terms));
                        }
                    }
                }
            }
        }
        // Each matching field gives its own row, so one task can appear several times, once per
        // field.
        for (Account entry : doc.getEntries()) {
            if (entry.isHidden()) {
                continue;
            }
            // Field 1 is searched in scope 1 and field 184 in scope 2; a null value never matches.
            if ((scope == 0 || scope == 1) && contains((String) entry.getValue(1), terms)) {
                hits.add(new ResultRow(entry, new int[] {1}, terms));
            }
            if ((scope == 0 || scope == 2) && contains((String) entry.getValue(184), terms)) {
                hits.add(new ResultRow(entry, new int[] {184}, terms));
            }
            // Fields 150 to 179 inclusive, thirty in all, are searched only in scopes 0 and 3.
            // Because the scope test sits in the loop condition, other scopes skip the loop
            // entirely.
            for (int field = 150; field <= 179 && (scope == 0 || scope == 3); field++) {
                if (contains((String) entry.getValue(field), terms)) {
                    hits.add(new ResultRow(entry, new int[] {field}, terms));
                }
            }
        }
        return hits;
    }

    /**
     * Reports every visible entry holding a Date on the searched day, from dayBound(date, false)
     * to dayBound(date, true). Each pair in DATE_FIELDS gives at most one row, labelled with the
     * pair's first field even when only the second field matched. The fields 39-48, 62-71 and
     * 140-149 are each checked on their own and can each add a row.
     */
    private static void findDate(Date date, Vector<Object> terms, MainWindow doc, Vector<ResultRow> hits) {
        Date from = FilterCondition.dayBound(date, false);
        Date to = FilterCondition.dayBound(date, true);
        for (Account entry : doc.getEntries()) {
            if (entry.isHidden()) {
                continue;
            }
            for (int[] fields : DATE_FIELDS) {
                if (onDay(entry.getValue(fields[0]), from, to) || onDay(entry.getValue(fields[1]), from, to)) {
                    hits.add(new ResultRow(entry, new int[] {fields[0]}, terms));
                }
            }
            for (int i = 0; i < 10; i++) {
                for (int field : new int[] {39 + i, 62 + i, 140 + i}) {
                    if (onDay(entry.getValue(field), from, to)) {
                        hits.add(new ResultRow(entry, new int[] {field}, terms));
                    }
                }
            }
        }
    }

    /**
     * Non-Date values, null included, never match; both bounds count as on the day because before
     * and after are strict.
     */
    private static boolean onDay(Object value, Date from, Date to) {
        return value instanceof Date && !((Date) value).before(from) && !((Date) value).after(to);
    }

    /**
     * Every term must occur somewhere in the value, in any order and case, so "build plan" matches
     * "Plan the build". With no terms, any non-null value matches. Terms are cast to String, and
     * the shown code calls this only on the word path.
     */
    private static boolean contains(String value, Vector<Object> terms) {
        if (value == null) {
            return false;
        }
        String text = value.toLowerCase();
        for (Object term : terms) {
            if (!text.contains(((String) term).toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    /** The day a text of three numbers gives in the order, or null. */
    static Date parseDate(String text, DateOrder order) {
        // The text must hold exactly three digit runs separated by runs of non-alphanumeric
        // characters. "3/4/2024" and "2024-03-04" pass, while "3 May 2024" or "3/4" give null.
        if (!text.trim().matches("[0-9]+[^0-9a-zA-Z]+[0-9]+[^0-9a-zA-Z]+[0-9]+")) {
            return null;
        }
        // The trimmed text starts with a digit, so the first piece is never empty and parts 0 to 2
        // are the three numbers.
        String[] parts = text.trim().split("[^0-9]+");
        int[] numbers = new int[3];
        for (int i = 0; i < 3; i++) {
            numbers[i] = Integer.parseInt(parts[i]);
        }
        int day;
        int month;
        int year;
        // Any order other than YMD and MDY, null included, is read as day, month, year, so
        // "4/3/24" becomes 4 March 2024.
        if (order == DateOrder.YMD) {
            year = numbers[0];
            month = numbers[1];
            day = numbers[2];
        } else if (order == DateOrder.MDY) {
            month = numbers[0];
            day = numbers[1];
            year = numbers[2];
        } else {
            day = numbers[0];
            month = numbers[1];
            year = numbers[2];
        }
        // Years below 100 land in 2000-2099, so 24 becomes 2024; larger years are taken as
        // written.
        if (year < 100) {
            year += 2000;
        }
        Calendar cal = Calendar.getInstance();
        // With leniency off, an impossible date such as 31/2/2024 or month 0 throws from getTime
        // instead of rolling over, and the catch turns that into null.
        cal.setLenient(false);
        // Clearing first leaves the time at midnight of the day in the default time zone, rather
        // than the current time.
        cal.clear();
        cal.set(year, month - 1, day);
        try {
            return cal.getTime();
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }
}
