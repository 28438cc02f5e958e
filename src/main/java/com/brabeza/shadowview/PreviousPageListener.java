/*
 * On any action, calls PageNavigationBar.handlePrevious for the navigation bar given at
 * construction.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviousPageListener implements ActionListener {
    final PageNavigationBar bar;

    PreviousPageListener(PageNavigationBar bar) {
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent e) {
        PageNavigationBar.handlePrevious(bar);
    }
}
