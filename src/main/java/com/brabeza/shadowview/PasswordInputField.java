/*
 * Preferred, minimum and maximum size all return SettingsDialog.getFieldSize, so a layout manager
 * can neither stretch nor shrink the field away from that size.
 */
package com.brabeza.shadowview;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * The password field of the settings dialog, as wide as its other fields.
 */
class PasswordInputField extends JPasswordField {
    final SettingsDialog owner;

    PasswordInputField(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        return SettingsDialog.getFieldSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return SettingsDialog.getFieldSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return SettingsDialog.getFieldSize();
    }
}
