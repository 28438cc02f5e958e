/*
 * A JTable that shows the rows of its own EntryTableModel, with columns added one at a time from
 * ItemEntry descriptions instead of being generated from the model. applyRows reads the filter
 * state from a PeriodSummary toolbar and, for each row, writes a visibility flag and an optional
 * highlight colour into the model. During a run the toolbar is disabled and the wait cursor shown;
 * both are restored at the end or by showError. Users cannot drag header columns into a new order.
 * The name of the column whose item id is 1 is remembered as the key column.
 */
package com.brabeza.shadowview;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.Account;
import com.brabeza.ColumnType;
import com.brabeza.ItemEntry;
import com.brabeza.MainWindow;
import com.brabeza.spv.Colors;
import com.brabeza.spv.PeriodSummary;
import com.brabeza.spv.IconCellRenderer;

public class DataTable extends JTable
{
    private EntryTableModel model = null;
    /**
     * A single renderer serves every cell, so the horizontal alignment set in each addModelColumn
     * call replaces the value set by the previous call.
     */
    private ShadowCellRenderer renderer = null;
    /**
     * Header backgrounds: any value above 0 is passed to SPVFrame.createRenderer; 0 or less gives
     * a centered header renderer.
     */
    private int headerBackgroundIndex = 0;
    /**
     * Stays empty until a column for item id 1 is added.
     */
    private String keyColumn = "";

    /**
     * Message prefixes for showError: index 0 for IllegalArgumentException and index 1 for any
     * other exception.
     */
    private static final String texts[] = {
    		decode(""),
    		decode("")
    };
    
    public DataTable() {
        initialize(0);
    }

    public DataTable(int headerBackgroundIndex) {
        initialize(headerBackgroundIndex);
    }

    private void initialize(int headerBackgroundIndex) {
        model = new EntryTableModel();
        // This must come before setModel, because JTable builds default columns from a new model
        // while auto-creation is on.
        setAutoCreateColumnsFromModel(false);
        setModel(model);
        // This is the stored base height; the getRowHeight override below scales it.
        setRowHeight(19);
        setGridColor(Colors.backgroundColor);
        // Resizing is off, so each column keeps the width given by its ItemEntry and the table
        // scrolls horizontally instead.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        renderer = new ShadowCellRenderer(model);
        getTableHeader().setReorderingAllowed(false);
        this.headerBackgroundIndex = headerBackgroundIndex;
    }

    public EntryTableModel getEntryModel() {
        return model;
    }
    
    public void addModelColumn(ItemEntry item) {
    	
    	if (!Colors.isIdEnabled(item.getId()))
    		return;
    	
        // The item id serves as the model column index, so it must be a valid column of
        // EntryTableModel.
        TableColumn column = new TableColumn(item.getId(), item.getWidth());
        column.setCellRenderer(renderer);
        ColumnType type = item.getType();
        int align;
         
        // TEXT is left-aligned, MONTH is centered, and every other type is right-aligned.
        switch (type)
        {
        case TEXT:
        	align = SwingConstants.LEFT;
        	break;
        	
        case MONTH:
        	align = SwingConstants.CENTER;
        	break;
        	
        default:
        	align = SwingConstants.RIGHT;
        	break;
        }
        
        renderer.setHorizontalAlignment(align);
        // Item id 190 replaces the header's default renderer and sets no renderer of its own.
        // Other columns keep their own header renderers and are unaffected.
        if (190 == item.getId()) {
            getTableHeader().setDefaultRenderer(new IconCellRenderer(this));
        } else if (headerBackgroundIndex > 0) {
            column.setHeaderRenderer(SPVFrame.instance.createRenderer(headerBackgroundIndex));
        } else {
            column.setHeaderRenderer(SPVFrame.instance.createCenteredRenderer());
        } 
        
        // The item name is both identifier and header text, so with duplicate names a lookup by
        // identifier finds only the first column.
        String ident = item.getName();
        column.setIdentifier(ident);
        if (item.getId() == 1)
        	keyColumn = ident;
        column.setHeaderValue(ident);
        addColumn(column);
    }
    
    @Override
    public JToolTip createToolTip() {
        // Swing calls this each time a tooltip is shown. The 60000 ms dismiss delay is set on the
        // shared ToolTipManager, so it affects every component.
        WrappingToolTip tip = new WrappingToolTip();
        tip.setLineLength(60);
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(this);
        return tip;
    }
    
    /**
     * Same as applyRows with forceAuthorFilter off, so the user filter is used only when the
     * config enables author filtering.
     */
    public void refreshCells(boolean reload, PeriodSummary toolBar)
    {
        applyRows(reload, toolBar, false);
    }
    
