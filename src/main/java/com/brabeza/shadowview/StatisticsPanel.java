/*
 * Builds a read-only four-column table of per-field statistics over the entries of the current
 * document. init must run before setDocument or refresh, because both use the model it creates;
 * setDocument stores the document and rebuilds the table at once. Each refresh scans every entry
 * once per column id in ColumnRegistry and adds a row only for fields that at least one visible
 * entry fills.
 */
package com.brabeza.shadowview;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import com.brabeza.Account;
import com.brabeza.CellStyles;
import com.brabeza.ColumnRegistry;
import com.brabeza.MainWindow;

/**
 * The statistics view (page 9): for each field the entries of the document fill, how many fill it and its
 * least and greatest value.
 */
public class StatisticsPanel implements View, ViewContainer
{
    private MainWindow document;
    private DefaultTableModel model;
    private JTable table;
    private JScrollPane scrollPane;

    public void init()
    {
        model = new DefaultTableModel(0, 4);
        table = new JTable(model);
        // Removing the default editor for Object, the class that every DefaultTableModel column
        // reports, stops all cell editing.
        table.setDefaultEditor(Object.class, null);
        scrollPane = new JScrollPane(table);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void refresh()
    {
        // Rows are cleared first, so the table stays empty when there is no document.
        model.setRowCount(0);
        if (null == document)
            return;
        for (int id = 0; id < ColumnRegistry.COUNT; id++)
        {
            int count = 0;
            Comparable least = null;
            Comparable greatest = null;
            for (Account entry : document.getEntries())
            {
                // A hidden entry is treated as if it had no value in this field.
                Object value = entry.isHidden() ? null : entry.getValue(id);
                // Null, false and an empty string all mean the field is unfilled; a numeric zero
                // still counts.
                if (null == value || Boolean.FALSE.equals(value) || "".equals(value))
                    continue;
                count++;
                // Only Comparable values feed the range. Other values are counted but leave least
                // and greatest untouched. For example, values 5, 2 and 9 give a count of 3, least
                // 2 and greatest 9.
                if (value instanceof Comparable)
                {
                    Comparable c = (Comparable) value;
                    if (null == least || c.compareTo(least) < 0)
                        least = c;
                    if (null == greatest || c.compareTo(greatest) > 0)
                        greatest = c;
                }
            }
            // Fields filled by no visible entry get no row at all.
            if (count > 0)
                model.addRow(new Vector<Object>(java.util.Arrays.asList(
                        ColumnRegistry.getColumn(id).getName(), count, least, greatest)));
        }
    }

    @Override
    public void setDocument(MainWindow document) throws Exception
    {
        this.document = document;
        refresh();
    }

    public JTable getEditor()
    {
        return table;
    }

    @Override
    public int getPageType()
    {
        return 9;
    }

    @Override
    public CellStyles getStyle()
    {
        return null;
    }

    @Override
    public JComponent getComponent()
    {
        return scrollPane;
    }
}
