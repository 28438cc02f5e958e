/*
 * The empty border gives the root pane a 4-pixel margin around its content, and only in that
 * margin does the root pane itself get mouse events. mouseMoved records which edges the pointer is
 * on and sets the matching cursor. mouseDragged resizes by those recorded edges, since no move
 * events arrive during a drag.
 */
package com.brabeza.shadowview;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JRootPane;

/** Resizes the undecorated ribbon window by its edges (a thin margin of the root pane). */
public class ChildListener extends MouseAdapter {
    private static final int EDGE = 4;
    private final JFrameRibbonTest frame;
    private boolean west, east, north, south;

    public ChildListener(JFrameRibbonTest frame) {
        this.frame = frame;
        JRootPane root = frame.getRootPane();
        root.setBorder(BorderFactory.createEmptyBorder(EDGE, EDGE, EDGE, EDGE));
        root.addMouseListener(this);
        root.addMouseMotionListener(this);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        west = e.getX() < EDGE;
        // East and south are tested only when west and north are not, so a window narrower than
        // two margins still resolves to a single side.
        east = !west && e.getX() >= frame.getWidth() - EDGE;
        north = e.getY() < EDGE;
        south = !north && e.getY() >= frame.getHeight() - EDGE;
        int cursor;
        // Corners are tested first, so that top-left gives the diagonal cursor and not the plain
        // north one.
        if (north && west) cursor = Cursor.NW_RESIZE_CURSOR;
        else if (north && east) cursor = Cursor.NE_RESIZE_CURSOR;
        else if (south && west) cursor = Cursor.SW_RESIZE_CURSOR;
        else if (south && east) cursor = Cursor.SE_RESIZE_CURSOR;
        else if (north) cursor = Cursor.N_RESIZE_CURSOR;
        else if (south) cursor = Cursor.S_RESIZE_CURSOR;
        else if (west) cursor = Cursor.W_RESIZE_CURSOR;
        else if (east) cursor = Cursor.E_RESIZE_CURSOR;
        else cursor = Cursor.DEFAULT_CURSOR;
        frame.getRootPane().setCursor(Cursor.getPredefinedCursor(cursor));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        frame.getRootPane().setCursor(Cursor.getDefaultCursor());
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        // With no edge recorded, or with the window maximized, the drag is not a resize.
        if (!(west || east || north || south) || (frame.getExtendedState() & Frame.MAXIMIZED_BOTH) != 0) return;
        Rectangle b = frame.getBounds();
        int x = e.getXOnScreen();
        int y = e.getYOnScreen();
        int minW = frame.getMinimumSize().width;
        int minH = frame.getMinimumSize().height;
        // West and north keep the opposite edge fixed. With x 100 and width 400 the right edge is
        // 500; dragging to screen x 450 asks for width 50, which is clamped to a 200 minimum, so x
        // becomes 300.
        if (west) {
            int right = b.x + b.width;
            b.width = Math.max(minW, right - x);
            b.x = right - b.width;
        }
        if (east) {
            // East and south change only the size, measured from the unchanged left or top edge to
            // the pointer.
            b.width = Math.max(minW, x - b.x);
        }
        if (north) {
            int bottom = b.y + b.height;
            b.height = Math.max(minH, bottom - y);
            b.y = bottom - b.height;
        }
        if (south) {
            b.height = Math.max(minH, y - b.y);
        }
        frame.setBounds(b);
        // Lays out the contents again at the new size.
        frame.validate();
    }
}
