/*
 * An ActionListener that takes a PrintSetupPanel; actionPerformed returns at once and changes no
 * state.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FitToPageListener implements ActionListener {
    FitToPageListener(PrintSetupPanel owner) {
    }

    public void actionPerformed(ActionEvent e) {
    }
}
