/*
 * Table cell renderer that returns itself showing one fixed icon, loaded from Colors.getAppDir()
 * plus texts[1], for every cell. It ignores the value, selection and focus. The border is looked
 * up from UIManager under the key texts[0], and the text is cleared so that only the icon shows.
 */
package com.brabeza.spv;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import com.brabeza.shadowview.*;

public class IconCellRenderer extends DefaultTableCellRenderer {
    final DataTable table;

    public IconCellRenderer(DataTable table) {
        this.table = table;
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean selected,
            boolean focused, int row, int column) {
        setBorder(UIManager.getBorder(texts[0]));
        // A new ImageIcon is created on every call, so the file is reloaded each time a cell is
        // painted.
        setIcon(new ImageIcon(Colors.getAppDir() + texts[1]));
        setText("");
        return this;
    }

    private static final String[] texts;

    static {
        texts = new String[] {
                decode(""),
                decode("")
        };
    }

    // Decodes an XOR-masked string constant.
    private static String decode(String encoded) {
        char[] data = encoded.toCharArray();
        // The key repeats every five characters. For example, index 6 gives 6 % 5 = 1, so that
        // character is XORed with 9.
        for (int i = 0; i < data.length; ++i) {
            data[i] = (char) (data[i] ^
                    switch (i % 5) {
                        case 0 -> 40;
                        case 1 -> 9;
                        case 2 -> 83;
                        case 3 -> 95;
                        default -> 1;
                    });
        }
        return new String(data).intern();
    }
}
