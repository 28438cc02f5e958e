/*
 * One tab view showing the document's entries in a DataTable through its entry model, with columns
 * taken from the style's column list. setDocument loads the rows and builds the columns; refresh
 * and showFilter apply the filter bar again, which is created on first use and bound to the same
 * model. Clicks expand or collapse summaries, and the selection is copied into the model so it can
 * be restored after the rows change. Column widths are kept per view or in one static array that
 * every instance shares.
 */
package com.brabeza.shadowview;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.LinkedList;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.Account;
import com.brabeza.CellStyles;
import com.brabeza.MainWindow;
import com.brabeza.spv.PeriodSummary;

/**
 * A tab view: the entries of the document in the outline table, shown as its view definition (CellStyles) says,
 * with its own filter bar. Clicking the name of a summary entry expands or collapses it.
 */
public class DebugFlags implements View, ViewContainer, FilterHandler, ButtonTab
{
    /** Opaque flag read by FilterDialog. */
    public static boolean enabled = false;

    /**
     * Static, so widths stored with shared set apply to every view, and once set they win over
     * each view's own widths.
     */
    private static int[] sharedWidths = null;

    private final CellStyles style;
    private final DataTable table;
    private final JScrollPane scroller;
    /**
     * Created on the first getFilterBar call, bound to this view and its entry model.
     */
    private PeriodSummary filterBar = null;
    private Properties displaySettings = null;
    /**
     * This view's own widths, used only while no shared widths exist.
     */
    private int[] widths = null;

