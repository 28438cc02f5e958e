/*
 * Holds a result request in final fields; the three-argument constructor asks for page 1. The rows
 * vector is kept as given, not copied. PreviewPanel compares it by identity to tell a new result
 * set from another view of the one already shown.
 */
package com.brabeza.shadowview;

import java.util.Vector;

import com.brabeza.ResultRow;

/**
 * The search results to show on the preview page: the rows, the display mode, the sort column and the page.
 */
public class PageRequest {
    private final Vector<ResultRow> rows;
    private final int mode;
    private final int sortColumn;
    private final int page;

    public PageRequest(Vector rows, int mode, int sortColumn) {
        this(rows, mode, sortColumn, 1);
    }

    @SuppressWarnings("unchecked")
    public PageRequest(Vector rows, int mode, int sortColumn, int page) {
        this.rows = rows;
        this.mode = mode;
        this.sortColumn = sortColumn;
        this.page = page;
    }

    public Vector<ResultRow> getRows() {
        return rows;
    }

    public int getMode() {
        return mode;
    }

    public int getSortColumn() {
        return sortColumn;
    }

    public int getPage() {
        return page;
    }
}
