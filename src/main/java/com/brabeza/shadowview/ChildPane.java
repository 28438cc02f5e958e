/*
 * attach makes a component a drag handle. A press records the screen point, and each drag event
 * moves the window by how far the pointer moved since the last event.
 */
package com.brabeza.shadowview;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/** Makes a component (the ribbon header) a handle that drags the window. */
public class ChildPane extends MouseAdapter {
    private final JFrameRibbonTest frame;
    private Point pressed;

    public ChildPane(JFrameRibbonTest frame) {
        this.frame = frame;
    }

    public void attach(JComponent handle) {
        handle.addMouseListener(this);
        handle.addMouseMotionListener(this);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        pressed = e.getLocationOnScreen();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        pressed = null;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        // A maximized window does not move, and pressed is null again after a release.
        if (pressed == null || (frame.getExtendedState() & Frame.MAXIMIZED_BOTH) != 0) return;
        Point now = e.getLocationOnScreen();
        Point at = frame.getLocation();
        // pressed advances after every step, so each move is incremental: pressed at 200,100 and
        // dragged to 210,95, the window moves 10 right and 5 up.
        frame.setLocation(at.x + now.x - pressed.x, at.y + now.y - pressed.y);
        pressed = now;
    }
}
