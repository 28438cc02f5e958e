/*
 * Checks how MainWindow loads the sample project into Account entries read by numeric field index,
 * opens a child document beneath a container entry, rejects files that are not projects, and
 * writes the tab-separated map and the CSV export. Each test builds its own document through
 * sample(), so no document state passes between tests. Field 150's column name is read from the
 * static ColumnRegistry, which load fills. The static helpers path and date are also used by
 * PreviewDataTest. The assertions fix the expected contents of sample.xml and child.xml.
 */
package com.brabeza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainWindowTest {

    /**
     * The resource is looked up from the classpath root and turned into a file path through its
     * URI. Going through the URI keeps escaped characters in the folder name correct.
     */
    static String path(String name) throws Exception {
        return new File(MainWindowTest.class.getResource("/" + name).toURI()).getPath();
    }

    static MainWindow sample() throws Exception {
        MainWindow doc = new MainWindow();
        doc.load(path("sample.xml"), false);
        return doc;
    }

    /**
     * clear() zeroes every field first, so minutes, seconds and milliseconds are 0 and the result
     * can equal a parsed date. The month is 1-based. For example, date(2026, 3, 2, 8) sets
     * Calendar month 2, which gives 2 March 2026 at 08:00 local time.
     */
    static Date date(int year, int month, int day, int hour) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, day, hour, 0);
        return cal.getTime();
    }

    @Test
    void loadsEntriesWithTheirFieldsOutlineAndChildren() throws Exception {
        MainWindow doc = sample();
        assertEquals(8, doc.getEntries().size());
        // Index 0 of the list is a hidden entry, so the visible entries are reached by id through
        // getEntry rather than by list position.
        assertTrue(doc.getEntries().getFirst().isHidden());

        Account design = doc.getEntry(1);
        Account spec = doc.getEntry(2);
        Account review = doc.getEntry(3);
        Account milestone = doc.getEntry(4);
        Account build = doc.getEntry(5);
        assertTrue(design.isGroup());
        // The group's children are exactly spec and review, in file order. Review sits one level
        // down (field 8 is 2), and its key reflects its outline position.
        assertEquals(Arrays.asList(spec, review), design.getChildren());
        assertEquals(2, review.getValue(8));
        assertEquals("1.2", review.getKey());

        assertEquals("Write specification", spec.getValue(1));
        assertEquals(date(2026, 3, 2, 8), spec.getValue(2));
        assertEquals(date(2026, 3, 6, 17), spec.getValue(3));
        assertEquals(100, spec.getValue(5));
        // Durations keep the amount and unit written in the file: 5 workdays, 1 week and 40 hours.
        // No unit is converted into another.
        assertEquals(5.0, ((DurationValue) spec.getValue(4)).getAmount());
        assertEquals(TimeUnit.WORKDAYS, ((DurationValue) spec.getValue(4)).getUnit());
        assertEquals(4.0, ((DurationValue) spec.getValue(13)).getAmount());
        assertEquals(date(2026, 3, 5, 17), spec.getValue(14));
        assertEquals(1.0, ((DurationValue) review.getValue(4)).getAmount());
        assertEquals(TimeUnit.WEEKS, ((DurationValue) review.getValue(4)).getUnit());
        assertEquals(40.0, ((DurationValue) build.getValue(4)).getAmount());
        assertEquals(TimeUnit.HOURS, ((DurationValue) build.getValue(4)).getUnit());
        assertEquals(80.0, ((DurationValue) build.getValue(15)).getAmount());

        assertEquals("signed by quality", spec.getValue(150));
        // Field 150 is a custom column, and loading registered its name in ColumnRegistry.
        assertEquals("Owner note", ColumnRegistry.getColumn(150).getName());
        assertEquals(Boolean.TRUE, spec.getValue(74));
        assertEquals(Boolean.FALSE, build.getValue(74));
        assertEquals(12.5, build.getValue(100));
        assertEquals(1500.0, build.getValue(18));
        assertEquals(SubscriptionState.NOT_CANCELLED, build.getValue(25));
        assertEquals(ServerType.CAFILE, build.getType());
        assertEquals(Boolean.TRUE, milestone.getValue(7));
        assertEquals(date(2026, 4, 1, 8), milestone.getValue(140));
        assertTrue(doc.getEntry(6).isSeparator());

        // The predecessor placement on review resolves to the same spec object, not a copy, and
        // spec records review's id 3 as linked. So the link is kept on both sides.
        assertSame(spec, ((PlacementList) review.getValue(9)).getPlacements().get(0).getEntry());
        assertEquals(Arrays.asList(3), spec.getLinkedIds());
        assertEquals("Carol,Alice", review.getValue(6));
        assertEquals(new HashSet<String>(Arrays.asList("Engineering", "Quality")), doc.getResourceGroups());
        assertEquals(Calendar.MONDAY, doc.getFirstDayOfWeek());
        assertEquals(DateFormat.DD_MM_YYYY, doc.getDateFormat());
        assertEquals("Sample schedule", doc.getName());
        assertTrue(doc.getEntry(8).isContainer());
        assertEquals("child.xml", doc.getEntry(8).getPath());
        assertFalse(doc.hasParent());
        // The excluded ids are a fixed set: 24 is in it, and custom field 150 is not.
        assertTrue(doc.getExcludedIds().contains(24));
        assertFalse(doc.getExcludedIds().contains(150));
    }

    @Test
    void insertsSupportingDocumentBelowItsTask() throws Exception {
        MainWindow doc = sample();
        Account supplier = doc.getEntry(8);
        // Opening with an account grafts the child document's entries under that account and
        // returns the child document.
        MainWindow child = doc.open(supplier, path("child.xml"));

        assertTrue(child.hasParent());
        assertEquals(new File(path("sample.xml")).getPath(), child.getParentPath());
        assertEquals(3, supplier.getChildren().size());
        Account deliver = supplier.getChildren().get(0);
        Account install = supplier.getChildren().get(1);
        // The child's first task gets an outline key under the container and level 2, one level
        // below the container entry.
        assertEquals("5.1", deliver.getKey());
        assertEquals(2, deliver.getValue(8));
        // The grafted entry is registered in the parent document under its id. Its link points to
        // install's id, so the link followed the ids the merge assigned.
        assertSame(deliver, doc.getEntry(deliver.getId()));
        assertEquals(Arrays.asList(install.getId()), deliver.getLinkedIds());

        // Ids must be unique across the merged list. Visible entries must carry field 0 numbered
        // 1, 2, 3, … in list order, with the hidden entry at index 0 skipped.
        Set<Integer> uids = new HashSet<Integer>();
        int id = 1;
        for (Account account : doc.getEntries()) {
            assertTrue(uids.add(account.getId()));
            if (!account.isHidden()) {
                assertEquals(id++, account.getValue(0));
            }
        }
        // 8 entries from sample plus 3 from child.
        assertEquals(11, doc.getEntries().size());
        assertTrue(doc.isOwnedBy(deliver, "Bob"));
        // Resource names from both documents are merged in record order, each name once.
        assertEquals(Arrays.asList("Alice", "Bob", "Carol", "Dave"), names(doc));
    }

    @Test
    void opensParentInPlaceWithoutAccount() throws Exception {
        MainWindow doc = new MainWindow();
        doc.load(path("child.xml"), false);
        // With a null account, open loads the parent path into this same instance and returns it.
        // That replaces the name and clears the parent link.
        assertSame(doc, doc.open(null, doc.getParentPath()));
        assertEquals("Sample schedule", doc.getName());
        assertFalse(doc.hasParent());
    }

    @Test
    void fileThatIsNotMspdiEndsInExportException(@TempDir Path dir) throws Exception {
        Path text = dir.resolve("plain.xml");
        Files.write(text, "not xml at all".getBytes(StandardCharsets.UTF_8));
        // Three failing inputs: a well-formed file that is not a project, plain text, and a
        // missing file. Each must surface as ExportException rather than a parser or IO exception.
        for (String file : new String[] {path("notproject.xml"), text.toString(), dir.resolve("missing.xml").toString()}) {
            assertThrows(ExportException.class, () -> new MainWindow().load(file, false));
        }
    }

    @Test
    void writesMapAndExportFromTheDocument(@TempDir Path dir) throws Exception {
        MainWindow doc = sample();
        Path map = dir.resolve("sample.map");
        doc.writeMap(map.toString());
        List<String> lines = Files.readAllLines(map, StandardCharsets.UTF_8);
        assertEquals(7, lines.size());
        assertEquals("1.1\t2\t2\t2\tWrite specification\t2026-03-02T08:00\t2026-03-06T17:00", lines.get(1));

        Path csv = dir.resolve("sample.csv");
        doc.exportTo(csv.toString());
        List<String> rows = Files.readAllLines(csv, StandardCharsets.UTF_8);
        assertEquals(9, rows.size()); // a header, 7 tasks, and the second line of the quoted notes
        assertTrue(rows.get(0).contains("Owner note"));
        // Row 0 is the header and row 1 is entry 1. Spec starts at row 2, and its quoted
        // multi-line notes spill into row 3, which puts review at row 4.
        assertTrue(rows.get(2).startsWith("2,Write specification,2026-03-02T08:00,2026-03-06T17:00,5.0,100,Alice,"));
        // A value holding a comma is written inside double quotes.
        assertTrue(rows.get(4).startsWith("3,Review specification,") && rows.get(4).contains(",\"Carol,Alice\","));
        assertNotEquals(-1, rows.get(2).indexOf("signed by quality"));
        // A path whose folder does not exist makes the write fail, and the failure comes back as
        // ExportException.
        assertThrows(ExportException.class, () -> doc.exportTo(dir.resolve("no/such/dir.csv").toString()));
    }

    /**
     * Records without a resource are skipped. Order follows getRecords.
     */
    private static List<String> names(MainWindow doc) {
        List<String> names = new java.util.ArrayList<String>();
        for (TextRecord record : doc.getRecords()) {
            if (record.getResource() != null) {
                names.add(record.getResource());
            }
        }
        return names;
    }
}
