/*
 * Meant for a java.util.Timer. Each run lowers the opacity by 0.05 and ends the fade once the
 * opacity would drop to 0.05 or below, once the window is hidden, or once setOpacity fails.
 */
package com.brabeza.shadowview;

import java.util.TimerTask;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/** Fades a popup window out step by step, then disposes of it and ends. */
public class WindowFadeTask extends TimerTask {
    private final JWindow window;

    public WindowFadeTask(JWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        float opacity = window.getOpacity() - 0.05f;
        // From full opacity, runs step down to about 0.1. The next run computes about 0.05, which
        // fails this test and ends the fade.
        if (opacity > 0.05f && window.isVisible()) {
            try {
                window.setOpacity(opacity);
                return;
            } catch (Exception e) {
                // no translucency here: hide at once
            }
        }
        cancel();
        // cancel stops further runs. Disposal is queued on the event thread rather than done on
        // the timer thread.
        SwingUtilities.invokeLater(window::dispose);
    }
}
