/*
 * A timer task that reruns itself on the event thread and opens the progress dialog only while the
 * frame's load lock has no free permits.
 */
package com.brabeza.shadowview;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

import com.brabeza.spv.ProgressDialog;

/**
 * Shows the progress dialog on the event thread while a large file is still loading.
 */
class ProgressTask extends TimerTask {
    final SPVFrame frame;

    ProgressTask(SPVFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        if (!SwingUtilities.isEventDispatchThread()) {
            // TimerTask is a Runnable, so the same task is queued to the event thread and this
            // timer-thread run returns.
            SwingUtilities.invokeLater(this);
            return;
        }

        if (frame.loadLock.availablePermits() <= 0) {
            ProgressDialog.show(frame, 0);
        }
    }
}
