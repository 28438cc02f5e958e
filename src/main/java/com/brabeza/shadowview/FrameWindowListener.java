/*
 * Reads the frame through the static SPVFrame.instance, not through a field.
 */
package com.brabeza.shadowview;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Stores the window geometry when the window is closed.
 */
class FrameWindowListener extends WindowAdapter {

    @Override
    public void windowClosing(WindowEvent event) {
        // Nothing is saved when the frame is not ready, so the stored geometry stays as it was.
        if (SPVFrame.instance.isReady()) {
            SPVFrame.instance.saveWindowSize();
            SPVFrame.instance.saveWindowPosition();
        }
    }
}
