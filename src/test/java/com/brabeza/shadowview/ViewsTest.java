/*
 * Checks each view that SPVFrame.switchView brings up against the same figures worked out straight
 * from the sample document's entries. The show helper switches to a page on the event thread,
 * confirms the frame's current view is the expected one and returns the first JTable inside it.
 * The column helper reads one column of that table top to bottom so it can be compared as a list.
 * Hidden entries are left out of every expected list. The chart test paints and clicks one node
 * and expects the frame to move to view 0 holding that node's entry.
 */
package com.brabeza.shadowview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import com.brabeza.Account;
import com.brabeza.MainWindow;

/**
 * The views reached by switchView: each shows what it computes from the document.
 */
class ViewsTest {

    /**
     * Reads by view row, so the list follows the table's current sort and filter order rather than
     * the model's order.
     */
    private static List<Object> column(JTable table, int column) {
        List<Object> values = new ArrayList<Object>();
        for (int row = 0; row < table.getRowCount(); row++) {
            values.add(table.getValueAt(row, column));
        }
        return values;
    }

    private static JTable show(int page, View view) throws Exception {
        // Switched on the event thread, where Swing state is changed; no data object is passed
        // with the page number.
        DialogFixture.onEdt(() -> SPVFrame.switchView(page, null));
        assertSame(view, SPVFrame.currentView.getView());
        // Takes the first JTable found inside the view's component, so a view holding several
        // tables is checked by its first one.
        return DialogFixture.find(view.getComponent(), JTable.class).get(0);
    }

    @Test
    void tableViewsListTheEntriesTheSummariesTheChosenAndTheFieldStatistics() throws Exception {
        DialogFixture.openSample();
        MainWindow doc = SPVFrame.getDocument();
        List<Object> all = new ArrayList<Object>();
        List<Object> groups = new ArrayList<Object>();
        List<Object> chosen = new ArrayList<Object>();
        for (Account entry : doc.getEntries()) {
            if (!entry.isHidden()) {
                all.add(entry.getValue(1));
                if (entry.isGroup()) {
                    groups.add(entry.getValue(1));
                }
                // Column 11 may hold null or a non-Boolean value, so only an exact TRUE counts as
                // chosen.
                if (Boolean.TRUE.equals(entry.getValue(11))) {
                    chosen.add(entry.getValue(1));
                }
            }
        }
        assertEquals(all, column(show(1, SPVFrame.reportView), 1));
        assertEquals(groups, column(show(3, SPVFrame.summaryView), 1));
        assertEquals(chosen, column(show(4, SPVFrame.selectionView), 1));
        // Guards against a sample that would let the list comparisons pass trivially: some entries
        // must be chosen, and some but not all must be groups.
        assertTrue(chosen.size() > 0 && groups.size() > 0 && groups.size() < all.size());

        JTable stats = show(9, SPVFrame.statsView);
        // For the statistics view the editor component is the table itself.
        assertSame(SPVFrame.statsView.getEditor(), stats);
        int finishes = 0;
        Date last = null;
        for (Account entry : doc.getEntries()) {
            Date finish = (Date) entry.getValue(3);
            if (!entry.isHidden() && finish != null) {
                finishes++;
                // Keeps the latest finish date seen; on a tie the value already held stays.
                last = null == last || finish.after(last) ? finish : last;
            }
        }
        // Statistics rows are found by the column's display name in column 0; in that row, column
        // 1 holds the count, column 2 the least value and column 3 the greatest.
        int row = column(stats, 0).indexOf(com.brabeza.ColumnRegistry.getColumn(3).getName());
        assertEquals(finishes, stats.getValueAt(row, 1));
        assertEquals(last, stats.getValueAt(row, 3));
        // durations in hours, days and weeks: the milestone is the least, the ten-day summary the greatest
        row = column(stats, 0).indexOf(com.brabeza.ColumnRegistry.getColumn(4).getName());
        // assertSame shows that the statistics hold the entries' own value objects rather than
        // equal copies or reformatted values.
        assertSame(doc.getEntry(4).getValue(4), stats.getValueAt(row, 2));
        assertSame(doc.getEntry(1).getValue(4), stats.getValueAt(row, 3));
    }

    @Test
    void chartViewDrawsANodePerEntryAndANodeOpensItsEntry() throws Exception {
        DialogFixture.openSample();
        MainWindow doc = SPVFrame.getDocument();
        DialogFixture.onEdt(() -> SPVFrame.switchView(10, null));
        assertSame(SPVFrame.chartView, SPVFrame.currentView.getView());
        Component[] nodes = SPVFrame.chartView.getTable().getComponents();
        // The chart holds one component fewer than the document's entry list.
        assertEquals(doc.getEntries().size() - 1, nodes.length);

        // The second node, which opens entry 2 when it is clicked below.
        ArrowButton node = (ArrowButton) nodes[1];
        BufferedImage image = new BufferedImage(node.getWidth(), node.getHeight(), BufferedImage.TYPE_INT_RGB);
        DialogFixture.onEdt(() -> node.paint(image.getGraphics()));
        // A pixel at mid-width, five pixels from the top, must carry the node's background colour.
        assertEquals(node.backgroundColor.getRGB(), image.getRGB(node.getWidth() / 2, 5));
        // The node's centre lies inside its hit area, while the point (2, 2) near its corner lies
        // outside.
        assertTrue(node.hitTest(node.getWidth() / 2, node.getHeight() / 2));
        assertTrue(!node.hitTest(2, 2));

        // A single click at the node's centre switches the frame to the first registered view,
        // with the node's entry as its data.
        DialogFixture.onEdt(() -> node.dispatchEvent(new MouseEvent(node, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, node.getWidth() / 2, node.getHeight() / 2, 1, false)));
        assertSame(SPVFrame.views.get(0), SPVFrame.currentView.getView());
        assertSame(doc.getEntry(2), SPVFrame.currentView.getData());
    }
}
