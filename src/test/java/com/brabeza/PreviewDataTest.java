/*
 * Exercises PreviewData.search on the sample document. The first argument is the term, the second
 * a scope where 0 is the widest, and the DateOrder decides how a numeric term is read as a date.
 * Each ResultRow carries the matched Record and the matched column index. hits() flattens the rows
 * into labels so whole results can be compared as lists. The holder also keeps the recent search
 * terms.
 */
package com.brabeza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class PreviewDataTest {

    private static List<String> hits(Vector<ResultRow> rows) {
        List<String> hits = new ArrayList<String>();
        for (ResultRow row : rows) {
            Record record = row.getRecord();
            String who = record instanceof Account ? String.valueOf(((Account) record).getId())
                    : ((TextRecord) record).getResource() + ":" + ((TextRecord) record).getLineNumber();
            hits.add(who + "@" + row.getColumns()[0]);
        }
        return hits;
    }

    @Test
    void findsEntriesByNameTextFieldAndDate() throws Exception {
        MainWindow doc = MainWindowTest.sample();
        PreviewData preview = doc.getPreviewHolder();

        // The capital S still matches the lower-case names of entries 2 and 3, so matching ignores
        // case.
        assertEquals(Arrays.asList("2@1", "3@1"), hits(preview.search("Specification", 0, DateOrder.DMY, doc)));
        assertEquals(Arrays.asList("5@150"), hits(preview.search("integration bench", 0, DateOrder.DMY, doc)));
        Vector<ResultRow> byDate = preview.search("13.03.2026", 0, DateOrder.DMY, doc);
        // A date term matches entries whose column-2 date falls on that day. The term itself is
        // stored as midnight of that day.
        assertEquals(Arrays.asList("1@2", "3@2", "4@2"), hits(byDate));
        assertEquals(MainWindowTest.date(2026, 3, 13, 0), byDate.get(0).getTerms().get(0));
        // Under DMY, "5/3/26" is 5 March 2026, with single-digit day and month and a two-digit
        // year, and it hits entry 2 in column 17.
        assertEquals(Arrays.asList("2@17"), hits(preview.search("5/3/26", 0, DateOrder.DMY, doc)));
        // With YMD and scope 4, the ISO-style term still reaches the milestone's field 140, which
        // holds 1 April 2026.
        assertEquals(Arrays.asList("4@140"), hits(preview.search("2026-04-01", 4, DateOrder.YMD, doc)));
    }

    @Test
    void dateOrderDecidesWhatReadsAsDate() throws Exception {
        MainWindow doc = MainWindowTest.sample();
        PreviewData preview = doc.getPreviewHolder();
        // Under MDY the term is 13 March, with 3 hits. Under DMY the month would be 13, so it is
        // not read as a date and matches no text either.
        assertEquals(3, preview.search("03/13/2026", 0, DateOrder.MDY, doc).size());
        assertTrue(preview.search("03/13/2026", 0, DateOrder.DMY, doc).isEmpty());
    }

    @Test
    void findsLinesOfResourceNotesOnlyInFullScope() throws Exception {
        MainWindow doc = MainWindowTest.sample();
        PreviewData preview = doc.getPreviewHolder();
        Vector<ResultRow> rows = preview.search("remotely", 0, DateOrder.DMY, doc);
        assertEquals(Arrays.asList("Alice:2@6"), hits(rows));
        // The text record's id is 1, separate from the line number 2 shown in its label.
        assertEquals(1, ((TextRecord) rows.get(0).getRecord()).getId());
        // Scope 1 leaves the notes out, so the same term finds nothing.
        assertTrue(preview.search("remotely", 1, DateOrder.DMY, doc).isEmpty());
        assertEquals(Arrays.asList("2@184"), hits(preview.search("kick-off", 0, DateOrder.DMY, doc)));
        assertTrue(preview.search("kick-off", 3, DateOrder.DMY, doc).isEmpty());
        // Both terms were searched twice but each appears once, with the most recent first.
        assertEquals(Arrays.asList("kick-off", "remotely"), preview.getRecentSearches());
    }
}