    public DebugFlags(CellStyles style) {
        this.style = style;
        table = new DataTable();
        scroller = new JScrollPane(table);
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Points outside the rows or columns give -1, which toggle ignores.
                toggle(table.rowAtPoint(e.getPoint()), table.columnAtPoint(e.getPoint()));
            }
        });
        // the model keeps the selected entry, so that it is selected again once the rows change
        table.getSelectionModel().addListSelectionListener(e -> {
            // A cleared selection gives -1 and is not passed on, so the model keeps the entry
            // selected last.
            if (table.getSelectedRow() > -1) {
                table.getEntryModel().setSelectedRow(table.getEntryModel().getVisibleRow(table.getSelectedRow()));
            }
        });
    }

    private void toggle(int row, int column) {
        EntryTableModel model = table.getEntryModel();
        // Only clicks in model column 1 act, wherever the user has dragged that column.
        if (row < 0 || column < 0 || 1 != table.convertColumnIndexToModel(column)) {
            return;
        }
        int entryRow = model.getVisibleRow(row);
        Account entry = model.getRow(entryRow);
        if (entry.isContainer() && !SPVFrame.isLoaded(entry)) {
            // an inserted project opens its file once; onDocumentLoaded shows its entries under the row
            SPVFrame.instance.openDocument(entry);
        } else if (model.isExpandable(entryRow)) {
            // The expanded state is keyed by the entry's id, and the whole table is told it
            // changed, since the number of visible rows changes.
            model.setExpanded(entry.getId(), !model.isExpanded(entryRow));
            table.tableChanged(new TableModelEvent(model));
        }
    }

    public String getName() {
        return style.getName();
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    public CellStyles getStyle() {
        return style;
    }

    @Override
    public JComponent getComponent() {
        return scroller;
    }

    public Component getFocusComponent() {
        return table;
    }

    public DataTable getTable() {
        return table;
    }

    /**
     * The entries model of the view, through which others read its columns and entries.
     */
    public ValueSource initColumns() {
        return table.getEntryModel();
    }

    public DebugFlags getListPanel() {
        return this;
    }

    /**
     * Clears the selection of the view.
     */
    public void reset() {
        table.clearSelection();
    }

    /**
     * The row the view shows the entry with the given key in, or -1.
     */
    private int rowOf(String key) {
        EntryTableModel model = table.getEntryModel();
        Account entry = model.findByKey(key);
        // No entry has that key.
        if (null == entry) {
            return -1;
        }
        model.getRowCount(); // brings the visible rows up to date
        // An entry that exists but is not among the visible rows gives -1 here as well, which
        // callers treat as not shown.
        return model.indexOfVisible(model.indexOfId(entry.getId()));
    }

    /**
     * Whether the view shows the given entry.
     */
    public boolean accepts(Account account) {
        return rowOf(account.getKey()) > -1;
    }

    /**
     * Selects the entry with the given key; alone and scrolled into view when exclusive, else added to the selection.
     */
    public void select(String key, boolean exclusive) {
        int row = rowOf(key);
        // An unknown or hidden entry changes neither the selection nor the scroll position.
        if (row < 0) {
            return;
        }
        if (exclusive) {
            table.setRowSelectionInterval(row, row);
            // Only the exclusive case scrolls, using the first cell's full rectangle, spacing
            // included.
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
        } else {
            table.addRowSelectionInterval(row, row);
        }
    }

    /**
     * Asks for a value of the selected column and shows only the entries that have it; text typed for the name
     * or a text field shows the entries whose value contains it.
     */
    public void filterByValue() {
        EntryTableModel model = table.getEntryModel();
        // With no column selected, both indexes are -1, and that is what the dialog receives.
        int column = table.convertColumnIndexToModel(table.getSelectedColumn());
        FilterDialog.show(model, column);
        // Any result other than 1 leaves every entry's flags as they were.
        if (1 != FilterDialog.result) {
            return;
        }
        String value = FilterDialog.getSelectedValue();
        // Partial matching needs both conditions; otherwise the cell's text must equal the value
        // exactly.
        boolean partial = FilterDialog.isAllSelected() && FilterDialog.isSpecialCode(column);
        // Runs over every row up to getTotalCount and sets each entry's flag by id, so matching is
        // redone for all of them.
        for (int row = 0; row < model.getTotalCount(); row++) {
            Object cell = model.getCellValue(row, column);
            // Cells are compared as shown: dates in the display date format, null as an empty
            // text, anything else through toString.
            String text = null == cell ? "" : cell instanceof Date ? DateFormats.formatDate((Date) cell) : cell.toString();
            model.setFlags(model.getRow(row).getId(), partial ? text.contains(value) : text.equals(value), false);
        }
        table.tableChanged(new TableModelEvent(model));
    }

    /**
     * Asks for a field the view does not show and adds it as a column.
     */
    public void insertColumn() {
        // The names already shown are passed so that the picker can leave them out.
        LinkedList<String> shown = new LinkedList<String>();
        for (int i = 0; i < table.getColumnCount(); i++) {
            shown.add(table.getColumnName(i));
        }
        ItemPickerDialog.show(style, shown);
        if (1 == ItemPickerDialog.result) {
            // The chosen index is used as a column id of the entry model.
            table.addModelColumn(table.getEntryModel().getColumn(ItemPickerDialog.chosenIndex));
        }
    }

    public void setData(Properties displaySettings) {
        this.displaySettings = displaySettings;
    }

    @Override
    public void setDocument(MainWindow document) throws Exception {
        // Rows are loaded before the columns are rebuilt in the style's order, and the table is
        // told of the whole change last.
        table.getEntryModel().loadRows(document, false, getFilterBar());
        table.removeAllColumns();
        for (int id : style.getColumnList()) {
            table.addModelColumn(table.getEntryModel().getColumn(id));
        }
        table.tableChanged(new TableModelEvent(table.getEntryModel()));
    }

    /**
     * Applies the filter bar again and redraws the entries; with reload, reads the document's entries again first.
     */
    public void refresh(boolean reload) {
        if (reload) {
            try {
                table.getEntryModel().loadRows(SPVFrame.getDocument(), false, getFilterBar());
            } catch (Exception ex) {
                Logger2.error(ex.getMessage());
            }
        }
        showFilter(reload, getFilterBar());
    }

    @Override
    public PeriodSummary getFilterBar() {
        if (null == filterBar) {
            filterBar = new PeriodSummary(style.getName(), this, table.getEntryModel());
        }
        return filterBar;
    }

    @Override
    public void showFilter(boolean reload, PeriodSummary bar) {
        EntryTableModel model = table.getEntryModel();
        table.refreshCells(reload, bar);
        table.tableChanged(new TableModelEvent(model));
        // Selects the model's remembered entry again if it is still visible, so a selection
        // survives filtering.
        if (model.getSelectedRow() > -1 && model.getSelectedVisibleIndex() > -1) {
            table.setRowSelectionInterval(model.getSelectedVisibleIndex(), model.getSelectedVisibleIndex());
        }
    }

    /**
     * Keeps the column widths of the view, as its own or as those all views share.
     */
    public void storeSettings(boolean shared) {
        TableColumnModel columns = table.getColumnModel();
        // Widths are read in view order, so a moved column's width is stored under its new
        // position.
        int[] stored = new int[columns.getColumnCount()];
        for (int i = 0; i < stored.length; i++) {
            stored[i] = columns.getColumn(i).getWidth();
        }
        if (shared) {
            // The array replaces whatever was stored before; it is not merged with it.
            sharedWidths = stored;
        } else {
            widths = stored;
        }
    }

    /**
     * Gives the columns the widths all views share, else the view's own.
     */
    public void loadSharedSettings() {
        // Shared widths win whenever they exist, even over this view's own.
        int[] stored = null != sharedWidths ? sharedWidths : widths;
        TableColumnModel columns = table.getColumnModel();
        // Stops at whichever is shorter, the stored array or the current columns, so a change in
        // column count does not fail; with nothing stored, nothing changes.
        for (int i = 0; null != stored && i < stored.length && i < columns.getColumnCount(); i++) {
            TableColumn column = columns.getColumn(i);
            // Setting the preferred width as well keeps the table's layout from moving back to the
            // old width on its next resize.
            column.setPreferredWidth(stored[i]);
            column.setWidth(stored[i]);
        }
    }
}
