/*
 * Checks that each kind of filter condition, once MainWindow turns it into a filter string, keeps
 * the expected tasks. The date and resource tests use MainWindowTest's fixed sample document. The
 * coming-period test writes an MSPDI file whose starts are relative to now, so its assertions hold
 * on any day. Results are compared as ordered id lists, so the order of entries matters too.
 */
package com.brabeza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FilterConditionTest {

    /** The unique ids of the tasks the document keeps under the conditions, as the filter bar hands them on. */
    private static List<Integer> kept(MainWindow doc, LinkedList<FilterCondition> conditions) {
        // Asserts that the string is a keyword before matching, so a string the document does not
        // recognize fails the test here.
        String filter = doc.toFilterString(conditions);
        assertTrue(doc.hasKeyword(filter));
        List<Integer> kept = new ArrayList<Integer>();
        for (Account account : doc.getEntries()) {
            // Hidden and separator entries are never counted, whatever the condition.
            if (!account.isHidden() && !account.isSeparator() && doc.matches(account, filter)) {
                kept.add(account.getId());
            }
        }
        return kept;
    }

    @Test
    void dateConditionsKeepTheRightEntries() throws Exception {
        MainWindow doc = MainWindowTest.sample();
        // Fields 2 and 3 over the same range keep different entries: entry 1 passes on field 3
        // only.
        assertEquals(Arrays.asList(3, 4), kept(doc, DateFieldCondition.create(2,
                MainWindowTest.date(2026, 3, 9, 0), MainWindowTest.date(2026, 3, 13, 23))));
        assertEquals(Arrays.asList(1, 3, 4), kept(doc, DateFieldCondition.create(3,
                MainWindowTest.date(2026, 3, 9, 0), MainWindowTest.date(2026, 3, 13, 23))));
        // The same two-hour window keeps no entry as a time span but keeps entries 1, 3 and 4 as a
        // day span.
        assertEquals(Arrays.asList(), kept(doc, TimeSpanCondition.create(
                MainWindowTest.date(2026, 3, 13, 18), MainWindowTest.date(2026, 3, 13, 20))));
        assertEquals(Arrays.asList(1, 3, 4), kept(doc, DaySpanCondition.create(
                MainWindowTest.date(2026, 3, 13, 18), MainWindowTest.date(2026, 3, 13, 20))));
        assertEquals(Arrays.asList(2), kept(doc, PeriodToDateCondition.create(
                MainWindowTest.date(2026, 3, 2, 12), MainWindowTest.date(2026, 3, 6, 12))));
        assertEquals(Arrays.asList(1, 3), kept(doc, RelativeDateCondition.create(MainWindowTest.date(2026, 3, 10, 12))));
        // Takes no arguments and keeps ids 1 to 5 and 8; ids 6 and 7 are not kept.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 8), kept(doc, CustomRangeCondition.create()));
    }

    @Test
    void resourceConditionsKeepAssignedEntries() throws Exception {
        MainWindow doc = MainWindowTest.sample();
        assertEquals(Arrays.asList(2, 3), kept(doc, ResourceCondition.create("Alice")));
        // The group result adds entry 5 to the entries 2 and 3 kept for the single resource.
        assertEquals(Arrays.asList(2, 3, 5), kept(doc, ResourceGroupCondition.create("Engineering", doc)));
        // A plain resource name is itself a keyword, and it matches entry 3 but not entry 2.
        assertTrue(doc.hasKeyword("Carol"));
        assertTrue(doc.matches(doc.getEntry(3), "Carol"));
        assertFalse(doc.matches(doc.getEntry(2), "Carol"));
    }

    @Test
    void anyValueKeepsEverything() throws Exception {
        MainWindow doc = MainWindowTest.sample();
        LinkedList<FilterCondition> any = new LinkedList<FilterCondition>();
        // IS_ANY_VALUE with null values builds a string that isAnyValue accepts but hasKeyword
        // rejects, so kept would fail its assertion on it.
        any.add(new FilterCondition(0, ConditionOperator.IS_ANY_VALUE, null, null, true));
        String filter = doc.toFilterString(any);
        assertTrue(doc.isAnyValue(filter));
        assertFalse(doc.hasKeyword(filter));
        assertFalse(doc.isAnyValue(doc.toFilterString(ResourceCondition.create("Bob"))));
        // An unknown name is not a keyword.
        assertFalse(doc.hasKeyword("Nobody"));
    }

    @Test
    void comingPeriodsCountFromTomorrow(@TempDir Path dir) throws Exception {
        StringBuilder xml = new StringBuilder("<Project xmlns=\"http://schemas.microsoft.com/project\"><Tasks>");
        // Day offsets from today, one per task; each wider period below lets in one more task, and
        // the task at -5 is never kept.
        int[] days = {3, 20, 60, 200, 800, -5};
        for (int i = 0; i < days.length; i++) {
            // Fixed at 08:00 with zero seconds, so each task runs from 08:00 to 17:00.
            // LocalDateTime.toString prints no seconds when they are zero, hence the appended
            // ":00".
            LocalDateTime start = LocalDateTime.now().withHour(8).withMinute(0).withSecond(0).withNano(0).plusDays(days[i]);
            // UID and ID both take i + 1, so the kept ids below are positions in days; for
            // example, 2 is the task at 20 days.
            xml.append("<Task><UID>").append(i + 1).append("</UID><ID>").append(i + 1)
                    .append("</ID><OutlineLevel>1</OutlineLevel><Start>").append(start)
                    .append(":00</Start><Finish>").append(start.plusHours(9)).append(":00</Finish></Task>");
        }
        Path file = dir.resolve("coming.xml");
        Files.write(file, xml.append("</Tasks></Project>").toString().getBytes(StandardCharsets.UTF_8));
        MainWindow doc = new MainWindow();
        doc.load(file.toString(), false);

        // 3 days falls within the next week, 20 within the next month, 60 within the next quarter,
        // 200 within the next year, and 800 only within NextPeriod.
        assertEquals(Arrays.asList(1), kept(doc, NextWeekCondition.create()));
        assertEquals(Arrays.asList(1, 2), kept(doc, NextMonthCondition.create()));
        assertEquals(Arrays.asList(1, 2, 3), kept(doc, NextQuarterCondition.create()));
        assertEquals(Arrays.asList(1, 2, 3, 4), kept(doc, NextYearCondition.create()));
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), kept(doc, NextPeriodCondition.create()));
    }
}
