/*
 * Calls refreshUi on the frame after each resize; moves, shows and hides fall to
 * ComponentAdapter's empty defaults.
 */
package com.brabeza.shadowview;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Lays the frame out again after it was resized.
 */
class FrameComponentListener extends ComponentAdapter {
    final SPVFrame frame;

    FrameComponentListener(SPVFrame frame) {
        this.frame = frame;
    }

    @Override
    public void componentResized(ComponentEvent event) {
        frame.refreshUi();
    }
}
