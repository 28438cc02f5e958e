/*
 * A transparent BasePanel that stacks its items from top to bottom.
 */
package com.brabeza.shadowview;

import javax.swing.BoxLayout;

/**
 * The second drop-down of the ribbon (RibbonPanel's link button and RibbonPanel2's second menu button).
 */
public class SecondaryMenu extends BasePanel {
    public SecondaryMenu() {
        setOpaque(false);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    public void refreshItems() {
    }
}
