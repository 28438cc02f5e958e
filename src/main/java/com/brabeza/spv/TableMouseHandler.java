/*
 * Passes moves and exits to the host unconditionally and clicks through handleMouseClick. The row
 * is looked up in the host's active table, not in the source of the event.
 */
package com.brabeza.spv;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.brabeza.shadowview.DataTable;

/**
 * Hands the mouse events of a table to its host; a double click opens the detail of the record under the mouse.
 */
class TableMouseHandler extends MouseAdapter {
    private final RecordTableHost host;

    TableMouseHandler(RecordTableHost host) {
        this.host = host;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // The host sees every click first. A double click becomes a detail request only when the
        // host returns true, and because of short-circuiting the click count is not checked
        // otherwise.
        if (host.handleMouseClick(e) && e.getClickCount() == 2) {
            DataTable table = host.getActiveTable();
            int row = table.rowAtPoint(e.getPoint());
            // rowAtPoint gives -1 below the last row, where nothing opens.
            if (row >= 0) {
                host.showDetail(table.getEntryModel().getRowAt(row));
            }
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        host.handleMouseMove(e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        host.handleMouseExit(e);
    }
}
