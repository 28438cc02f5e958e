/*
 * A cell-selectable JTable that builds its own MainTableModel and keeps the ReportView it sits in,
 * so that a mouse release can clear that view's grid. Column 1, the resource name, gets a
 * preferred width of 280. setKeepSelection decides whether tableChanged puts the selected rows
 * back after the model reloads. copySelection only accepts a rectangular block of cells.
 */
package com.brabeza.shadowview;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;

import com.brabeza.spv.Colors;

/**
 * The entries side of the list view. Its selection is copied as tab-separated text; clicking it clears the
 * selection of the time-scale grid.
 */
public class MainTable extends JTable
{
    private final ReportView view;
    private boolean keepSelection = false;

    public MainTable(ReportView view) {
        super(new MainTableModel());
        this.view = view;
        setRowHeight(19);
        setGridColor(Colors.backgroundColor);
        setCellSelectionEnabled(true);
        // as high as the time-scale header beside it, so that the rows of both sides line up
        setTableHeader(new JTableHeader(getColumnModel()) {
            @Override
            public Dimension getPreferredSize() {
                return new Dimension(super.getPreferredSize().width, MainTable.this.getRowHeight());
            }
        });
        getTableHeader().setReorderingAllowed(false);
        getColumnModel().getColumn(1).setPreferredWidth(280);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                MainTable.this.view.getDateTable().clearSelection();
            }
        });
    }

    /**
     * Whether the selected rows stay selected when other entries are loaded.
     */
    public void setKeepSelection(boolean keepSelection) {
        this.keepSelection = keepSelection;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // The selected rows are read before super.tableChanged, which may drop the selection; with
        // keepSelection off, nothing is restored.
        int[] selected = keepSelection ? getSelectedRows() : new int[0];
        super.tableChanged(e);
        // Rows are restored by index, not by record, and any index past the new row count is
        // dropped: with rows 2 and 5 selected and 4 rows left, only row 2 is selected again.
        for (int row : selected) {
            if (row < getRowCount()) {
                addRowSelectionInterval(row, row);
            }
        }
    }

    public void copySelection() {
        int numCols = getSelectedColumnCount();
        int numRows = getSelectedRowCount();
        int[] rowsSelected = getSelectedRows();
        int[] colsSelected = getSelectedColumns();
        // Only one unbroken block is copied. Rows 2, 3, 4 give 3 - 1 == 4 - 2 and pass, while rows
        // 2 and 4 give 1 != 2, so the copy is refused with a log message; columns are checked the
        // same way.
        if (numRows - 1 != rowsSelected[numRows - 1] - rowsSelected[0]
                || numCols - 1 != colsSelected[numCols - 1] - colsSelected[0]) {
            Logger2.log(20, DateTable.message);
            return;
        }

        StringBuffer text = new StringBuffer();
        for (int i = 0; i < numRows; i++) {
            for (int j = 0; j < numCols; j++) {
                Object value = getValueAt(rowsSelected[i], colsSelected[j]);
                if (null != value) {
                    text.append(value);
                }
                // Cells are separated by tabs and each row ends in a newline; a null cell adds no
                // text but keeps its tab.
                if (j < numCols - 1) {
                    text.append("\t");
                }
            }
            text.append("\n");
        }
        StringSelection selection = new StringSelection(text.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }
}
