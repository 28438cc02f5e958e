/*
 * Runs on the timer's thread, so it only queues a FileDialogHandler for the frame on the Swing
 * event thread, where the dialog must be shown.
 */
package com.brabeza.shadowview;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Shows the open-file dialog on the event thread once the timer runs it.
 */
class DelayedTask extends TimerTask {
    final SPVFrame frame;

    DelayedTask(SPVFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        SwingUtilities.invokeLater(new FileDialogHandler(frame));
    }
}
