/*
 * Renders a grid cell as a bar when the model gives it a value and as white when it is empty. Each
 * cell's tooltip gives the date and time at which its period starts.
 */
package com.brabeza.shadowview;

import java.awt.Color;
import java.awt.Component;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws the cells of the time-scale grid: the periods a resource is assigned in as a bar.
 */
public class DateCellRenderer extends DefaultTableCellRenderer
{
    private static final Color barColor = new Color(150, 180, 230);

    private final DateTableModel model;

    public DateCellRenderer(DateTableModel model) {
        this.model = model;
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // The superclass sets the text and the selection colors; selected cells keep its selection
        // background instead of the bar color.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (!isSelected) {
            setBackground(null != value ? barColor : Color.WHITE);
        }
        // The view index is converted because the columns may have been moved; the cast below
        // requires the descriptor's identifier to be a Date.
        Object periodStart = model.getColumn(table.convertColumnIndexToModel(column)).identifier;
        setToolTipText(DateFormats.formatDateTime((Date) periodStart));
        return this;
    }
}
