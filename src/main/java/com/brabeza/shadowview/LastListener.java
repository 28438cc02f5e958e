/*
 * Forwards each button press to the static PageNavigationBar.handleLast, passing the bar this
 * listener was built for.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LastListener implements ActionListener {
    final PageNavigationBar bar;

    LastListener(PageNavigationBar bar) {
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent e) {
        PageNavigationBar.handleLast(bar);
    }
}