    /**
     * Picks one of three exclusive modes, in this order: author ids, then user ownership, then
     * toolbar keywords. For example, with author filtering disabled in config, forceAuthorFilter
     * true and a user in the filter, the user branch runs.
     */
    public void applyRows(boolean reload, PeriodSummary toolBar, boolean forceAuthorFilter)
    {
    	SPVFrame.showWaitCursor();
    	toolBar.setEnabled(false);
    	MainWindow dataMgr = SPVFrame.getDocument();
    	boolean matchAll = toolBar.isLocked();
    	boolean exclude = toolBar.isExclude();

    	try
    	{
    		if (reload) {
    			// Rows are expanded before filtering, so the loops below see every row again.
    			model.expandAll();
    		}
    		
    		DataFilter dataFilter = toolBar.getFilter();
    		boolean filterByAuthor = AppConfig.getFilterSettings().isAuthorFilterEnabled();
    		
    		if (dataFilter.hasAuthorFilter() &&
    			 filterByAuthor) // includes author filter?
    		{
    			// Author mode walks every row up to getTotalCount, hidden or not. A row is
    			// included exactly when its account id is in the author id set, and any highlight
    			// is cleared.
    			for (int row = 0; row < model.getTotalCount(); row++)
    			{
    				Account account = model.getRow(row);
    				int index = account.getId();
    				boolean include = dataFilter.getAuthorIds().contains(index);
    				model.setFlags(account.getId(), include, true);
    				model.setRowColor(account.getId(), null);
    			}
    		}
    		// include or exclude files belonging to the user?
    		else if ((forceAuthorFilter || filterByAuthor) && dataFilter.hasUserFilter()) 
    		{
    			String user = dataFilter.getUser();
    			
    			// If the user is null, empty or not a known keyword, no row is changed, but the
    			// toolbar and cursor are still restored below.
    			if (user != null && user.length() > 0 && dataMgr.hasKeyword(user)) {
    				for (int row = 0; row < model.getTotalCount(); row++)
    				{
    					Account account = model.getRow(row);
    					model.setFlags(account.getId(), SPVFrame.getDocument().isOwnedBy(account, user), true);
    					model.setRowColor(account.getId(), null);
    				}
    			}
    		}
    		else
    		{
    			ArrayList<String> list = toolBar.getValues();
    			boolean includeSpecial = toolBar.isFilterValid();
    			
    			for (int row = 0; row < model.getTotalCount(); row++) {
    				
    				// Rows that are not visible are skipped, so they keep the flags from the
    				// previous run.
    				if (!model.isRowVisible(row))
    					continue;
    				
    				Account account = model.getRow(row);
    				boolean displayed = true;

    				// A non-special account is tested only against keywords the document knows;
    				// unknown keywords are ignored. The loop stops at the first failed match, so a
    				// row stays displayed only if every known keyword matches. Special accounts
    				// are shown only when the toolbar filter is valid.
    				if (!account.isSpecial())
    				{
    					for (String keyword : list)
    					{
    						boolean includes  = dataMgr.hasKeyword(keyword);
    						
    						if (includes)
    						{
    							if (matchAll)
    								displayed = dataMgr.matches(account, keyword);
    							
    							else if (exclude)
    								displayed = dataMgr.matches(account, keyword);
    							
    							else
    								displayed = dataMgr.matches(account, keyword);
    						}
    						if (!displayed)
    							break;
    					}
    				}
    				else if (!includeSpecial)
    					displayed = false;
    				
    				// With matchAll on and no valid filter, every row stays flagged visible and
    				// matching rows are painted yellow instead of hidden. Example: matchAll true,
    				// includeSpecial false, row matches gives flags (true, true) and yellow.
    				if (includeSpecial || !matchAll) {
    					model.setFlags(account.getId(), displayed, exclude);
    					model.setRowColor(account.getId(), null);
    				} else {
    					model.setFlags(account.getId(), true, true);
    					
    					if (displayed) {
    						model.setRowColor(account.getId(), Color.YELLOW);
    					} else {
    						model.setRowColor(account.getId(), null);
    					}
    				}
    			}
    		}

    	} catch (IllegalArgumentException iae) {
    		// Returns early after showError, which restores the toolbar and cursor; rows already
    		// processed keep their new flags.
    		showError(texts[0], iae, toolBar);
    		return;
    		
    	} catch (Exception e) {
    		showError(texts[1], e, toolBar);
    		return;
    	}
    	
    	toolBar.setEnabled(true);
    	SPVFrame.hideWaitCursor();
    }
    
    private void showError(String text, Exception e, PeriodSummary toolBar) {
    	toolBar.setEnabled(true);
    	SPVFrame.hideWaitCursor(true);
        e.printStackTrace();
        // The message shown is the chosen prefix followed by the exception's message.
        Dialogs.showError(text + e.getMessage());
    }


    public void removeAllColumns() {
        TableColumnModel tableModel = getColumnModel();
        int count = tableModel.getColumnCount();
        
        // Always removes column 0 and re-reads the count, so the loop ends exactly when the column
        // model is empty.
        while (count > 0) {
        	TableColumn tableColumn = tableModel.getColumn(0);
        	removeColumn(tableColumn);
            count = tableModel.getColumnCount();
        }
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        // Every cell uses the same renderer, whatever its row or column.
        return renderer;
    }

    @Override
    public int getRowHeight() {
        int activeIndex = SPVFrame.getActiveIndex();
        int height = super.getRowHeight();
        
        // The stored height is multiplied by SPVFrame's active index, e.g. 19 with index 2 gives
        // 38.
        return (height * activeIndex);
    }

    public String getKeyColumn() {
        return keyColumn;
    }

    // strings are stored XOR-encoded
    private static String decode(String encoded) {
        // Each char is XORed with a key picked by its position modulo 5; e.g. position 7 uses key
        // 92. Running it twice restores the input, and the result is interned.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
            case 0: key = 26; break;
            case 1: key = 42; break;
            case 2: key = 92; break;
            case 3: key = 112; break;
            default: key = 33; break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
