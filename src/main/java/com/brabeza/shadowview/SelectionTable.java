/*
 * A JTable that keeps its owning dialog and allows editing in the model's first column only.
 */
package com.brabeza.shadowview;

import javax.swing.JTable;

/**
 * The item table of the selection dialog; only the check column can be edited.
 */
class SelectionTable extends JTable {
    final SelectionDialog dialog;

    SelectionTable(SelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Converting to the model index keeps the check column editable even after the user drags
        // the columns into another order.
        return convertColumnIndexToModel(column) == 0;
    }
}
