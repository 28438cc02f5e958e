/*
 * Maps the combo's selected position directly to a TimeRange constant and then reloads the panel,
 * so the combo entries must follow TimeRange order.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import com.brabeza.shadowview.TimeRange;

/**
 * Sets the range of the timeline panel from its range combo and reloads it.
 */
class RangeSelectionListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent e) {
        int index = ((JComboBox) e.getSource()).getSelectedIndex();
        TimelinePanel.setPeriod(TimeRange.values()[index]);
        TimelinePanel.reload();
    }
}
