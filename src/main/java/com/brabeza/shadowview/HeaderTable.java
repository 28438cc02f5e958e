/*
 * A one-row, disabled JTable whose columns setLevel rebuilds from the period bounds DataLoader
 * gives. Auto resize is off, so columns keep a fixed width.
 */
package com.brabeza.shadowview;

import java.awt.Dimension;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import com.brabeza.spv.Colors;

/**
 * The column header of the list view's time-scale grid: one cell per period of the level, as wide as the grid's columns.
 */
public class HeaderTable extends JTable
{
    public HeaderTable() {
        // Columns are made by hand in setLevel; automatic creation would add columns from each new
        // model at default widths.
        setAutoCreateColumnsFromModel(false);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setRowHeight(19);
        setGridColor(Colors.backgroundColor);
        setEnabled(false);
    }

    /**
     * As a column header it takes only the height of its row.
     */
    @Override
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    public void setLevel(int level) {
        Vector<Date> bounds = DataLoader.getPeriods(level);
        // n bounds give n-1 periods. Example: bounds d0,d1,d2 give two columns labelled from d0
        // and d1; zero or one bound gives none.
        int count = Math.max(0, bounds.size() - 1);
        DefaultTableModel model = new DefaultTableModel(1, count);
        // Old columns must go first, because with automatic creation off, setModel leaves them in
        // place.
        while (getColumnCount() > 0) {
            removeColumn(getColumnModel().getColumn(0));
        }
        setModel(model);
        for (int n = 0; n < count; n++) {
            model.setValueAt(Integer.valueOf(DataLoader.getLabel(bounds.elementAt(n), level)), 0, n);
            // Each column is 40 wide and shows model column n.
            addColumn(new TableColumn(n, 40));
        }
        revalidate();
        repaint();
    }
}
