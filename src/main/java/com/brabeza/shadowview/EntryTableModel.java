/*
 * A Swing table model that shows a list of Account entries as rows, with one column per id in
 * ColumnRegistry. loadRows copies entries from the main window into rows, builds an EntryTree for
 * hierarchy and visibility, and indexes rows by id. After that, tree operations such as expand,
 * collapse, hide, flags and colors only mark the model dirty. The next getRowCount, getValueAt or
 * getVisibleRow call then rebuilds visibleRows from the tree's visibility array. Table coordinates
 * are visible indexes that map through visibleRows to model indexes in rows, and formatValue
 * renders each cell according to its column id. The model also tracks a selected model row for
 * next/previous navigation, and it grows when entries are added under an existing root.
 */
package com.brabeza.shadowview;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.ColumnAlignment;
import com.brabeza.ColumnRegistry;
import com.brabeza.ColumnType;
import com.brabeza.DurationValue;
import com.brabeza.EntryChange;
import com.brabeza.ItemEntry;
import com.brabeza.KeyfobStatus;
import com.brabeza.MainWindow;
import com.brabeza.Placement;
import com.brabeza.PlacementList;
import com.brabeza.ServerType;
import com.brabeza.SubscriptionState;
import com.brabeza.spv.Colors;

public class EntryTableModel extends AbstractTableModel implements TableColumnModelListener, EntryListListener, SelectionListener, ValueSource {
	/**
	 * Localized display text for the boolean columns; formatValue returns one of this pair instead
	 * of the raw Boolean.
	 */
	static final String trueText = Messages.getMessage(decode(toMaskedChars("")));
	static final String falseText = Messages.getMessage(decode(toMaskedChars("")));

	/**
	 * Holds hierarchy, expansion, hidden, marked and color state. It stays null until loadRows
	 * runs, so every tree-backed method except expandAll and collapseAll needs a load first.
	 */
	private EntryTree tree = null;
	
	/**
	 * Model rows in document order, separators included but entries with id 0 left out;
	 * visibleRows and rowIndex both hold positions in this vector.
	 */
	private Vector<Account> rows = null;
	/**
	 * Number of visible rows; equal to visibleRows.length after each rebuild.
	 */
	private int rowCount = 0;

	/**
	 * Set by markDirty, cleared by updateVisibleRows and loadRows.
	 */
	private boolean dirty = false; 	// if true - need update 
	private boolean[] selected;		// rows selected by search/filter operation
	private Color[] rowColors;

	/**
	 * Model indexes in ascending order; for example, visibility {true, false, true} gives {0, 2}.
	 */
	private int[] visibleRows;		// rows shown by filtering operation (in int[] form)
	/**
	 * Rebuilt by rebuildIndex whenever rows changes; if an id appears twice, the later index wins
	 * because put overwrites.
	 */
	private HashMap<Integer, Integer> rowIndex;	// index rows by unique ID

	/**
	 * Position i holds the ItemEntry created with id i by initColumns.
	 */
	private Vector<ItemEntry> columns = null;

	// Index of the currently selected row
	private int selectedRow = -1;

	/**
	 * Largest column-8 level seen among non-separator entries in the last load or addition;
	 * reported to FilterChangeListener.updateLevels.
	 */
	private int maxLevel = 0;	
	
	public EntryTableModel() {
		super();
		rows = new Vector<Account>();
		rowIndex = new HashMap<Integer, Integer>();
		// Columns must exist before a JTable asks for getColumnCount.
		initColumns();
		
		DocumentEvents.getInstance().addListener(this);
	}

