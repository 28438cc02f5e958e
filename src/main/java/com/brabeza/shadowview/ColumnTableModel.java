/*
 * Adds names only: setType calls setLevel, and getColumnDescriptor calls getColumn of
 * DateTableModel.
 */
package com.brabeza.shadowview;

/**
 * The time-scale model of a CopyableTable; its type is the time-scale level.
 */
public class ColumnTableModel extends DateTableModel
{
    public ColumnTableModel(TableDataSource source) {
        super(source);
    }

    public void setType(int type) {
        setLevel(type);
    }

    public ColumnDescriptor getColumnDescriptor(int index) {
        return getColumn(index);
    }
}
