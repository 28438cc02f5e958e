package com.brabeza.shadowview;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Escape closes the panel shown below the view.
 */
class FrameKeyListener extends KeyAdapter {
    final SPVFrame frame;

    FrameKeyListener(SPVFrame frame) {
        this.frame = frame;
    }

    @Override
    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
            SPVFrame.hideBottomPanel();
        }
    }
}
