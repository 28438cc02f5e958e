package com.brabeza.shadowview;

/**
 * Draws the cells of a CopyableTable.
 */
public class ValueCellRenderer extends CellRenderer2
{
    public ValueCellRenderer(ColumnTableModel model) {
        super(model);
    }
}
