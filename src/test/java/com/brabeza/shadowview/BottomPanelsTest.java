/*
 * Drives the shared frame from DialogFixture. Switching to view 6 with a TimelineData puts the
 * TimelinePanel singleton in the split pane's bottom, and a double-click on one of its tables
 * swaps in the Alignment detail panel for that entry. Switching to view 5 with a DetailPanel lets
 * Alignment.apply choose which related entries its relation table lists. All Swing work goes
 * through onEdt so each step has finished before the next assertion.
 */
package com.brabeza.shadowview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import com.brabeza.Account;
import com.brabeza.MainWindow;
import com.brabeza.spv.TimelinePanel;

/**
 * The two panels below a view: the timeline summary and the detail of an entry.
 */
class BottomPanelsTest {

    @Test
    void summaryPanelFillsItsThreeTablesAndADoubleClickShowsAnEntryInTheDetailPanel() throws Exception {
        DialogFixture.openSample();
        MainWindow doc = SPVFrame.getDocument();
        // GregorianCalendar months are 0-based, so 2 is March and the timeline covers the week of
        // 9 March 2026.
        TimelineData data = new TimelineData(new GregorianCalendar(2026, 2, 9).getTime(), TimeRange.WEEK);
        DialogFixture.onEdt(() -> SPVFrame.switchView(6, data));
        assertSame(TimelinePanel.getInstance(), SPVFrame.splitPane.getBottomComponent());

        List<DataTable> tables = DialogFixture.find(TimelinePanel.getInstance(), DataTable.class);
        assertEquals(3, tables.size());
        for (DataTable table : tables) {
            assertTrue(table.getRowCount() > 0);
            for (int row = 0; row < table.getRowCount(); row++) {
                // Every row must resolve through the entry model to an entry of the loaded
                // document.
                assertTrue(doc.getEntries().contains(table.getEntryModel().getRowAt(row)));
            }
        }

        JTable first = tables.get(0);
        Account account = tables.get(0).getEntryModel().getRowAt(0);
        // Clicking one pixel inside the cell's corner lands in row 0, column 0. A click count of 2
        // makes it a double-click.
        Rectangle cell = first.getCellRect(0, 0, true);
        DialogFixture.onEdt(() -> first.dispatchEvent(new MouseEvent(first, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, cell.x + 1, cell.y + 1, 2, false)));
        assertSame(Alignment.getInstance(), SPVFrame.splitPane.getBottomComponent());
        // The detail panel's first label shows the clicked entry's name field (1).
        assertEquals(String.valueOf(account.getValue(1)),
                DialogFixture.find(Alignment.getInstance(), JLabel.class).get(0).getText());
    }

    @Test
    void detailPanelListsThePredecessorsAndSuccessorsOfItsEntry() throws Exception {
        DialogFixture.openSample();
        MainWindow doc = SPVFrame.getDocument();
        Account review = doc.getEntry(3);
        DialogFixture.onEdt(() -> SPVFrame.switchView(5, new DetailPanel(new RecordSelection(review), review)));
        JTable relations = DialogFixture.find(Alignment.getInstance(), JTable.class).get(0);

        DialogFixture.onEdt(() -> Alignment.apply(PredecessorType.CRITICAL_PREDECESSOR));
        assertEquals(1, relations.getRowCount());
        // Review's critical predecessor is spec (entry 2), and its successor is the milestone
        // (entry 4). Column 1 of the relation table holds the name.
        assertEquals(doc.getEntry(2).getValue(1), relations.getValueAt(0, 1));

        DialogFixture.onEdt(() -> Alignment.apply(PredecessorType.SUCCESSOR_PREDECESSOR));
        assertEquals(1, relations.getRowCount());
        assertEquals(doc.getEntry(4).getValue(1), relations.getValueAt(0, 1));
    }
}
