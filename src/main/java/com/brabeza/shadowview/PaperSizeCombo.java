/*
 * String combo box for a PrintSetupPanel, filled from the given item names.
 */
package com.brabeza.shadowview;

import javax.swing.JComboBox;

class PaperSizeCombo extends JComboBox<String> {
    final PrintSetupPanel owner;

    PaperSizeCombo(PrintSetupPanel owner, String[] items, Object unused) {
        super(items);
        this.owner = owner;
    }
}
