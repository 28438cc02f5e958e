/*
 * A string combo box of printer names that keeps its setup panel for the listeners.
 */
package com.brabeza.shadowview;

import javax.swing.JComboBox;

class PrinterCombo extends JComboBox<String> {
    final PrintSetupPanel owner;

    PrinterCombo(PrintSetupPanel owner, String[] items, Object unused) {
        super(items);
        this.owner = owner;
    }
}
