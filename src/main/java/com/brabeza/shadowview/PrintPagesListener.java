/*
 * Re-lays out the navigation bar's pages through handleReload and then prints the pages of the
 * bar's page model, in that order.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintPagesListener implements ActionListener {
    final PageNavigationBar bar;

    PrintPagesListener(PageNavigationBar bar) {
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent e) {
        PageNavigationBar.handleReload(bar);
        bar.pageModel.printPages();
    }
}
