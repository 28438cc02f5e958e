/*
 * On any action, passes the selected index of its PageNavigationBar's page combo to
 * PageNavigationBar.handlePageChanged.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModeListener implements ActionListener {
    final PageNavigationBar bar;

    ModeListener(PageNavigationBar bar) {
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent e) {
        PageNavigationBar.handlePageChanged(bar, bar.pageCombo.getSelectedIndex());
    }
}
