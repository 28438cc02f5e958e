/*
 * Table model listing, in document order, the records of a loaded MainWindow, filtered by a vector
 * of ids. Columns 0, 1 and 2 show id, resource and group, all under blank headers.
 */
package com.brabeza.shadowview;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.MainWindow;
import com.brabeza.TextRecord;

/**
 * The resources of the list view: unique id, name and group of each resource shown.
 */
public class MainTableModel extends AbstractTableModel
{
    static boolean flag = false;
    static boolean stateFlag = false;

    private MainWindow document = null;
    private Vector<TextRecord> rows = new Vector<TextRecord>();

    public void load(MainWindow document, Vector ids) {
        this.document = document;
        setRows(ids);
    }

    /**
     * Shows the resources with the given unique ids, or every resource when ids is null.
     */
    public void setRows(Vector ids) {
        rows = new Vector<TextRecord>();
        // Until load has given a document, the list stays empty.
        if (null != document) {
            for (TextRecord record : document.getRecords()) {
                // A null ids vector keeps every record; otherwise a record stays when ids contains
                // its id by equals.
                if (null == ids || ids.contains(record.getId())) {
                    rows.add(record);
                }
            }
        }
        // Every reload fires a full data change, which MainTable.tableChanged handles.
        fireTableDataChanged();
    }

    public TextRecord getRecord(int row) {
        return rows.elementAt(row);
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public String getColumnName(int column) {
        return "";
    }

    @Override
    public Object getValueAt(int row, int column) {
        TextRecord record = rows.elementAt(row);
        switch (column) {
        case 0:
            return record.getId();
        case 1:
            return record.getResource();
        // Any column other than 0 and 1 reads the group.
        default:
            return record.getGroup();
        }
    }
}
