/*
 * Resets the window's shape to a rounded rectangle of its current size, with 6-pixel arcs, on
 * every resize, since a shape set for the old size would no longer match the window.
 */
package com.brabeza.shadowview;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.RoundRectangle2D;

/** Keeps the undecorated ribbon window's rounded outline in step with its size. */
public class ResizeListener extends ComponentAdapter {
    private final JFrameRibbonTest frame;

    public ResizeListener(JFrameRibbonTest frame) {
        this.frame = frame;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        try {
            frame.setShape(new RoundRectangle2D.Double(0, 0, frame.getWidth(), frame.getHeight(), 6, 6));
        } catch (UnsupportedOperationException ex) {
            // shaped windows are not supported here: keep the rectangle
        }
    }
}
