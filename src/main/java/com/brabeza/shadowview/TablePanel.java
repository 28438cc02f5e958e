/*
 * Shows the visible entries of the current document in a table whose columns are the fixed ids in
 * COLUMNS, each looked up in ColumnRegistry for its name and type. refresh copies the accepted
 * entries into rows and notifies the model, which then reads each cell straight from its Account
 * on demand. init must run first, because refresh and setDocument use the model it builds.
 * Subclasses can narrow the listing by overriding accepts.
 */
package com.brabeza.shadowview;

import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.CellStyles;
import com.brabeza.ColumnRegistry;
import com.brabeza.ColumnType;
import com.brabeza.MainWindow;

/**
 * The report view (page 1): the entries of the document, one row each, with their outline number, name,
 * dates, duration and completion.
 */
public class TablePanel implements View, ViewContainer
{
    /**
     * Column ids in display order: table column i shows field COLUMNS[i], so column 0 shows field
     * 10 and column 5 shows field 5.
     */
    private static final int[] COLUMNS = {10, 1, 2, 3, 4, 5};

    protected MainWindow document;
    /**
     * Snapshot of the listed entries, rebuilt on each refresh; the model's row count and every
     * cell lookup index into it.
     */
    private final Vector<Account> rows = new Vector<Account>();
    private AbstractTableModel model;
    private JTable table;
    private JScrollPane scrollPane;

    public void init()
    {
        model = new AbstractTableModel()
        {
            @Override
            public int getRowCount()
            {
                return rows.size();
            }

            @Override
            public int getColumnCount()
            {
                return COLUMNS.length;
            }

            @Override
            public String getColumnName(int column)
            {
                return ColumnRegistry.getColumn(COLUMNS[column]).getName();
            }

            @Override
            public Class<?> getColumnClass(int column)
            {
                // Reporting Date.class for MONTH columns lets JTable use its built-in date
                // renderer there; every other column falls back to the Object renderer.
                return ColumnRegistry.getColumn(COLUMNS[column]).getType() == ColumnType.MONTH ? Date.class
                        : Object.class;
            }

            @Override
            public Object getValueAt(int row, int column)
            {
                return rows.get(row).getValue(COLUMNS[column]);
            }
        };
        table = new JTable(model);
        scrollPane = new JScrollPane(table);
    }

    /** Whether the entry is listed by this view. */
    protected boolean accepts(Account entry)
    {
        return !entry.isHidden();
    }

    public void refresh()
    {
        rows.clear();
        if (null != document)
        {
            for (Account entry : document.getEntries())
            {
                if (accepts(entry))
                    rows.add(entry);
            }
        }
        // Fired even when no document is set, so the table redraws empty.
        model.fireTableDataChanged();
    }

    @Override
    public void setDocument(MainWindow document) throws Exception
    {
        this.document = document;
        refresh();
    }

    @Override
    public int getPageType()
    {
        return 1;
    }

    @Override
    public CellStyles getStyle()
    {
        return null;
    }

    @Override
    public JComponent getComponent()
    {
        return scrollPane;
    }
}
