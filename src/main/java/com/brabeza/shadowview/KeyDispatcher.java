/*
 * Returns false for every key event, so the focus manager goes on to dispatch each key normally.
 * The dispatcher itself takes no action.
 */
package com.brabeza.shadowview;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

/**
 * Registered by SPVFrame with the focus manager; the menu bar stays in the frame in both windows, so every key
 * goes on to it.
 */
class KeyDispatcher implements KeyEventDispatcher {
    KeyDispatcher(SPVFrame frame, KeyboardFocusManager manager) {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }
}
