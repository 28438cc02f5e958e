/*
 * Builds a split view with a main table on the left and a date table on the right that scroll
 * together vertically. It keeps a detail level from 0 to 4 in step between the header table and
 * the date table's columns. buildView must run first, because the other methods use the tables and
 * split pane it creates. showData then loads the shared data and both models. Select-all and copy
 * go to whichever table has a selection, and the main table takes precedence.
 */
package com.brabeza.shadowview;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.CellStyles;
import com.brabeza.MainWindow;

public class ReportView implements View, ListTab, TextTab, ViewContainer
{
    private MainTable table = null;
    private DateTable dateTable = null;
    private HeaderTable headerTable = null;
    private JSplitPane splitPane = null;
    /**
     * The step methods hold this within 0 to 4, and each change is pushed to headerTable and
     * dateTable together.
     */
    private int level = 0;
    private MainTableModel tableModel = null;
    private static final String labels[];

    @Override
    public int getPageType()
    {
        return 2;
    }

    public void buildView()
    {
        // When this flag is set, the method raises SPVFrame.hostCount, which makes
        // DateFormats.refreshFormats invert BuildFlags.stateFlag on later calls.
        boolean flag = MainTableModel.stateFlag;
        table = new MainTable(this);
        tableModel = (MainTableModel)table.getModel();
        JScrollPane tableScrollPane = new JScrollPane(table);
        // The main pane hides its vertical bar, and the date pane adopts that same bar below, so
        // one scroll moves both tables' rows.
        tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        JViewport tableHeaderViewport = new JViewport();
        tableHeaderViewport.setView(table.getTableHeader());
        tableScrollPane.setColumnHeader(tableHeaderViewport);
        dateTable = new DateTable(this);
        JPanel datePanel = new JPanel();
        datePanel.setLayout(new BorderLayout());
        datePanel.add(dateTable, BorderLayout.CENTER);
        JScrollPane dateScrollPane = new JScrollPane(datePanel);
        // With horizontal bars always shown, neither viewport's height changes when horizontal
        // scrolling becomes needed.
        dateScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        tableScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        dateTable.setTableHeader(null);
        JViewport dateHeaderViewport = new JViewport();
        headerTable = new HeaderTable();
        dateHeaderViewport.setView(headerTable);
        dateScrollPane.setColumnHeader(dateHeaderViewport);
        dateScrollPane.setVerticalScrollBar(tableScrollPane.getVerticalScrollBar());
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tableScrollPane, dateScrollPane);
        splitPane.setResizeWeight(0.5D);
        splitPane.setDividerLocation(500);
        // These settings go to the shared ToolTipManager, so the 60000 ms (60 s) dismiss delay
        // applies to every component in the application.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(table);
        if(flag)
            SPVFrame.hostCount++;
    }

    public void showData(MainWindow mainwindow)
    {
        // Shared data is loaded before either model reads from mainwindow.
        DataLoader.load(mainwindow);
        ((MainTableModel)table.getModel()).load(mainwindow, null);
        ((DateTableModel)dateTable.getModel()).load(mainwindow);
    }

    public void refresh()
    {
        ((DateTableModel)dateTable.getModel()).refresh();
        dateTable.revalidate();
        dateTable.repaint();
    }

    public JTable getTable()
    {
        return table;
    }

    public DateTable getDateTable()
    {
        return dateTable;
    }

    public JSplitPane getSplitPane()
    {
        return splitPane;
    }

    public void decreaseLevel()
    {
        // Level 0 is the floor; here the call does nothing and no rebuild happens.
        if(level == 0)
            return;
        level--;
        headerTable.setLevel(level);
        dateTable.rebuildColumns(level);
    }

    public void increaseLevel()
    {
        // Level 4 is the ceiling: from 3, one call reaches 4 and the next call does nothing.
        if(level == 4)
            return;
        level++;
        headerTable.setLevel(level);
        dateTable.rebuildColumns(level);
    }

    /**
     * After the rows are replaced, the unchanged level is reapplied so the header and date columns
     * are rebuilt against the new rows.
     */
    public void reload(Vector v)
    {
        ((MainTableModel)table.getModel()).setRows(v);
        table.revalidate();
        table.repaint();
        headerTable.setLevel(level);
        dateTable.rebuildColumns(level);
    }

    public void reset()
    {
        reload(null);
    }

    public HeaderTable getHeaderTable()
    {
        return headerTable;
    }

    @Override
    public void selectAll()
    {
        // State 2 means only the date table has a selection. The main table is also selected only
        // when MainTableModel.stateFlag is set.
        if(2 == getSelectionState())
        {
            dateTable.selectAll();
            if(!MainTableModel.stateFlag)
                return;
        }
        table.selectAll();
    }

    @Override
    public void copySelection()
    {
        int selState = getSelectionState();
        // With neither table selected, labels[1] is logged through Logger2 and nothing is copied.
        if(0 == selState)
        {
            Logger2.log(20, labels[1]);
            return;
        }
        // With the flag set, state 1 copies from both tables; state 2 copies only from the date
        // table.
        if(1 == selState)
        {
            table.copySelection();
            if(!MainTableModel.stateFlag)
                return;
        }
        dateTable.copySelection();
    }

    /**
     * A table counts as selected only with at least one selected row and one selected column. When
     * both tables are selected, 1 wins.
     */
    private int getSelectionState()
    {
        int tColCount = table.getSelectedColumnCount();
        int tRowCount = table.getSelectedRowCount();
        int dtColCount = dateTable.getSelectedColumnCount();
        int dtRowCount = dateTable.getSelectedRowCount();
        boolean isTableCopyPossible = tColCount > 0 && tRowCount > 0;
        boolean isDateTableCopyPossible = dtColCount > 0 && dtRowCount > 0;
        if(isTableCopyPossible)
            return 1;
        if(isDateTableCopyPossible)
            return 2;
        return 0;
    }

    @Override
    public void handleEvent(Account account)
    {
    }

    public AbstractTableModel getTableModel()
    {
        return tableModel;
    }

    @Override
    public int getLevel()
    {
        return level;
    }

    @Override
    public CellStyles getStyle()
    {
        return null;
    }

    @Override
    public void setDocument(MainWindow mainwindow)
        throws OutOfMemoryError, Exception
    {
        showData(mainwindow);
    }

    @Override
    public void setLevel(int newLevel)
    {
        // Unlike the step methods, the value is stored as given and applied through reset, which
        // reloads with null rows.
        level = newLevel;
        reset();
    }

    @Override
    public JComponent getComponent()
    {
        return splitPane;
    }

    @Override
    public void shiftLevel(boolean increment)
    {
        // With increment true and the flag set, the level goes up and then back down. It ends
        // unchanged, except from 4, where it ends at 3.
        if(increment)
        {
            increaseLevel();
            if(!MainTableModel.stateFlag)
                return;
        }
        decreaseLevel();
    }

    // Strings are stored XOR-masked with a five-byte key.
    private static String decode(String s)
    {
        char ac[] = s.toCharArray();
        for(int idx = 0; idx < ac.length; idx++)
        {
            int key;
            switch(idx % 5)
            {
            case 0:
                key = 87;
                break;
            case 1:
                key = 37;
                break;
            case 2:
                key = 38;
                break;
            case 3:
                key = 32;
                break;
            default:
                key = 82;
                break;
            }
            ac[idx] = (char)(ac[idx] ^ key);
        }
        return new String(ac).intern();
    }

    static 
    {
        // labels[1] is the message copySelection logs when nothing is selected.
        String as[] = new String[2];
        as[0] = decode("");
        as[1] = decode("");
        labels = as;
    }

}
