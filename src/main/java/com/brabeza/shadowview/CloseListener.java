/*
 * Disposes whichever window holds the navigation bar, looked up through its parents at the time of
 * the click.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class CloseListener implements ActionListener {
    final PageNavigationBar bar;

    CloseListener(PageNavigationBar bar) {
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent e) {
        SwingUtilities.getWindowAncestor(bar).dispose();
    }
}
