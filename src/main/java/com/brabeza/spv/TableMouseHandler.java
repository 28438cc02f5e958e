package com.brabeza.spv;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import com.brabeza.shadowview.DataTable;

/**
 * Hands the mouse events of a table to its host; a double click opens the detail of the record under the mouse.
 */
class TableMouseHandler implements MouseListener, MouseMotionListener {
    private final RecordTableHost host;

    TableMouseHandler(RecordTableHost host) {
        this.host = host;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (host.handleMouseClick(e) && e.getClickCount() == 2) {
            DataTable table = host.getActiveTable();
            int row = table.rowAtPoint(e.getPoint());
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

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseDragged(MouseEvent e) {
    }
}
