/*
 * Forwards enter, exit and click events, together with its owner, to PopupPanel's static handlers;
 * other mouse events fall through to MouseAdapter's empty methods.
 */
package com.brabeza.shadowview;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Hands the mouse events of a popup trigger on to it. */
public class PopupMouseListener extends MouseAdapter {
    private final PopupPanel owner;

    public PopupMouseListener(PopupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        PopupPanel.forwardEntered(owner, e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        PopupPanel.forwardExited(owner, e);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        PopupPanel.forwardClicked(owner, e);
    }
}
