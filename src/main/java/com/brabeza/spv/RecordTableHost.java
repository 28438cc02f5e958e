/*
 * TableMouseHandler calls the three handle methods for every event. A true result from
 * handleMouseClick lets a double click go on to showDetail with the row under the pointer.
 */
package com.brabeza.spv;

import java.awt.event.MouseEvent;

import com.brabeza.Account;
import com.brabeza.shadowview.DataTable;

/**
 * A panel whose tables hand their mouse events to it and open the detail of a record.
 */
public interface RecordTableHost {
    DataTable getActiveTable();

    void showDetail(Account account);

    boolean handleMouseClick(MouseEvent e);

    boolean handleMouseMove(MouseEvent e);

    boolean handleMouseExit(MouseEvent e);
}
