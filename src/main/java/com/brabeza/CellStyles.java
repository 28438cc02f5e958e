/*
 * Describes one view of the document: its name, whether it is offered, its ordered columns and the
 * styles of its cells. The constructor picks either the seven standard columns or every registry
 * column, taking each definition straight from ColumnRegistry. Plain and summary rows get shared
 * static defaults, while highlighted, marked and flagged entries get fixed styles owned by each
 * view. getStyle never supplies a style for a single field, so callers fall back to these.
 */
package com.brabeza;

import java.awt.Color;
import java.util.LinkedList;

/**
 * A view of the document: its name, whether it is offered, its columns, its lines per row and the styles of its
 * cells. A view with the standard columns shows the entry table (ID, name, duration, start, finish, predecessors,
 * resources); another view shows all fields.
 */
public class CellStyles {
    /** The default point size of cell text. */
    static final int FONT_SIZE = 8;
    /**
     * Registry ids in display order: ID, name, duration, start, finish, predecessors, resources.
     */
    private static final int[] STANDARD_COLUMNS = {0, 1, 4, 2, 3, 9, 6};

    /**
     * Public and replaced by initialize, so a caller that kept an earlier instance does not see
     * the new one.
     */
    public static CellStyle DEFAULT_STYLE;
    public static CellStyle DEFAULT_GROUP_STYLE;

    static {
        // Fills both defaults at class loading, before any view can hand them out.
        initialize();
    }

    private final String name;
    private final boolean visible;
    private final LinkedList<ItemEntry> columns = new LinkedList<ItemEntry>();
    /**
     * Always 1, so each row of every view takes one line of text.
     */
    private final int pageIndex = 1;
    private final CellStyle highlightStyle = new CellStyle(null, FONT_SIZE, false, true, false, Color.BLACK, Color.WHITE);
    private final CellStyle markedStyle = new CellStyle(null, FONT_SIZE, false, false, false, Color.RED, Color.WHITE);
    private final CellStyle flaggedStyle = new CellStyle(null, FONT_SIZE, false, false, true, Color.RED, Color.WHITE);

    public CellStyles(String name, boolean visible, boolean standardColumns) {
        this.name = name;
        this.visible = visible;
        if (standardColumns) {
            for (int id : STANDARD_COLUMNS) {
                columns.add(ColumnRegistry.getColumn(id));
            }
        } else {
            // Walks every id from 0 to COUNT-1, so the full view has 230 columns in id order.
            for (int id = 0; id < ColumnRegistry.COUNT; id++) {
                columns.add(ColumnRegistry.getColumn(id));
            }
        }
    }

    /**
     * Makes the default cell styles again, in the document's font as it is now.
     */
    public static void initialize() {
        // Both defaults carry a null font name, so their font is looked up from MainWindow when
        // drawn. They differ only in weight.
        DEFAULT_STYLE = new CellStyle(null, FONT_SIZE, false, false, false, Color.BLACK, Color.WHITE);
        DEFAULT_GROUP_STYLE = new CellStyle(null, FONT_SIZE, true, false, false, Color.BLACK, Color.WHITE);
    }

    public String getName() {
        return name;
    }

    public boolean isVisible() {
        return visible;
    }

    /** The lines of text each row of the view takes. */
    public int getPageIndex() {
        return pageIndex;
    }

    /** The ids of the view's columns, comma-separated. */
    public String getColumns() {
        // For example, the standard view gives "0,1,4,2,3,9,6".
        StringBuilder sb = new StringBuilder();
        for (ItemEntry column : columns) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(column.getId());
        }
        return sb.toString();
    }

    /** The ids of the view's columns. */
    public LinkedList<Integer> getColumnList() {
        LinkedList<Integer> ids = new LinkedList<Integer>();
        for (ItemEntry column : columns) {
            ids.add(column.getId());
        }
        return ids;
    }

    /** The view's own definition of the field, or null when the view does not show it. */
    public ItemEntry getEntry(int id) {
        // Searches the columns in order. In the standard view an id such as 181 gives null.
        for (ItemEntry column : columns) {
            if (column.getId() == id) {
                return column;
            }
        }
        return null;
    }

    /**
     * The style the view sets for one field of entries of a type, or null. MSPDI files hold no such styles,
     * so the styles below decide.
     */
    public CellStyle getStyle(int columnId, ServerType type) {
        return null;
    }

    public CellStyle getDefaultStyle() {
        return DEFAULT_STYLE;
    }

    public CellStyle getGroupStyle() {
        return DEFAULT_GROUP_STYLE;
    }

    /** Manually scheduled entries. */
    public CellStyle getHighlightStyle() {
        return highlightStyle;
    }

    /** Critical entries. */
    public CellStyle getMarkedStyle() {
        return markedStyle;
    }

    /** Overallocated entries. */
    public CellStyle getFlaggedStyle() {
        return flaggedStyle;
    }
}
