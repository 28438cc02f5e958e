/*
 * A text field pinned to one size: its preferred, minimum and maximum sizes all return
 * SettingsDialog.getFieldSize(), so layouts that honour these sizes cannot stretch or shrink it.
 */
package com.brabeza.shadowview;

import java.awt.Dimension;

import javax.swing.JTextField;

class FixedSizeField extends JTextField {
    final SettingsDialog owner;

    FixedSizeField(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        return SettingsDialog.getFieldSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return SettingsDialog.getFieldSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return SettingsDialog.getFieldSize();
    }
}