	/**
	 * Rebuilds the column list from scratch. Every column defaults to width 60 and right
	 * alignment; id 0 is narrow, ids 1 and 6 are wide and left-aligned, and the listed ids from
	 * 150 up, plus 184, are 150 wide and left-aligned.
	 */
	public void initColumns() {
	    // Number of columns in the model
	    final int NUM_OF_MODEL_COLUMNS = ColumnRegistry.COUNT;
		columns = new Vector<ItemEntry>(NUM_OF_MODEL_COLUMNS);
		
		ColumnAlignment align = ColumnAlignment.RIGHT;
		int width = 60;
		for (int i = 0; i < NUM_OF_MODEL_COLUMNS; i++) {
			// Reset for each column so an override for one id doesn't carry into the next.
			align = ColumnAlignment.RIGHT;
			width = 60;
			
			switch (i) {
			case 0:
				width = 25;
				break;
			case 1:
				width = 280;
				align = ColumnAlignment.LEFT;
				break;
			case 6:
				width = 210;
				align = ColumnAlignment.LEFT;
				break;
			// These cases fall through to the shared width of 150 below.
			case 150:
			case 151:
			case 152:
			case 153:
			case 154:
			case 155:
			case 156:
			case 157:
			case 158:
			case 159:
			case 160:
			case 161:
			case 162:
			case 163:
			case 164:
			case 165:
			case 166:
			case 167:
			case 168:
			case 169:
			case 170:
			case 171:
				// wide text columns
			case 172:
			case 173:
			case 174:
			case 175:
			case 176:
			case 177:
			case 179:
			case 178:
			case 184:
				width = 150;
				align = ColumnAlignment.LEFT;
				break;
			}
			// In startup mode 1, each width goes through Colors.scaleByFontScale and is truncated
			// to int.
			if (Colors.getStartupMode() == 1)
				width = (int) Colors.scaleByFontScale(width);
			columns.add(new ItemEntry(i, align, width));
		}
	}
	
	/**
	 * Make sure table has only actual visible rows, the ones matching
	 * filters.
	 */
	public void updateVisibleRows() {
		// Both arrays come from the tree and are indexed by model row.
		selected = tree.getVisibility();
		rowColors = tree.getColors();

		// Scratch array sized for the case where every row is visible; it is copied down to the
		// exact length below.
		int[] vrs = new int[selected.length];
		int vs = 0;
		int i=0;

		while (i < selected.length) {
			if (selected[i])
				vrs[vs++] = i;
			i++;
		}

		// With selected {true, false, true, true}, vs ends at 3 and visibleRows becomes {0, 2, 3}.
		this.rowCount = vs;
		this.visibleRows = new int[rowCount];
		System.arraycopy(vrs, 0, this.visibleRows, 0, rowCount);

		dirty = false;
	}

	/**
	 * Get count of rows matching filters.
	 */
	@Override
	public int getRowCount() {
		// Lazy rebuild: the table reads this often, so tree changes are folded in here rather than
		// at each change.
		if (dirty)
			updateVisibleRows();
		return this.rowCount;
	}

	@Override
	public int getColumnCount() {
		return this.columns.size();
	}

	/**
	 * Get name of column.
	 */
	@Override
	public String getColumnName(int columnIndex) {
		return getColumn(columnIndex).getName();
	}
	
	/**
	 * Return ItemEntry object from collection.
	 * @param index
	 */
	public ItemEntry getColumn(int index) {
		return this.columns.elementAt(index);
	}

