/*
 * Adds nothing of its own: all drawing comes from DateCellRenderer, given the same model.
 */
package com.brabeza.shadowview;

/**
 * Draws the cells of a CopyableTable.
 */
public class ValueCellRenderer extends DateCellRenderer
{
    public ValueCellRenderer(ColumnTableModel model) {
        super(model);
    }
}
