/*
 * Renders each combo entry as an icon from AnnotationDialog.getIcons, chosen by position rather
 * than by the value passed in.
 */
package com.brabeza.spv;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Draws the note icons of the annotation dialog's combo.
 */
public class ComboItemRenderer extends JLabel implements ListCellRenderer<Object> {

    public ComboItemRenderer() {
        // Opaque, so the background set for each cell is actually painted.
        setOpaque(true);
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // Index -1 is the combo's closed display, which uses the combo's selected index instead.
        // When nothing is selected, no icon is shown.
        int item = index < 0 ? AnnotationDialog.getCombo().getSelectedIndex() : index;
        setIcon(item < 0 ? null : AnnotationDialog.getIcons()[item]);
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        return this;
    }
}