	/**
	 * Nothing is editable
	 */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	/**
	 * Get value at visible row.
	 */
	@Override
	public Object getValueAt(int row, int column) {
		// Any exception while formatting is printed and yields null, so one bad cell shows blank
		// instead of breaking the paint.
		Object value = null;

		try {
			if (dirty)
				updateVisibleRows();

            // Out-of-range coordinates give an empty string rather than an exception.
            if (row < 0 || row >= visibleRows.length || column < 0
				|| column >= this.columns.size())
				return "";

			// The visible row is mapped to its model row, and the column position is mapped to its
			// column id.
			value = getCellValue(visibleRows[row], getColumn(column).getId());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return value;
	}
	
	/**
	 * Returns formatted cell value according to entry & attribute.
	 * @param row
	 * @param id
	 * @return
	 */
	public Object getCellValue(int row, int id) {
		// row is a model index here; an out-of-range row gives an empty string.
		if (row >= 0 && row < rows.size()) {
			Object result = null;

			// Special case for separators
			if (rows.elementAt(row).isSeparator()) {
				if (id == 0 || id == 181) {
					result = formatValue(id, rows.elementAt(row));
				}
				return result;
			}

			result = formatValue(id, rows.elementAt(row));		
			return result;
		}
		return "";
	}

	/**
	 * @param idx cell index
	 * @param entry from parsed document
	 * @return cell value
	 */
	private Object formatValue(int idx, Account entry) {
		// Ids beyond the registry are logged and shown empty.
		if (idx >= ColumnRegistry.COUNT) {
			Logger2.error(Messages.getMessage(strings[17]));
			return "";
		}
		// Duration columns prefer the entry's preformatted text; otherwise the raw DurationValue
		// is wrapped in a Quantity.
		if (ColumnRegistry.getColumn(idx).getType() == ColumnType.DURATION) {
			// For duration fields, special case:
			// first check if formatted value exists and show it,
			// or create it first with Quantity class otherwise.
			String formatted = entry.getFormattedDuration();
			if (formatted != null && formatted.length() > 0) {
				return formatted;
			} else {
				return new Quantity((DurationValue) entry.getValue(idx));
			}
		} else {
			switch(idx) {
			case 6:
			case 1:
				// Text columns 1 and 6 return the string, with null turned into an empty string.
				String val1 = (String)entry.getValue(idx);
				if (val1 == null || val1 == "")
					val1 = "";
				return val1;
			case 2:
				// Date columns use the entry's formatted text when it is present and fall back to
				// the raw value.
				String val = entry.getFormattedDate();
				if (val != null && val != "")
					return val;
				else
					return entry.getValue(idx);
	
			case 3:
				String val2 = entry.getFormattedSecondDate();
				if (val2 != null && val2 != "")
					return val2;
				else
					return entry.getValue(idx);
	
			case 7: case 11: case 60: case 61: case 74: case 75: case 76: case 77:
			case 78: case 79: case 80: case 81: case 82: case 83: case 84: case 85: case 86: case 87:
			case 88: case 89: case 90: case 91: case 92: case 93: case 94: case 95: case 96:
			case 139: case 189: case 191:
				// Boolean columns show the localized true/false text; the cast expects a non-null
				// Boolean value.
				return ((Boolean) entry.getValue(idx)).booleanValue() ? trueText : falseText;
	
			// Multiple placements
			case 9:
				// Joins the column-0 value of each placement's entry, each followed by
				// plSeparator. The trailing separator is cut off when the result is longer than
				// one character.
				PlacementList placements = (PlacementList) entry.getValue(9);
				String plStr = "";
				String plSeparator = "";
				if (null != placements) {
					for (Placement p : placements.getPlacements()) {
						Account group = p.getEntry();
						plStr += group.getValue(0);
						plStr += plSeparator;
					}
				}
				if (plStr.length() > 1)
					plStr = plStr.substring(0, plStr.length() - plSeparator.length());
				return plStr;
	
			// Subscription state
			case 25:
				// Each listed subscription state maps to its own localized message; null and
				// unlisted states give an empty string.
				SubscriptionState s = (SubscriptionState) entry.getValue(idx);
				if (null == s)
					return "";
				switch (s) {
				case CANCELLED:
					return Messages.getMessage(strings[7]);
				case CONVERT_REQUIRED:
					return Messages.getMessage(strings[15]);
				case EXPIRED:
					return Messages.getMessage(strings[13]);
				case ACTIVE:
					return Messages.getMessage(strings[8]);
				case NOT_CANCELLED:
					return Messages.getMessage(strings[6]);
				case MOBILE_DATA:
					return Messages.getMessage(strings[16]);
				case ACTIVATION_REQUIRED:
					return Messages.getMessage(strings[12]);
				case SUSPENDED:
					return Messages.getMessage(strings[10]);
				default:
					return "";
				}
	
			case 180:
				// FILE and CAFILE have their own messages; every other server type gets the
				// default message.
				ServerType midasType = (ServerType) entry.getValue(idx);
				switch (midasType) {
				case FILE:
					return Messages.getMessage(strings[19]);
				case CAFILE:
					return Messages.getMessage(strings[5]);
				default:
					return Messages.getMessage(strings[9]);
				}

			case 182:
				// Column 182 falls back to column 10 when it has no value of its own.
				String fallback = (String) entry.getValue(idx);
				if (null == fallback)
					fallback = (String) entry.getValue(10);
				return fallback;
	
			case 226:
				// Only LOST has its own message; every other status shares one.
				KeyfobStatus ks = (KeyfobStatus) entry.getValue(idx);
				switch (ks) {
				case LOST:
					return Messages.getMessage(strings[11]);
				default:
					return Messages.getMessage(strings[14]);
				}
	
			case 190:
				// Column 190 always shows blank.
				return null;
	
			case 185:
				// A non-empty value equal to strings[18] shows as null. Otherwise a leading
				// strings[18] is deleted from a copy, and a trailing urlEnd is cut off.
				String capturedUrl = (String) entry.getValue(idx);
				if (null != capturedUrl && capturedUrl.length() > 0) {
					if (capturedUrl.equals(strings[18])) {
						return null;
					} else {
						StringBuffer b = new StringBuffer(capturedUrl);
						int ix = b.indexOf(strings[18]);
						if (ix == 0)
							b.delete(ix, strings[18].length());
						String urlEnd = "";
						if (capturedUrl.endsWith(urlEnd)) {
							b.setLength(b.length() - urlEnd.length());
						}
						return b.toString();
					}
				}
				return capturedUrl;
	
			case 186:
				// Uses its own value unless it is empty or equal to strings[18]. It then tries the
				// stripped column-185 value, and gives null if that is also empty or equal to
				// strings[18].
				String last = (String) entry.getValue(idx);
				if (null != last && last.length() >= 1
						&& !last.equals(strings[18]))
					return last;
				// Check value from captured URL stripped
				last = (String) formatValue(185, entry);
				if (null != last && last.length() >= 1
						&& !last.equals(strings[18]))
					return last;
				else
					return null;
			        
	        // Gather linked entries listed in column
            case 188:
                // Resolves each linked id through the current document and joins the column-0
                // values, skipping ids that no longer resolve.
                LinkedList<Integer> linksList = entry.getLinkedIds();

                // Return some empty value for no links
                if (null == linksList || linksList.size() == 0) {
                    return "";
                }

                String linksString = "";
                String linkSeparator = "";
                for (Integer i: linksList) {
                    // Retrieve referenced entries
                    Account referenced = SPVFrame.getDocument().getEntry(i);
                    
                    if (null == referenced) {
                        continue;
                    }
                    linksString += referenced.getValue(0);
                    linksString += linkSeparator;
                }
                if (linksString.length() > 1)
                    linksString = linksString.substring(0, linksString.length() - linkSeparator.length());
                return linksString;
		        
			// Default: return untampered value from column
			default:
	
				// All other columns pass through unchanged.
				return entry.getValue(idx);
			}
		}
	}

	/**
	 * Check whether the cell holds a non-null String accepted by
	 * Messages.matchesLocale.
	 */
	public boolean hasValue(int rowIndex, int ColumnIndex) {
		String result = null;
		Object value = null;
		try {
			// Arguments go straight to getCellValue, so rowIndex is a model index and ColumnIndex
			// a column id.
			value = getCellValue(rowIndex, ColumnIndex);
			if (value != null)
				result = (String)value;
		} catch (ClassCastException e) {
			Logger2.error(strings[20] + value);
		}
		return result != null && Messages.matchesLocale(result);
	}

	/**
	 * Load complete document from the beginning.
	 * @param mainWindow
	 * @throws OutOfMemoryError
	 * @throws Exception
	 */
	public void load(MainWindow mainWindow) throws OutOfMemoryError, Exception {
		// Delegate to parameterized loader with defaults
		this.loadRows(mainWindow, false, null);
	}
	
	/**
	 * Reload rows. The listener, if given, receives the maximum level
	 * only when resetFilters is false.
	 */
	public void loadRows(MainWindow mainWindow, boolean resetFilters, FilterChangeListener listener) throws OutOfMemoryError, Exception {
		maxLevel = 0;

		try {
			LinkedList<Account> entries = mainWindow.getEntries();
			// An empty entry list returns here, which keeps the previous rows and tree and skips
			// the level listener.
			if (0 == entries.size()) return;

			rows = new Vector<Account>(entries.size());

			// Entries with id 0 are skipped
			for (Account e : entries) {
				// Column 0 must hold an Integer; rows whose id is 0 are dropped.
				int id = (Integer)e.getValue(0);
				if (0 != id)
					rows.add(e);
			}

			// New tree; every kept row starts visible and uncolored, so visibleRows is the
			// identity mapping until the next tree change.
			tree = new EntryTree();
			selected = new boolean[rows.size()];
			visibleRows = new int[rows.size()];

			// Colors
			rowColors = new Color[rows.size()];
			int maxId = 0;

			this.rowCount = 0;
			for (Account e : rows) {
				if (!e.isSeparator()) {
					// Non-separators enter the tree with their group flag and count toward
					// maxLevel through column 8; separators are only included.
					this.tree.add(e, e.isGroup().booleanValue());

					maxId = Math.max(maxId, ((Integer)e.getValue(0)).intValue());
					this.maxLevel = Math.max(this.maxLevel, ((Integer)e.getValue(8)).intValue());
				} else {
					this.tree.include(e);
				}
				this.selected[rowCount] = true;
				this.visibleRows[rowCount] = rowCount;
				this.rowColors[rowCount++] = null;
			}
		
			// The arrays were filled directly, so the first read needs no lazy rebuild.
			this.dirty = false;

			// Must follow the rows rebuild so indexOfId returns the new positions.
			rebuildIndex();
		} catch (Exception e) {
			// Failures are logged and rethrown to the caller.
			Logger2.error(strings[1] + e.getMessage());
			e.printStackTrace();
			throw e;
		}

		if (!resetFilters) {
			if (listener != null)
				listener.updateLevels(maxLevel);
		}
	}

	/**
	 * Build quick entry id -> index mapping for the entry table model.
	 */
	private void rebuildIndex() {
		int index = 0;
		rowIndex.clear();
		for (Account entry: this.rows) {
			rowIndex.put(entry.getId(), index++);
		}
	}

	public void setFlags(Integer id, boolean highlighted, boolean marked) {
		// The tree change only flags dirty; visible rows are rebuilt on the next read.
		tree.setFlags(id, highlighted, marked);
		markDirty();
	}
	public void setRowColor(Integer id, Color color) {
		tree.setColor(id, color);
		markDirty();
	}

	public boolean isSelected(Integer id) {
		int idx = indexOfId(id);
		// Unknown ids, and ids past the selection array, count as not selected.
		return (idx > -1 && idx < selected.length ? selected[idx] : false);
	}

	/**
	 * Find item by key.
	 * @param key
	 * @return
	 */
	public Account findByKey(String key) {
		for (Account e: rows) {
			if (e.isSeparator())
				continue;
			// Scans in row order and returns the first non-separator whose key equals the
			// argument; key must not be null.
			if (key.equals(e.getKey()))
				return e;
		}
		return null;
	}

	/**
	 * Get entry index by id.
	 * @param id
	 * @return
	 */
	public int indexOfId(Integer id) {
		Integer index = rowIndex.get(id);
		return null == index ? -1 : index.intValue();
	}

	/** 
	 * Get visible row after applying filters.
	 */
	public int getVisibleRow(int r) {
		// A negative input clamps to 0. An index past the end forces a rebuild; if it is still out
		// of range, the catch returns model row 0. For example, with {0, 2}, r = 5 returns 0.
		if (r < 0) r = 0;
		if (r >= visibleRows.length)
			dirty = true;
		if (dirty)
			updateVisibleRows();
		try {
			return visibleRows[r];
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Get color for row.
	 * @param row
	 * @return
	 */
	public Color getRowColor(int row) {
		try {
			// Indexed by model row; an out-of-range row, or a model not yet loaded, gives null.
			return rowColors[row];
		} catch (Exception e) {
			return null;
		}
	}
	
	

	/**
	 * Get model entry at model row, or null if the row is invalid.
	 * @param row
	 * @return
	 */
	public Account getRow(int row) {
		try {
			// An out-of-range row logs the index and size and returns null.
			Account entry = rows.elementAt(row);
			if (entry != null) {
				return entry;
			}
		} catch (IndexOutOfBoundsException e) {
			Logger2.error(strings[4] + row + strings[3] + rows.size());
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Get model entry at visible row. Visible
	 * row is checked to be valid.
	 * @param visibleRow
	 * @return
	 */
	public Account getRowAt(int visibleRow) {
		// getVisibleRow already falls back to 0, so this check mainly covers an empty rows vector.
		int r = getVisibleRow(visibleRow);
		if (rows.size() > r) {
			return rows.elementAt(r);
		}
		return null;
	}

	private void markDirty() {
		this.dirty = true;
	}

	public void expandAll() {
		if (tree != null) {
			tree.expandAll();
			markDirty();
		}
	}

	/**
	 * collapseAll - Collapses all as the text implies.
	 */
	public void collapseAll() {
		if (tree != null) {
			tree.collapseAll();
			markDirty();
		}
	}

	/**
	 * Hide row with the given id.
	 * @param id
	 */
	public void hideRow(Integer id) {
		// A null id skips the tree but still flags a rebuild.
		if (id != null)
			tree.hide(id);
		markDirty();
	}

	/**
	 * Mark any row to mark true/false.
	 * @param id
	 * @param marked
	 */
	public void setFlag(Integer id, boolean marked) {
		if (id != null)
			tree.setMarked(id, marked);
		markDirty();
		// Unlike the other tree setters, this one rebuilds at once.
		updateVisibleRows();
	}

	public boolean isRowVisible(int rowIndex) {
		Account entry = getRow(rowIndex);
		if (entry == null) return false;
		return !tree.isHidden(entry.getId());
	}

	public boolean isEntryVisible(Account entry) {
		// An unknown id gives -1, which getRow logs and turns into null, so the result is false.
		int idx = indexOfId(entry.getId());
		return isRowVisible(idx);
	}

	public boolean isRowMarked(int idx) {
		Account entry = getRow(idx);
		return tree.isMarked(entry.getId()); 
	}

	public int getTotalCount() {
        return rows.size();
    }
	
	/**
	 * Column model events need no change to this model.
	 */
	@Override
	public void columnAdded(TableColumnModelEvent e) {
	}
	@Override
	public void columnRemoved(TableColumnModelEvent e) {
	}
	@Override
	public void columnMarginChanged(ChangeEvent e) {
	}
	@Override
	public void columnMoved(TableColumnModelEvent e) {
	}
	@Override
	public void columnSelectionChanged(ListSelectionEvent e) {
	}

	public PlacementList getChildren(int row) {
		// Placements are stored in column 9.
		Account entry = rows.elementAt(row);
		if (null != entry) {
			return (PlacementList) entry.getValue(9);
		} else return null;
	}
	
	@Override
	public void setSelectedEntry(Object path) {
		if (path instanceof Account) {
			Account entry = (Account) path;
			// Try to find it
			int index = rows.indexOf(entry);
			if (index > -1) {
				this.selectedRow = index;
			} else
				Logger2.warn(strings[2]);
		}
	}
	
	@Override
	public void setSelectedRow(int index) {
		// Negative indexes are ignored, so this method cannot clear the selection.
		if (index > -1) {
			selectedRow = index;
		}
	}

	@Override
	public int getSelectedRow() {
		return selectedRow;
	}

	@Override
	public Account getSelectedEntry() {
		if (selectedRow > -1) 
			return rows.elementAt(selectedRow);
		else
			return null;
	}

	@Override
	public Account getNextEntry() {
		// If we have selected, use selected to get next from visibles
		int current = indexOfVisible(this.selectedRow);
		if (current != -1) {
			current++;
			if (current < visibleRows.length) {
				setSelectedRow(getVisibleRow(current));
			} else {
				current--;
			}
			return rows.elementAt(visibleRows[current]);			
		} else {
			setSelectedRow(++selectedRow);
			return rows.elementAt(selectedRow);
		}
	}

	@Override
	public Account getPreviousEntry() {
		// If we have selected, use selected to get previous from visibles
		int current = indexOfVisible(this.selectedRow);
		if (current != -1) {
			current--;
			if (current > -1) {
				setSelectedRow(getVisibleRow(current));
			} else {
				current++;
			}
				
			return rows.elementAt(visibleRows[current]);			
		} else {
			setSelectedRow(selectedRow - 1);
			return getSelectedEntry();
		}
	}

	@Override
	public boolean isSortable() {
		return true;
	}
	
	/**
	 * Position of a model row among the visible rows, or -1 if not found.
	 * @param selected
	 * @return
	 */
	public int indexOfVisible(int selected) {
		int idx = 0;
		// Linear scan from the front; the first match wins.
		while (idx < visibleRows.length) {
			if (selected == visibleRows[idx]) {
				return idx;
			}
			idx++;
		}
		return -1;
	}

	/**
	 * Return index into each visibleRows pointing to actual
	 * model of currently selected row, or -1 if not found.
	 */
	public int getSelectedVisibleIndex() {
		// Same scan as indexOfVisible, applied to selectedRow.
		int idx = 0;
		while (idx < visibleRows.length) {
			if (selectedRow == visibleRows[idx]) {
				return idx;
			}
			idx++;
		}
		return -1;
	}
	
	public Object getEntryValue(Account entry, int columnId) {
		return entry.getValue(columnId);		
	}

	public boolean isExpanded(int row) {
		Account entry = getRow(row);
		return entry != null && tree.isExpanded(entry.getId());
	}

	public void setExpanded(Integer id, boolean expanded) {
		tree.setExpanded(id, expanded);
		markDirty();
	}

	public boolean isExpandable(int row) {
		Account entry = getRow(row);
		if (entry != null) {
			return (entry.isGroup() || !entry.getChildren().isEmpty());
		}
		return false;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		Object newobj = super.clone();
		EntryTableModel tm = null;
		if (newobj instanceof EntryTableModel) {
			tm = (EntryTableModel) newobj; 
		}
		return tm;
	}
	
	@Override
	public void onClear() { }

	@Override
	public void onReset() { }

	/**
	 * Recursively add an entry and its children to the tree.
	 * 
	 * @param entry
	 */
	private void includeEntry(Account entry) {
		// Separators are added to the tree, but their children aren't walked and they don't count
		// toward maxLevel.
		tree.include(entry);
		if (entry.isSeparator())
			return; // Skip separators
		
		maxLevel = Math.max(maxLevel, ((Integer) entry.getValue(8)).intValue());
		if (null != entry.getChildren()) {
			Iterator<Account> it = entry.getChildren().iterator();
			while (it.hasNext()) {
				includeEntry(it.next());
			}
		}
	}

	// EMPTY
	@Override
	public void onListChanged(List<EntryChange> list) {}

	@Override
	public void onEntriesAdded(Account root, List<Account> affected) {
		// maxLevel is recomputed only from root's subtree, not from all rows.
		maxLevel = 0;
		if (tree != null) {
			includeEntry(root);
			
			if (affected != null && affected.size() > 0) {
				Account entry = affected.get(0);
				// Affected entries are inserted right after root unless the first one is already
				// present. If root isn't in rows, indexOf gives -1 and they go to position 0.
				if (entry != null && !rows.contains(entry)) {	// check if already in
					rows.addAll(rows.indexOf(root) + 1, affected);
				}
			}
			// Positions after the insertion shifted, so the index and visible rows are refreshed
			// at once.
			rebuildIndex();
			this.updateVisibleRows();				
		}
	}

	public int getMaxLevel() {
		return maxLevel;
	}
	
	public String describe() {
		return tree.toString();
	}

	public EntryTree getTree() {
		return tree;
	}

	/**
	 * Texts are built once at class load and referenced by index throughout the model.
	 */
	private static final String[] strings = {
		decode(toMaskedChars("")), decode(toMaskedChars("")), decode(toMaskedChars("")),
		decode(toMaskedChars("")), decode(toMaskedChars("")), decode(toMaskedChars("")),
		decode(toMaskedChars("")), decode(toMaskedChars("")), decode(toMaskedChars("")),
		decode(toMaskedChars("")), decode(toMaskedChars("")), decode(toMaskedChars("")),
		decode(toMaskedChars("")), decode(toMaskedChars("")), decode(toMaskedChars("")),
		decode(toMaskedChars("")), decode(toMaskedChars("")), decode(toMaskedChars("")),
		decode(toMaskedChars("")), decode(toMaskedChars("")), decode(toMaskedChars("")), };
	public String toDebugString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append(strings[ 0 ]);
		buffer.append(describe());
		return buffer.toString();
	}

	// Single-character strings get their only character masked first
	private static char[] toMaskedChars(String s) {
		// Only one-character inputs get this extra XOR before decode; other inputs pass through
		// unchanged.
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x28;
		}
		return chars;
	}

	// XOR each character with a repeating five-value key
	private static String decode(char[] chars) {
		// The key repeats every five characters: positions 0, 5 and 10 share the first key,
		// positions 1, 6 and 11 the second, and so on. intern makes equal results share one String
		// instance.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 100;
				break;
			case 1:
				key = 98;
				break;
			case 2:
				key = 38;
				break;
			case 3:
				key = 114;
				break;
			default:
				key = 40;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
