/*
 * Checks the main window's table views against the sample project. It covers the default view's
 * outline rows, durations and dates, and opening an inserted project whose file has moved. It also
 * covers selecting an entry through switchView, the data view's flag, enum and predecessor cells,
 * and EntryTableModel's mapping between visible and total rows. Finally it covers the list view's
 * resource rows, time-scale grid, zoom levels and clipboard copies. Helpers read a cell as its
 * renderer shows it, find a visible row by entry name, and click a cell with a synthetic mouse
 * event. Column arguments are model ids converted to view positions, so the tests do not depend on
 * column order.
 */
package com.brabeza.shadowview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.brabeza.Account;

/**
 * The default (tab) view and the list view of page 2, as the window makes them for the sample project.
 */
class TableViewsTest {

    /**
     * Converts the model column id to its view position and asks the renderer for its label, so
     * the text is what the user sees after formatting.
     */
    private static String text(JTable table, int row, int columnId) {
        int column = table.convertColumnIndexToView(columnId);
        return ((JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText();
    }

    /**
     * Maps each visible row to its model row and compares value 1, the name. If no visible row
     * matches, it fails with the name as the message.
     */
    private static int rowOf(DataTable table, String name) {
        EntryTableModel model = table.getEntryModel();
        for (int row = 0; row < table.getRowCount(); row++) {
            if (name.equals(model.getRow(model.getVisibleRow(row)).getValue(1))) {
                return row;
            }
        }
        throw new AssertionError(name);
    }

    private static void click(JTable table, int row, int columnId) {
        // The click lands two pixels inside the top-left corner of the cell in the view column of
        // the given model id.
        Rectangle cell = table.getCellRect(row, table.convertColumnIndexToView(columnId), true);
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                cell.x + 2, cell.y + 2, 1, false));
    }

