/*
 * A JTable that shows the date-based view of the MainTableModel taken from a ReportView: the
 * constructor wraps that model in a DateTableModel, and rebuildColumns swaps this table's columns
 * for the ones the wrapper describes at a given level, all drawn by one shared DateCellRenderer.
 * copySelection puts a rectangular block of selected cells on the system clipboard as tab- and
 * newline-separated text. Releasing the mouse over this table clears the selection of the panel's
 * main table. rebuildColumns needs the columns vector, which exists only once the constructor has
 * finished.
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
import javax.swing.border.Border;
import javax.swing.table.TableColumn;
import com.brabeza.spv.Colors;

public class DateTable extends JTable implements MouseListener {

    private ReportView panel = null;
    DateTableModel model = null;
    DateCellRenderer renderer = null;
    MainTableModel tableModel = null;
    /**
     * Columns this table added itself, kept so rebuildColumns can remove exactly those before
     * adding new ones; created after configure() runs.
     */
    Vector<TableColumn> columns = null;
    /**
     * Text logged when copySelection rejects a selection that is not one contiguous block; built
     * by the static block below.
     */
    static final String message;

    static {
        // the message is stored XOR-encoded and decoded once on class load
        char[] ar = "".toCharArray();
        // Each character is XORed with a key chosen by its position modulo 5, so positions n and
        // n+5 share a key.
        for (int n = 0; n < ar.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 9;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 71;
                    break;
                case 3:
                    key = 89;
                    break;
                default:
                    key = 38;
                    break;
            }
            ar[n] = (char) (ar[n] ^ key);
        }
        message = new String(ar).intern();
    }

    public DateTable(ReportView panel) {
        super();
        this.panel=panel;
        // The cast requires the panel's model to be a MainTableModel, or construction fails with a
        // ClassCastException.
        tableModel=(MainTableModel) panel.getTableModel();
        configure();
        columns=new Vector<TableColumn>();
    }

    public void configure() {
        model=new DateTableModel(tableModel);
        // With auto-creation off, setModel does not generate columns from the model; the only
        // columns are the ones rebuildColumns adds.
        setAutoCreateColumnsFromModel(false);
        setModel(model);
        setRowHeight(19);
        setGridColor(Colors.backgroundColor);
        Border border=BorderFactory.createLineBorder(Color.GRAY, 1);
        setBorder(border);
        // AUTO_RESIZE_OFF keeps the 40-pixel widths set in rebuildColumns instead of squeezing
        // every column into the viewport.
        this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Cell, row and column selection are all enabled so the user can select the rectangular
        // block that copySelection expects.
        this.setCellSelectionEnabled(true);
        this.setColumnSelectionAllowed(true);
        this.setRowSelectionAllowed(true);
        renderer=new DateCellRenderer(model);
        addMouseListener(this);
    }

    public void rebuildColumns(int level) {
        boolean b=MainTableModel.flag;
        // The level is set before getColumnCount is read, so the new column set matches that
        // level.
        model.setLevel(level);
        clear: {
            for (int n=0; n<columns.size(); n++) {
                // getColumn looks the column up by identifier and throws IllegalArgumentException
                // if no column with that identifier is in the column model.
                removeColumn(getColumn(columns.elementAt(n).getIdentifier()));
                if (b) break clear;
            }
            columns.removeAllElements();
        }
        for (int n=0; n<model.getColumnCount(); n++) {
            ColumnDescriptor descr = model.getColumn(n);
            // The descriptor's modelIndex links the view column to its model column; every column
            // gets width 40, the shared renderer and no editor.
            TableColumn column=new TableColumn(descr.modelIndex, 40, renderer, null);
            column.setIdentifier(descr.identifier);
            columns.add(column);
            addColumn(column);
            if (b) return;
        }
        // Revalidating lets an enclosing scroll pane pick up the new total width before the
        // repaint.
        revalidate();
        repaint();
    }

    public void copySelection() {
        boolean b=MainTableModel.flag;
        StringBuffer sbf=new StringBuffer();
        int numcols = getSelectedColumnCount();
        int numrows = getSelectedRowCount();
        int[] rowsselected = getSelectedRows();
        int[] colsselected = getSelectedColumns();
        // With nothing selected the method returns and the clipboard is left untouched.
        if (rowsselected.length == 0 || colsselected.length == 0) return;
        // The selection must be contiguous in both directions: rows 3,4,5 give a count of 3 and a
        // span of 5-3=2=3-1, which passes, while rows 3 and 5 give a span of 2 against a count
        // minus one of 1, so the method logs and returns.
        if (!((numrows-1 == rowsselected[rowsselected.length-1]-rowsselected[0] &&
                numrows == rowsselected.length) &&
                (numcols-1 == colsselected[colsselected.length-1]-colsselected[0] &&
                        numcols == colsselected.length))){
            Logger2.log(20, message);
            return;
        }
        rows:
        for (int i=0; i<numrows; i++) {
            for (int j=0; j<numcols; j++) {
                // Selected indexes are view positions, so they are mapped to model indexes in case
                // the user has reordered columns.
                int coln=convertColumnIndexToModel(colsselected[j]);
                Object obj=model.getValueAt (rowsselected[i], coln);
                if (b) break rows;
                // Null cells and Date values both add no text, but the tab separators below still
                // keep the fields aligned in the copied grid.
                if (null == obj) {
                    sbf.append("");
                }
                else if (!(obj instanceof Date)) {
                    sbf.append(obj);
                }
                if (j < numcols-1) sbf.append("\t");
            }
            // Each row, including the last, ends with a newline.
            sbf.append ("\n");
        }
        StringSelection stsel = new StringSelection(sbf.toString());
        // The StringSelection acts as both the clipboard contents and its ClipboardOwner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel,stsel);
    }

    public void mouseClicked(MouseEvent e) {}

    public void mousePressed(MouseEvent e) {}

    /**
     * The selection cleared is on the panel's table, not on this one.
     */
    public void mouseReleased(MouseEvent e) {
        JTable table=panel.getTable();
        table.clearSelection();
    }

    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}

}
