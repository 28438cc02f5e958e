package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsertListener implements ActionListener {
    final PageNavigationBar bar;

    InsertListener(PageNavigationBar bar) {
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent e) {
        PageNavigationBar.handleReload(bar);
        bar.pageModel.printPages();
    }
}