    /**
     * Reads the system clipboard as a string and throws if it holds no text.
     */
    private static String clipboard() throws Exception {
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    @Test
    void defaultViewShowsEveryEntryWithItsOutlineDurationsAndDates() throws Exception {
        DialogFixture.openSample();
        String pattern = AppConfig.getDateTimeFormat().getValue();
        DialogFixture.onEdt(() -> {
            DataTable table = SPVFrame.getFirstView().getTable();
            int entries = 0;
            for (Account entry : SPVFrame.getDocument().getEntries()) {
                // Counts the entries whose value 0 is not 0, and the default view must have
                // exactly that many rows.
                entries += 0 != (Integer) entry.getValue(0) ? 1 : 0;
            }
            assertEquals(entries, table.getRowCount());

            // The first click on column 1 of Design folds it: two rows go, and Design approved
            // moves up to follow it. The second click unfolds it, and Write specification follows
            // Design again.
            click(table, rowOf(table, "Design"), 1);
            assertEquals(entries - 2, table.getRowCount());
            assertEquals(rowOf(table, "Design") + 1, rowOf(table, "Design approved"));
            click(table, rowOf(table, "Design"), 1);
            assertEquals(entries, table.getRowCount());
            assertEquals(rowOf(table, "Design") + 1, rowOf(table, "Write specification"));

            // Column 4 shows durations as whole numbers, 5 and 40 for these two entries.
            assertEquals("5", text(table, rowOf(table, "Write specification"), 4));
            assertEquals("40", text(table, rowOf(table, "Build prototype"), 4));
            // The shared date format is changed only for these checks and restored in finally, so
            // other tests keep the old pattern.
            AppConfig.getDateTimeFormat().setValue("yyyy-MM-dd HH:mm");
            try {
                assertEquals("2026-03-02 08:00", text(table, rowOf(table, "Write specification"), 2));
                assertEquals("2026-03-13 17:00", text(table, rowOf(table, "Review specification"), 3));
            } finally {
                AppConfig.getDateTimeFormat().setValue(pattern);
            }
        });
    }

    @Test
    void anInsertedProjectWhoseFileIsMissingOpensUnderItsRowFromTheFileTheUserPicks() throws Exception {
        SPVFrame frame = DialogFixture.openSample();
        DialogFixture.cancelOpenDialog();
        DataTable table = SPVFrame.getFirstView().getTable();
        int rows = table.getRowCount();
        // child.xml is not beside this copy: the open dialog asks for it
        DialogFixture.onEdt(() -> click(table, rowOf(table, "Supplier work"), 1));
        // choose answers the file dialog with a copy of the child project under a new name.
        SPVFrameTest.choose(DialogFixture.copy("/child.xml", "moved.xml"));
        // Polls up to 600 times at 50 ms, about thirty seconds, because the three child rows
        // arrive only after choose returns.
        for (int i = 0; i < 600 && table.getRowCount() != rows + 3; i++) {
            Thread.sleep(50);
        }
        SPVFrameTest.waitForLoad(frame, "sample.xml");
        DialogFixture.onEdt(() -> {
            assertEquals(rows + 3, table.getRowCount());
            assertEquals(rowOf(table, "Supplier work") + 1, rowOf(table, "Deliver parts"));
            // The cursor must be back to the default once the load is done.
            assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
        });
    }

    @Test
    void cancellingTheDialogForAMissingInsertedProjectKeepsTheDocumentAndFileOpenThenReplacesIt() throws Exception {
        SPVFrame frame = DialogFixture.openSample();
        DialogFixture.cancelOpenDialog();
        DataTable before = SPVFrame.getFirstView().getTable();
        int rows = before.getRowCount();
        DialogFixture.onEdt(() -> click(before, rowOf(before, "Supplier work"), 1));
        JFileChooser dialog = SPVFrameTest.dialogPart(JFileChooser.class);
        // Cancelling the file dialog leaves the row count as it was, with the document still open.
        DialogFixture.onEdt(dialog::cancelSelection);
        assertEquals(rows, before.getRowCount());

        // A second copy with child.xml beside it is opened through the import button and replaces
        // the document; the new table starts with the same row count.
        Path next = DialogFixture.copy("/sample.xml", "next.xml");
        DialogFixture.copy("/child.xml", next.getParent(), "child.xml");
        SwingUtilities.invokeLater(() -> SPVFrame.getMenus().importButton.doClick(0));
        SPVFrameTest.choose(next);
        SPVFrameTest.waitForLoad(frame, "next.xml");
        DataTable table = SPVFrame.getFirstView().getTable();
        assertEquals(rows, table.getRowCount());

        // child.xml is beside this one: it opens under its row at once
        DialogFixture.onEdt(() -> click(table, rowOf(table, "Supplier work"), 1));
        DialogFixture.onEdt(() -> {
            // Entry 8 counts as loaded right after the click, and its three rows sit directly
            // under Supplier work.
            assertTrue(SPVFrame.isLoaded(SPVFrame.getDocument().getEntry(8)));
            assertEquals(rows + 3, table.getRowCount());
            assertEquals(rowOf(table, "Supplier work") + 1, rowOf(table, "Deliver parts"));
        });
    }

    @Test
    void goingToAnEntryKeepsItSelectedThroughTheFilterRefresh() throws Exception {
        DialogFixture.openSample();
        DialogFixture.onEdt(() -> {
            Account review = SPVFrame.getDocument().getEntry(3);
            // Switching view 0 to an entry selects its row, and the list panel's filter still
            // accepts that entry after the refresh.
            SPVFrame.switchView(0, review);
            DataTable table = SPVFrame.getActiveView().getTable();
            assertEquals(rowOf(table, "Review specification"), table.getSelectedRow());
            assertTrue(SPVFrame.getActiveView().getListPanel().accepts(review));
        });
    }

    @Test
    void dataViewShowsFlagsAndEnumsAsLabelsAndPredecessorsWhole() throws Exception {
        DialogFixture.openSample();
        // the data view (all fields), handed the document as loading hands it to every view
        SPVFrame.dataView.setDocument(SPVFrame.getDocument());
        DialogFixture.onEdt(() -> {
            DataTable table = SPVFrame.dataView.getTable();
            EntryTableModel model = table.getEntryModel();
            int review = rowOf(table, "Review specification");
            // Column 11 is a flag, shown as the model's trueText and falseText strings.
            assertEquals(EntryTableModel.trueText, model.getCellValue(model.getVisibleRow(review), 11));
            assertEquals(EntryTableModel.falseText, model.getCellValue(model.getVisibleRow(rowOf(table, "Write specification")), 11));
            // Ids 25, 180 and 226 give their cell values as strings.
            for (int id : new int[] {25, 180, 226}) {
                assertInstanceOf(String.class, model.getCellValue(model.getVisibleRow(review), id));
            }
            // Column 9 shows the predecessors whole, here 2 and 3.
            assertEquals("2", text(table, review, 9));
            assertEquals("3", text(table, rowOf(table, "Design approved"), 9));
        });
    }

    @Test
    void rowAtFollowsTheVisibleRowsOnceAFilterHidesOne() throws Exception {
        DialogFixture.openSample();
        DialogFixture.onEdt(() -> {
            EntryTableModel model = SPVFrame.getFirstView().getTable().getEntryModel();
            // Hiding row 0 with setFlags makes getRowAt(0) return the former second row. The last
            // visible row is still the last of all rows, so getRowAt counts visible rows only.
            Account second = model.getRowAt(1);
            model.setFlags(model.getRowAt(0).getId(), false, false);
            assertSame(second, model.getRowAt(0));
            assertSame(model.getRow(model.getTotalCount() - 1), model.getRowAt(model.getRowCount() - 1));
        });
    }

    @Test
    void withNothingSelectedThereIsNoPreviousEntryAndAnIdNotShownIsNotSelected() throws Exception {
        DialogFixture.openSample();
        EntryTableModel model = new EntryTableModel();
        model.load(SPVFrame.getDocument());
        DialogFixture.onEdt(() -> {
            // In a fresh model with nothing selected there is no previous entry and the selected
            // row is -1. Id 9999 is not among the rows, so its index is -1 and it is not selected.
            assertNull(model.getPreviousEntry());
            assertEquals(-1, model.getSelectedRow());
            assertEquals(-1, model.indexOfId(9999));
            assertFalse(model.isSelected(9999));
        });
    }

    @Test
    void listViewShowsTheGivenResourcesOnTheTimeScaleZoomsAndCopies() throws Exception {
        DialogFixture.openSample();
        ReportView list = SPVFrame.listView;
        // Gives the list view resources 1 and 3, which show as Alice and Carol.
        DialogFixture.onEdt(() -> SPVFrame.switchView(2, new Vector<Integer>(Arrays.asList(1, 3))));
        DialogFixture.onEdt(() -> {
            JTable table = list.getTable();
            DateTable grid = list.getDateTable();
            assertEquals(2, table.getRowCount());
            assertEquals("Alice", table.getValueAt(0, 1));
            assertEquals("Carol", table.getValueAt(1, 1));
            // days 2 to 27 March; Alice works on 2 March, Carol from 9 March
            assertEquals(26, grid.getColumnCount());
            // The header table keeps exactly as many columns as the grid at every level.
            assertEquals(grid.getColumnCount(), list.getHeaderTable().getColumnCount());
            assertEquals(2, list.getHeaderTable().getValueAt(0, 0));

            int columns = grid.getColumnCount();
            // Across five increases the column count never grows and the header follows. The level
            // stops at 4 with a single column, whose first cell holds 10.
            for (int level = 1; level <= 5; level++) {
                list.increaseLevel();
                assertTrue(grid.getColumnCount() <= columns);
                assertEquals(grid.getColumnCount(), list.getHeaderTable().getColumnCount());
                columns = grid.getColumnCount();
            }
            assertEquals(4, list.getLevel());
            assertEquals(1, columns);
            assertEquals(10, grid.getValueAt(0, 0));
            // Five decreases bring the level back to 0 and 26 columns, and shiftLevel true then
            // false steps one level up and back.
            for (int level = 0; level < 5; level++) {
                list.decreaseLevel();
            }
            assertEquals(0, list.getLevel());
            assertEquals(26, grid.getColumnCount());
            list.shiftLevel(true);
            assertEquals(1, list.getLevel());
            list.shiftLevel(false);
            assertEquals(0, list.getLevel());
            assertEquals(26, grid.getColumnCount());

            // A 2 by 2 block of the grid copies as tab-separated lines: 1 and 1 on the first line,
            // blanks on the second.
            grid.setRowSelectionInterval(0, 1);
            grid.setColumnSelectionInterval(0, 1);
            list.copySelection();
        });
        assertEquals("1\t1\n\t\n", clipboard());

        DialogFixture.onEdt(() -> {
            list.getDateTable().clearSelection();
            // With the grid cleared, row 0 and columns 0 to 1 of the resource table are selected,
            // so the copy takes the table's 1 and Alice instead.
            list.getTable().changeSelection(0, 0, false, false);
            list.getTable().changeSelection(0, 1, false, true);
            list.copySelection();
        });
        assertEquals("1\tAlice\n", clipboard());
    }

    @Test
    void aSelectionWithGapsGetsTheNoticeAndCopiesNothing() throws Exception {
        DialogFixture.openSample();
        ReportView list = SPVFrame.listView;
        DialogFixture.onEdt(() -> {
            list.reset();
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            clipboard.setContents(new StringSelection("before"), null);
            list.getTable().clearSelection();
            list.getDateTable().setRowSelectionInterval(0, 0);
            list.getDateTable().setColumnSelectionInterval(0, 0);
            // Selecting columns 0 and 2 without 1 leaves a gap, so the copy shows a notice and
            // leaves the clipboard unchanged.
            list.getDateTable().addColumnSelectionInterval(2, 2);
        });
        // invokeLater so that the modal notice does not block this thread while answer presses OK.
        SwingUtilities.invokeLater(list::copySelection);
        SPVFrameTest.answer(JOptionPane.OK_OPTION);
        assertEquals("before", clipboard());
    }

    @Test
    void copyWithNoCellSelectedCopiesNothing() throws Exception {
        DialogFixture.openSample();
        ReportView list = SPVFrame.listView;
        DialogFixture.onEdt(() -> {
            list.reset();
            // Seeding the clipboard means any copy that wrote something would show up in the final
            // check.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("before"), null);
            list.getDateTable().clearSelection();
            list.getDateTable().copySelection();

            // A fresh CopyableTable over an empty TableDataSource, rebuilt with argument 0, has no
            // selected cell to copy either.
            CopyableTable table = new CopyableTable(new TableController() {
                public Object getDataSource() {
                    return new TableDataSource();
                }

                public JTable getCompanionTable() {
                    return list.getTable();
                }
            });
            table.rebuildColumns(0);
            table.copySelection();
        });
        assertEquals("before", clipboard());
    }
}
