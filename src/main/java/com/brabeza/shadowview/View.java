/*
 * The page number a view returns is what ViewRecord stores as its page and later switches on to
 * find a view again.
 */
package com.brabeza.shadowview;

import javax.swing.JComponent;

import com.brabeza.CellStyles;

/**
 * A view that the main window can show: its page number, the view definition it shows and its component.
 */
public interface View
{
    int getPageType();

    CellStyles getStyle();

    JComponent getComponent();
}
