/*
 * Closes its JWindow popup on focus loss: it starts a WindowFadeTask, turns off popup mode on the
 * panel owner.createPopupPanel returns, and revalidates the owner's parent.
 */
package com.brabeza.shadowview;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.Timer;

import javax.swing.JWindow;

/** Closes a popup window when it loses the focus (also called with null to close it). */
public class PopupFocusListener implements FocusListener, WindowFocusListener {
    private final PopupPanel owner;
    private final JWindow popup;

    public PopupFocusListener(PopupPanel owner, JWindow popup) {
        this.owner = owner;
        this.popup = popup;
        popup.addWindowFocusListener(this);
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
        // A hidden popup is skipped, so a second loss event never starts a second fade.
        if (!popup.isVisible()) return;
        // The fade runs on a new java.util.Timer, first at once and then every 5 ms.
        new Timer().schedule(new WindowFadeTask(popup), 0, 5);
        BasePanel panel = owner.createPopupPanel();
        if (panel != null) panel.setPopupMode(false);
        if (owner.getParent() != null) owner.getParent().revalidate();
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
    }

    @Override
    public void windowLostFocus(WindowEvent e) {
        focusLost(null);
    }
}
