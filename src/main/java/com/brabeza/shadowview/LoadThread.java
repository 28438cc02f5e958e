/*
 * A thread that holds loadLock for the whole of frame.loadDocument.
 */
package com.brabeza.shadowview;

/**
 * Loads the frame's current file away from the event thread, one load at a time.
 */
class LoadThread extends Thread {
    final SPVFrame frame;

    LoadThread(SPVFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        try {
            frame.loadLock.acquire();
        } catch (InterruptedException e) {
            // An interrupt while waiting ends the thread without loading and without resetting
            // state.
            return;
        }

        try {
            frame.loadDocument();
        } finally {
            // Release and resetState run even when loading throws; the lock is released before the
            // state is reset.
            frame.loadLock.release();
            frame.resetState();
        }
    }
}
