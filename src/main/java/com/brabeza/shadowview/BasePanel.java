/*
 * Links a popup trigger and its content in both directions through attach; setPopup and addPanel
 * make the same link under other names.
 */
package com.brabeza.shadowview;

import java.awt.event.FocusListener;

import javax.swing.JPanel;

/** A ribbon group or popup content panel, shown in the popup window of its {@link PopupPanel}. */
public class BasePanel extends JPanel {
    static boolean debugFlag = false;
    static boolean flag = false;
    static boolean altMode = false;
    static boolean flowFlag = false;

    /** The popup trigger that shows this panel. */
    BasePanel popup;
    /** For a popup trigger: the panel it shows. */
    private BasePanel content;
    /** True while this panel is lent to an open popup window. */
    boolean popupMode;
    private FocusListener focusHandler;

    public BasePanel() {
    }

    public void attach(BasePanel parent) {
        // Sets the back-reference here and the forward one on the parent, so the parent's
        // createPopupPanel returns this panel. It returns null before any attach, and a later
        // attach to the same parent replaces the earlier one.
        popup = parent;
        parent.content = this;
    }

    public void setPopup(PopupPanel parent) {
        attach(parent);
    }

    /** Registers the collapsed form of this ribbon group. */
    public void addPanel(PopupPanel panel) {
        attach(panel);
    }

    public BasePanel createPopupPanel() {
        return content;
    }

    public void setActive(boolean active) {
        // Being active only changes whether the panel can take keyboard focus.
        setFocusable(active);
    }

    public void setPopupMode(boolean popupMode) {
        this.popupMode = popupMode;
    }

    public void setPopupListener(FocusListener listener) {
        focusHandler = listener;
    }

    public FocusListener getFocusHandler() {
        return focusHandler;
    }
}
