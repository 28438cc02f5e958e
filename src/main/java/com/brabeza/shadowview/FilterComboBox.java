/*
 * A string JComboBox that adds no state or behaviour of its own.
 */
package com.brabeza.shadowview;

import javax.swing.JButton;
import javax.swing.JComboBox;

/**
 * A combo box of the ribbon's filter band. The arrow button made for it at design time is taken out of the band
 * by RibbonPanel, so the combo box shows its own arrow.
 */
public class FilterComboBox extends JComboBox<String> {
    public FilterComboBox(RibbonPanel owner, JButton arrow) {
        super();
    }
}
