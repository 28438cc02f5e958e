/*
 * On any action, calls PageNavigationBar.handleNext for the navigation bar given at construction.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextPageListener implements ActionListener {
    final PageNavigationBar bar;

    NextPageListener(PageNavigationBar bar) {
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent e) {
        PageNavigationBar.handleNext(bar);
    }
}
