/*
 * Holds the frame it was given, and validates it before repainting so the paint uses the updated
 * layout.
 */
package com.brabeza.shadowview;

/**
 * Lays out and repaints the frame on the event thread.
 */
class UiRefreshTask implements Runnable {
    final SPVFrame frame;

    UiRefreshTask(SPVFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        frame.validate();
        frame.repaint();
    }
}
