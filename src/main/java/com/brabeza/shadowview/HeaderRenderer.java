/*
 * Renders table header cells. It copies the header's colours and font onto itself and shows the
 * value's text, or an empty string for null, inside a border looked up from UIManager. It keeps
 * the width Swing computes but forces the height given at construction.
 */
package com.brabeza.shadowview;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

class HeaderRenderer extends DefaultTableCellRenderer {
    final int headerHeight;
    final SPVFrame owner;
    HeaderRenderer(SPVFrame owner, int height) {
        this.owner = owner;
        headerHeight = height;
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
                                                   final boolean hasFocus, final int row, final int column) {
        // One renderer instance is reused for every cell, so when there is no table or no header,
        // the colours and font from the previous call stay in place.
        if(null != table) {
            final JTableHeader header = table.getTableHeader();
            if(null != header) {
                setForeground(header.getForeground());
                setBackground(header.getBackground());
                setFont(header.getFont());
            }
        }
        setText((value == null) ? "" : value.toString());
        setBorder(UIManager.getBorder(borderKey));
        return this;
    }

    @Override
    public Dimension getPreferredSize() {
        final Dimension size = super.getPreferredSize();
        return new Dimension(size.width, headerHeight);
    }

    private static final String borderKey;

    static {
        borderKey = xorToString("".toCharArray());
    }

    private static String xorToString(char[] arr) {
        int length = arr.length;
        for(int i = 0; i < length; i++) {
            // XORs each char in place with a key chosen by its index mod 5, then interns the
            // result.
            arr[i] ^= (i % 5 == 0 ? 0x7F : (i % 5 == 1 ? 0x37 : (i % 5 == 2 ? 0x1A : (i % 5 == 3 ? 0xD : 0x3A))));
        }
        return new String(arr).intern();
    }
}
