/*
 * Forwards each button press to the static PageNavigationBar.handleFirst, passing the bar this
 * listener was built for.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstListener implements ActionListener {
    final PageNavigationBar bar;

    FirstListener(PageNavigationBar bar) {
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent e) {
        PageNavigationBar.handleFirst(bar);
    }
}
