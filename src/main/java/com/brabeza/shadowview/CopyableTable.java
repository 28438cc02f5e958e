/*
 * Provides a JTable whose columns are added by hand from a ColumnTableModel over the controller's
 * data source, and which copies a rectangular cell selection to the system clipboard as
 * tab-separated text. The constructor runs initTable, which creates the model and the shared
 * renderer. rebuildColumns then replaces the column set for a given model type, keeping the added
 * columns in a vector so the next rebuild can remove them. Releasing the mouse clears the
 * selection in the controller's companion table.
 */
package com.brabeza.shadowview;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import com.brabeza.spv.Colors;

public class CopyableTable extends JTable implements MouseListener {

    public CopyableTable(TableController controller) {
        super();
        this.controller = controller;
        dataSource = (TableDataSource) this.controller.getDataSource();
        columns = new Vector<TableColumn>();
        initTable();
    }

    public void initTable() {
        model = new ColumnTableModel(dataSource);
        // With automatic creation off, the table shows only the columns that rebuildColumns adds.
        setAutoCreateColumnsFromModel(false);
        setModel(model);
        setRowHeight(19);
        setGridColor(Colors.backgroundColor);
        setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setCellSelectionEnabled(true);
        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);
        // A single renderer instance is passed to every column built in rebuildColumns.
        cellRenderer = new ValueCellRenderer(model);
        addMouseListener(this);
    }

    public void rebuildColumns(int type) {
        model.setType(type);
        removal: {
            // Each earlier column is found again by its identifier, the descriptor key set when it
            // was added.
            for (int i = 0; i < columns.size(); i++) {
                removeColumn(getColumn(columns.elementAt(i).getIdentifier()));
                if (TableDataSource.debugFlag != 0)
                    break removal;
            }
            columns.removeAllElements();
        }
        for (int i = 0; i < model.getColumnCount(); i++) {
            ColumnDescriptor cd = model.getColumnDescriptor(i);
            // Each column points at the descriptor's modelIndex, starts 40 pixels wide and uses
            // the shared renderer; the key becomes its identifier so the next rebuild can find it.
            TableColumn column = new TableColumn(cd.modelIndex, 40, cellRenderer,
                    null);
            column.setIdentifier(cd.key);
            columns.add(column);
            addColumn(column);
            if (TableDataSource.debugFlag != 0)
                return;
        }
        revalidate();
        repaint();
    }

    public void copySelection() {
        StringBuffer buf = new StringBuffer();
        int numCols = getSelectedColumnCount();
        int numRows = getSelectedRowCount();
        int[] rowsSelected = getSelectedRows();
        int[] colsSelected = getSelectedColumns();
        if (rowsSelected.length == 0 || colsSelected.length == 0)
            return;
        // A selection is contiguous only when last minus first equals the count minus one and the
        // count equals the array length; rows 2, 3 and 5 give a count of 3 but a span of 3, not 2,
        // so the check fails.
        boolean negativeInt = numRows - 1 != rowsSelected[rowsSelected.length - 1]
                - rowsSelected[0]
                || numRows != rowsSelected.length;
        boolean positiveInt = numCols - 1 != colsSelected[colsSelected.length - 1]
                - colsSelected[0]
                || numCols != colsSelected.length;
        // A non-rectangular selection shows a message and copies nothing.
        if (negativeInt || positiveInt) {
            Dialogs.showMessage(0x14, texts);
            return;
        }
        for (int i = 0; i < numRows; i++) {
            for (int j = 0; j < numCols; j++) {
                // The view's column order can differ from the model's, so each selected view index
                // is mapped to its model index.
                int column = convertColumnIndexToModel(colsSelected[j]);
                Object obj = model.getValueAt(rowsSelected[i], column);
                String thisRow = "";
                // A null cell adds an empty field and a Date value is left out, yet the tab still
                // follows, so fields stay aligned across rows.
                if (obj == null) {
                    buf.append(thisRow);
                } else {
                    if (!(obj instanceof Date)) {
                        buf.append(obj);
                    }
                }
                if (j < numCols - 1)
                    buf.append("\t");
                if (TableDataSource.debugFlag != 0)
                    break;
            }
            // Every row, including the last, ends with a newline.
            buf.append("\n");
            if (TableDataSource.debugFlag != 0)
                break;
        }
        StringSelection stsel = new StringSelection(buf.toString());
        // The selection object is also passed as its own clipboard owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {

    }

    /**
     * Clearing the companion table on release keeps only one of the two tables with an active
     * selection.
     */
    public void mouseReleased(MouseEvent e) {
        controller.getCompanionTable().clearSelection();
    }

    ColumnTableModel model = null;

    TableDataSource dataSource = null;

    /**
     * Holds the columns this table added so rebuildColumns can remove exactly those.
     */
    Vector<TableColumn> columns = null;

    TableController controller = null;

    ValueCellRenderer cellRenderer = null;

    private static final String texts = "".intern();
}
