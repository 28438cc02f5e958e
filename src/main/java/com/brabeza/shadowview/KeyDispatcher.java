package com.brabeza.shadowview;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Keeps the menu shortcuts working while the menu bar is not in the frame's root pane (the ribbon window).
 */
class KeyDispatcher implements KeyEventDispatcher {
    final SPVFrame frame;
    final KeyboardFocusManager manager;

    KeyDispatcher(SPVFrame frame, KeyboardFocusManager manager) {
        this.frame = frame;
        this.manager = manager;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getID() != KeyEvent.KEY_PRESSED || frame.menuBar == null
                || frame.getJMenuBar() == frame.menuBar || manager.getActiveWindow() != frame) {
            return false;
        }

        KeyStroke stroke = KeyStroke.getKeyStrokeForEvent(event);
        for (int i = 0; i < frame.menuBar.getMenuCount(); i++) {
            JMenuItem item = find(frame.menuBar.getMenu(i), stroke);
            if (item != null) {
                item.doClick(0);
                event.consume();
                return true;
            }
        }
        return false;
    }

    private JMenuItem find(JMenu menu, KeyStroke stroke) {
        for (int i = 0; menu != null && i < menu.getItemCount(); i++) {
            JMenuItem item = menu.getItem(i);
            if (item instanceof JMenu) {
                item = find((JMenu) item, stroke);
            }
            if (item != null && item.isEnabled() && stroke.equals(item.getAccelerator())) {
                return item;
            }
        }
        return null;
    }
}
