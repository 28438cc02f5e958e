/*
 * Builds its columns from DataLoader's period bounds for the current level and takes its row count
 * from the resource list model, computing each cell when it is asked for. setLevel, directly or
 * through load, must run before the grid shows columns, and DataLoader.load must have run before
 * that.
 */
package com.brabeza.shadowview;

import java.util.Date;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.MainWindow;

/**
 * The time-scale grid beside the list view's resources: one column per period of the level, one row per resource.
 * A cell holds the days that the entries the resource is assigned to take up in the period.
 */
public class DateTableModel extends AbstractTableModel
{
    private final MainTableModel rowsModel;
    /**
     * Kept so that load can rebuild the columns at the level already chosen.
     */
    private int level = 0;
    /**
     * k + 1 bounds give k columns; column n spans elements n and n + 1.
     */
    private Vector<Date> bounds = new Vector<Date>();
    private final Vector<ColumnDescriptor> columns = new Vector<ColumnDescriptor>();

    public DateTableModel(MainTableModel rowsModel) {
        this.rowsModel = rowsModel;
    }

    public void setLevel(int level) {
        this.level = level;
        bounds = DataLoader.getPeriods(level);
        columns.clear();
        for (int n = 0; n + 1 < bounds.size(); n++) {
            columns.add(new ColumnDescriptor(n, bounds.elementAt(n)));
        }
        // A structure change, because the number and identity of the columns change with the
        // level.
        fireTableStructureChanged();
    }

    public ColumnDescriptor getColumn(int index) {
        return columns.elementAt(index);
    }

    public void load(MainWindow document) {
        // The document itself is not read; the span comes from DataLoader, which must already hold
        // the new document.
        setLevel(level);
    }

    public void refresh() {
        // Signals only changed values; after a change of span or level, setLevel is needed to
        // rebuild the columns.
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return rowsModel.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public Object getValueAt(int row, int column) {
        long periodStart = bounds.elementAt(column).getTime();
        long periodEnd = bounds.elementAt(column + 1).getTime();
        int days = 0;
        // Totals over every entry assigned to the row's resource; overlapping entries add up, so a
        // cell can exceed the days in its period.
        for (Account entry : DataLoader.getAssignedEntries(rowsModel.getRecord(row).getId())) {
            Object first = entry.getValue(2);
            Object last = entry.getValue(3);
            if (first instanceof Date && last instanceof Date) {
                // Clips the entry to the period: an entry from noon on day 3 to day 10, in a week
                // from day 1 to day 8, gives noon on day 3 to day 8, or 4.5 days rounded up to 5.
                long start = Math.max(((Date) first).getTime(), periodStart);
                long end = Math.min(((Date) last).getTime(), periodEnd);
                if (end > start) {
                    days += (int) Math.ceil((end - start) / 86400000.0);
                }
            }
        }
        // null leaves the cell empty, which the renderer draws white.
        return days > 0 ? Integer.valueOf(days) : null;
    }
}
