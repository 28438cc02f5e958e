/*
 * Reuses the default label renderer and changes only its enabled state for each cell.
 */
package com.brabeza.shadowview;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws the number and date cells of the selection dialog, dimmed where the item is not ticked.
 */
class CheckRenderer extends DefaultTableCellRenderer {
    final SelectionDialog dialog;

    CheckRenderer(SelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The view row is converted because checked is indexed by model row; after sorting, screen
        // row 0 may be model row 5. Enabled is set on every call because one label is reused for
        // all cells.
        setEnabled(dialog.checked[table.convertRowIndexToModel(row)]);
        return this;
    }
}
