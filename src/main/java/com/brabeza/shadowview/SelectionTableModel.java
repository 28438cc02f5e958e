/*
 * Table model over the selection dialog's item list, with a check column backed by the dialog's
 * checked array and four read-only text columns taken from each account. Rows are read again from
 * the dialog on every call, so the checked array must be at least as long as the item list.
 * Ticking a box writes the array, collects the checked items in the dialog again and pushes the
 * selection to AppSettings.
 */
package com.brabeza.shadowview;

import java.util.Date;

import javax.swing.table.AbstractTableModel;

public class SelectionTableModel extends AbstractTableModel
{

    /** Creates a new instance of SelectionTableModel */
    public SelectionTableModel(SelectionDialog o)
    {
        owner=o;
    }

    public int getRowCount()
    {
        return SelectionDialog.getItems(owner).size();
    }

    public int getColumnCount()
    {
        return 5;
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        switch (columnIndex)
        {
            case 0:
                return owner.checked[rowIndex];
            case 1:
                {
                    // Value 181 followed by decodedText.
                    return ((com.brabeza.Account) SelectionDialog.getItems(owner).get(rowIndex)).getValue(181)
                            +decodedText;
                }
            case 2:
                {
                    com.brabeza.Account acc=(com.brabeza.Account) SelectionDialog.getItems(owner).get(rowIndex);
                    int lvl;
                    lvl= (Integer)acc.getValue(8);
                    StringBuffer sb=new StringBuffer();
                    // decodedText is appended twice per level before value 1; the level comes from
                    // value 8, and a level of 0 or less adds nothing.
                    for(int i=0;i<lvl;i++)
                    {
                        sb.append(decodedText).append(
                                decodedText);
                    }
                    sb.append(acc.getValue(1).toString());
                    // A StringBuffer is returned, and the default renderer shows its toString.
                    return sb;
                }
            case 3:
                {
                    Date date = (Date) ((com.brabeza.Account) SelectionDialog.getItems(owner).
                            get(rowIndex)).getValue(2);
                    // A missing date shows as an empty cell.
                    return null == date ? "" : DateFormats.formatDateTime(date);
                }
            case 4:
                {
                    Date date = (Date) ((com.brabeza.Account) SelectionDialog.getItems(owner).
                            get(rowIndex)).getValue(3);
                    return null == date ? "" : DateFormats.formatDateTime(date);
                }
        }
        return "";
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        if (columnIndex == 0)
        {
            owner.checked[rowIndex] = (Boolean) aValue;
            fireTableCellUpdated(rowIndex, columnIndex);
            // The dialog's collected selection is rebuilt first and then handed to AppSettings.
            SelectionDialog.callCollectChecked(owner, SelectionDialog.getSelected(owner));

            AppSettings.getInstance().setSelection(SelectionDialog.getSelected(owner),false);
        }
    }

    public Class getColumnClass(int columnIndex)
    {
        // Boolean makes JTable draw and edit column 0 as a check box.
        if (columnIndex == 0)
            return Boolean.class;
        return super.getColumnClass(columnIndex);
    }

    final SelectionDialog owner;
	/**
	 * Decoded once, when the class loads.
	 */
	private static final String decodedText = decode("");

    // strings are stored XOR-masked with a five character key
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            int mask;
            switch (index % 5)
            {
                case 0:
                    mask = 39;
                    break;
                case 1:
                    mask = 118;
                    break;
                case 2:
                    mask = 74;
                    break;
                case 3:
                    mask = 118;
                    break;
                default:
                    mask = 4;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        // XOR undoes itself, so the same routine both masks and unmasks; the result is interned.
        return new String(chars).intern();
    }
}
