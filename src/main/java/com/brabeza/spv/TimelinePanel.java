/*
 * Shows records of the open document in a singleton Swing panel: a header row with a date label
 * and a range combo sits above three tabbed tables, and each table is paired with a PeriodSummary
 * filter bar. getInstance must run before setData. setData stores the date, builds the components
 * on its first call through buildPanels and buildTabs, and then refresh reloads every table and
 * applies a date preset chosen from the current period. The components, the date and the period
 * all live in static fields that every call shares, and while a load runs loadState tells
 * activeTable which table is being filled. Mouse, filter and detail callbacks resolve through
 * activeTable.
 */
package com.brabeza.spv;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumnModel;

import com.brabeza.Account;
import com.brabeza.CellStyles;
import com.brabeza.ColumnRegistry;
import com.brabeza.ItemEntry;
import com.brabeza.shadowview.*;

/**
 * Panel showing records in three date-range tabs, with a date label and a range selector above them.
 */
public class TimelinePanel extends JPanel implements FilterHandler, View, RecordTableHost, ViewPanel {
    /**
     * Sole instance, created lazily by getInstance. Every static method below dereferences it, so
     * getInstance must run before setData.
     */
    private static TimelinePanel instance = null;

    /**
     * Reference date for the label and for every date preset. refresh and formatDate use it
     * without a null check, so setData must supply it.
     */
    private static Date date = null;
    /**
     * Selects the three preset keys in refresh. DAY is not a case of that switch, so it takes the
     * default branch.
     */
    private static TimeRange period = TimeRange.DAY;
    private static RecordSelection selection = null;
    private static JTabbedPane tabs = null;
    private static JLabel dateLabel = null;
    private static JComboBox rangeCombo = null;
    private static TabPanel headerPanel = null;
    private static DataTable firstTable = null;
    private static PeriodSummary firstSummary = null;
    private static DataTable secondTable = null;
    private static PeriodSummary secondSummary = null;
    private static DataTable thirdTable = null;
    private static PeriodSummary thirdSummary = null;

    static int width = 2000;
    static int minHeight = 500;
    /**
     * Built once at class load from width, so later changes to width do not resize it.
     */
    static final Dimension size = new Dimension(width, 450);
    /**
     * Height given to each tab and scroller. buildPanels computes it before buildTabs reads it.
     */
    static int tableHeight = 0;
    /**
     * Differs from NONE only while refresh loads the tables. During that time activeTable uses its
     * ordinal instead of the selected tab.
     */
    static LoadStage loadState = LoadStage.NONE;
    public static int flag;

    /**
     * Decoded strings used as message keys for the combo items and tab titles, as date patterns
     * and format names, and as the setData error message.
     */
    private static final String[] texts = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("")
    };

    /**
     * Reverses the XOR encoding of the string table.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key repeats every five characters: index 7 gives 7 % 5 = 2 and key 114, the same
            // key as index 2. XOR with the same key restores the input, so applying decode twice
            // returns the original text.
            switch (index % 5) {
                case 0:
                    key = 48;
                    break;
                case 1:
                    key = 11;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 107;
                    break;
                default:
                    key = 125;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }


    private TimelinePanel() {
    }

    /**
     * Not synchronized. The panel is created on the first call, and the same object is returned
     * afterwards.
     */
    public static TimelinePanel getInstance() {
        if (null == instance) {
            instance = new TimelinePanel();
        }

        return instance;
    }

    /**
     * Throws unless getInstance has run. data.period is taken only while the combo does not exist
     * yet, that is on the first call. After that, data.period is ignored and the period changes
     * only through setPeriod.
     */
    public static void setData(TimelineData data) throws Exception {
        if (null != instance) {
            date = data.date;
            if (null == rangeCombo) {
                period = data.period;
            }
            buildPanels();
        } else {
            throw new Exception(texts[0]);
        }
    }

    /**
     * Construct panels on first call, then refresh them.
     */
    private static void buildPanels() {
        // preferredHeight is a third of the frame height. 25 is taken for the header strip and 50
        // more for the table area, so a 900-pixel frame gives 300, tabs of 275 and tables of 225.
        tableHeight = instance.preferredHeight() - 25 - 50;

        // A null headerPanel marks the first build. Later calls skip construction and only
        // refresh, so components and listeners are added once.
        if (null == headerPanel) {
            headerPanel = new TabPanel(new Dimension(width, 32), 0, 5);
            headerPanel.setAlignmentX(LEFT_ALIGNMENT);

            dateLabel = new JLabel();
            dateLabel.setFont(new Font(Colors.getCurrentFont().getName(), Font.PLAIN, 18));
            Dimension dateLabelSize = new Dimension(110, 22);
            dateLabel.setMinimumSize(dateLabelSize);
            dateLabel.setMaximumSize(dateLabelSize);
            String[] translatedItems = {
                    Messages.getMessage(texts[2]),
                    Messages.getMessage(texts[1]),
                    Messages.getMessage(texts[5]),
                    Messages.getMessage(texts[4]),
                    Messages.getMessage(texts[3])
            };
            rangeCombo = new JComboBox(translatedItems);
            rangeCombo.setMinimumSize(rangeCombo.getPreferredSize());
            rangeCombo.setMaximumSize(rangeCombo.getPreferredSize());
            rangeCombo.addActionListener(new RangeSelectionListener());

            tabs = new JTabbedPane();
            // The tabs take the panel height minus the 25 reserved for the header.
            Dimension bottomPanelSize = new Dimension(width, instance.preferredHeight() - 25);
            tabs.setMaximumSize(bottomPanelSize);
            tabs.setPreferredSize(bottomPanelSize);
            buildTabs();

            instance.setLayout(new BoxLayout(instance, BoxLayout.Y_AXIS));

            instance.add(headerPanel);
            instance.add(Box.createVerticalStrut(15));
            tabs.setAlignmentX(LEFT_ALIGNMENT);
            instance.add(tabs);
            // Shared selection used by showDetail. It exists only after the first build.
            selection = new RecordSelection(null);
        }

        // Runs on every setData call, including the first.
        refresh();
    }

    /**
     * Create 3 tabs with each tab pertain to a timeline range.
     * Create a separate table for each tab and add to its tab container.
     */
    private static void buildTabs() {
        Dimension panelSize = new Dimension(size.width, tableHeight);
        TabPanel firstTab = new TabPanel(panelSize, 1, 5);
        TabPanel secondTab = new TabPanel(panelSize, 1, 5);
        TabPanel thirdTab = new TabPanel(panelSize, 1, 5);
        firstTable = new DataTable(20);
        secondTable = new DataTable(20);
        thirdTable = new DataTable(20);

        // each table gets its own mouse listener
        TableMouseHandler mouse = new TableMouseHandler(instance);
        firstTable.addMouseMotionListener(mouse);
        firstTable.addMouseListener(mouse);

        mouse = new TableMouseHandler(instance);
        secondTable.addMouseMotionListener(mouse);
        secondTable.addMouseListener(mouse);

        mouse = new TableMouseHandler(instance);
        thirdTable.addMouseMotionListener(mouse);
        thirdTable.addMouseListener(mouse);

        // Each summary takes the same message as its tab title, so summary and tab i describe the
        // same range.
        firstSummary = new PeriodSummary(Messages.getMessage(texts[12]), instance, false);
        secondSummary = new PeriodSummary(Messages.getMessage(texts[11]), instance, false);
        thirdSummary = new PeriodSummary(Messages.getMessage(texts[13]), instance, false);
        JScrollPane firstScroller = new JScrollPane(firstTable);
        JScrollPane secondScroller = new JScrollPane(secondTable);
        JScrollPane thirdScroller = new JScrollPane(thirdTable);

        addTable(firstTable, firstTab, firstScroller);
        addTable(secondTable, secondTab, secondScroller);
        addTable(thirdTable, thirdTab, thirdScroller);

        tabs.addTab(Messages.getMessage(texts[12]), firstTab);
        tabs.addTab(Messages.getMessage(texts[11]), secondTab);
        tabs.addTab(Messages.getMessage(texts[13]), thirdTab);
    }

    /**
     * Show/hide columns as configured.
     * @param table table needing columns toggled on/off
     */
    private static void fillColumns(DataTable table) {
        // Rebuilds the view's column model from settings. With flag at zero, it removes the column
        // at index 0 until none remain, then appends the model column for each visible index in
        // settings order. Hidden columns stay in the model but leave the view.
        int flag = TimelinePanel.flag;
        TableColumnModel columns = table.getColumnModel();
        while (columns.getColumnCount() > 0) {
            columns.removeColumn(columns.getColumn(0));
            if (flag != 0
                    ) {
                break;
            }
        }
        for (int c : Settings.getColumnSettings().getVisibleColumns()) {
            table.addModelColumn(table.getEntryModel().getColumn(c));
            if (flag != 0
                    ) {
                break;
            }
        }
    }

    /**
     * Wraps a table in its scroller and adds it to the tab panel. The table header goes into a
     * fresh viewport used as the scroller's column header, and the scroller height is capped at
     * tableHeight.
     */
    private static void addTable(DataTable table, JPanel panel, JScrollPane scroller) {
        table.setCellSelectionEnabled(false);

        Dimension scrollerSize = new Dimension(size.width, tableHeight);
        JViewport headerContainer = new JViewport();
        headerContainer.setView(table.getTableHeader());
        scroller.setColumnHeader(headerContainer);
        scroller.setMaximumSize(scrollerSize);
        scroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        panel.add(scroller);
    }

    /**
     * Reloads the three tables for the current date and period.
     */
    private static void refresh() {
        int flag = TimelinePanel.flag;
        // The label shows the stored date, formatted according to the date setting.
        setLabel(dateLabel, formatDate(date));
        rebuildHeader();
        // The same calendar copy of date is passed to all three presets, so each range is measured
        // from one reference day.
        GregorianCalendar dateRef = new GregorianCalendar();
        dateRef.setTime(date);
        String firstTimespanKey;
        String secondTimespanKey;
        String thirdTimespanKey;
        // With flag at zero, each case breaks after setting its keys. WEEK gives this week, last
        // week and yesterday, while DAY, not named as a case, gets this year, last year and today.
        switch (period) {
            case WEEK:
                firstTimespanKey = PeriodSummary.dateThisWeek;
                secondTimespanKey = PeriodSummary.dateLastWeek;
                thirdTimespanKey = PeriodSummary.dateYesterday;
                if (flag == 0
                        ) {
                    break;
                }
            case QUARTER:
                firstTimespanKey = PeriodSummary.dateThisMonth;
                secondTimespanKey = PeriodSummary.dateLastMonth;
                thirdTimespanKey = PeriodSummary.dateRecent;
                if (flag == 0
                        ) {
                    break;
                }
            case YEAR:
                firstTimespanKey = PeriodSummary.dateQuarter;
                secondTimespanKey = PeriodSummary.dateLastQuarter;
                thirdTimespanKey = PeriodSummary.dateRecentPrevious;
                if (flag == 0
                        ) {
                    break;
                }
            case ALL:
                firstTimespanKey = PeriodSummary.dateYearToDate;
                secondTimespanKey = PeriodSummary.dateLastYearToDate;
                thirdTimespanKey = PeriodSummary.dateOlder;
                if (flag == 0
                        ) {
                    break;
                }
            default:
                // Day
                firstTimespanKey = PeriodSummary.dateThisYear;
                secondTimespanKey = PeriodSummary.dateLastYear;
                thirdTimespanKey = PeriodSummary.dateToday;
        }

        try {
            // loadState is set before each table is filled. While loadRows and applyDatePreset
            // run, activeTable and getFilterBar then return the table being loaded rather than the
            // selected tab.
            loadState = LoadStage.STARTING;
            fillColumns(firstTable);
            firstTable.getEntryModel().loadRows(SPVFrame.getDocument(), true, null);
            firstSummary.applyDatePreset(firstTimespanKey, dateRef);

            loadState = LoadStage.ENDING;
            fillColumns(secondTable);
            secondTable.getEntryModel().loadRows(SPVFrame.getDocument(), true, null);
            secondSummary.applyDatePreset(secondTimespanKey, dateRef);
            loadState = LoadStage.IN_PROGRESS;
            fillColumns(thirdTable);
            thirdTable.getEntryModel().loadRows(SPVFrame.getDocument(), true, null);
            thirdSummary.applyDatePreset(thirdTimespanKey, dateRef);
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Reset in every case so that activeTable falls back to the selected tab.
            loadState = LoadStage.NONE;
        }
    }

    private static void setLabel(JLabel label, String value) {
        // The tooltip repeats the text so the date stays readable if the 110-pixel label cuts it
        // off.
        label.setText(value);
        label.setToolTipText(value);
    }

    /**
     * With flag at zero, the pattern is chosen from the configured date format: texts[9] maps to
     * pattern texts[7], texts[6] maps to texts[8], and any other value maps to texts[10].
     */
    private static String formatDate(Date date) {
        int flag = TimelinePanel.flag;
        SimpleDateFormat formatter;
        String dateFormat = Settings.getDateSettings().getDateFormat();
        if (dateFormat.equals(texts[9])) {
            formatter = new SimpleDateFormat(texts[7]);
            if (flag == 0
                    ) {
                return formatter.format(date);
            }
        }

        if (dateFormat.equals(texts[6])) {
            formatter = new SimpleDateFormat(texts[8]);
            if (flag == 0
                    ) {
                return formatter.format(date);
            }
        }

        formatter = new SimpleDateFormat(texts[10]);
        return formatter.format(date);
    }

    /**
     * Return the table of the selected tab, or of the tab being loaded
     *
     */
    private static DataTable activeTable() {
        // By default the selected tab decides. With no tab selected the index is -1, which the
        // default branch maps to firstTable.
        int index = tabs.getSelectedIndex();
        if (loadState != LoadStage.NONE) {
            // ordinal is the declaration position of the LoadStage constant, so the table picked
            // during a load depends on that enum's order. Values above 2 fall to firstTable.
            index = loadState.ordinal();
        }

        switch (index) {
            case 1:
                return secondTable;
            case 2:
                return thirdTable;
            case 0:
            default:
                return firstTable;
        }
    }

    /**
     * @return model of the currently viewable table
     */
    @Override
    public ValueSource getActiveModel() {
        // The cast requires the table's model to implement ValueSource, or it throws
        // ClassCastException.
        return (ValueSource) activeTable().getModel();
    }

    @Override
    public DataTable getActiveTable() {
        return activeTable();
    }

    /**
     * Opens the detail view for the given record.
     *
     * @param account currently selected record
     */
    @Override
    public void showDetail(Account account) {
        // selection is created in buildPanels, so setData must have run. The account is stored in
        // the shared selection, then the frame is asked to show view 5 with a new DetailPanel
        // built on it.
        selection.setAccount(account);
        SPVFrame.switchView(5, new DetailPanel(selection, selection.getModel()));
    }

    /**
     * @param e ignored
     * @return true
     */
    @Override
    public boolean handleMouseClick(MouseEvent e) {
        return true;
    }

    /**
     * Return summary panel dependent on what tab is active
     *
     */
    @Override
    public PeriodSummary getFilterBar() {
        // Matches by identity against the three tables, so the summary returned follows
        // activeTable, including during a load.
        DataTable table = activeTable();
        if (table == firstTable) {
            return firstSummary;
        } else if (table == secondTable) {
            return secondSummary;
        } else {
            return thirdSummary;
        }
    }

    @Override
    public void showFilter(boolean changed, PeriodSummary filterBar) {
        int flag = TimelinePanel.flag;
        // Refreshes the active table's cells with the filter bar, then fires a TableModelEvent on
        // its whole model so every row is redrawn.
        activeTable().refreshCells(changed, filterBar);
        activeTable().tableChanged(new TableModelEvent(activeTable().getModel()));
        if (flag != 0
                ) {
            SPVFrame.hostCount++;
        }
    }

    /**
     * Restores the default cursor.
     *
     * @param e ignored
     */
    @Override
    public boolean handleMouseExit(MouseEvent e) {
        instance.setCursor(SPVFrame.defaultCursor);
        return true;
    }

    /**
     * Updates the cursor for the column under the mouse.
     *
     * @param e mouse event
     */
    @Override
    public boolean handleMouseMove(MouseEvent e) {
        // Acts only when the alt toggle is on; otherwise the cursor is left as it is.
        if (SPVFrame.isAltToggled(e)) {
            Point pos = e.getPoint();
            // The view column under the pointer is converted to a model index because fillColumns
            // may hide or reorder columns. The registry is looked up by that model index.
            int column = activeTable().convertColumnIndexToModel(activeTable().columnAtPoint(pos));
            if (ItemEntry.isClickable(ColumnRegistry.getColumn(column).getType())) {
                TimelinePanel.this.setCursor(SPVFrame.handCursor);
                if (flag == 0) {
                    return true;
                }
            }
            // Reached when the column type is not clickable.
            TimelinePanel.this.setCursor(SPVFrame.defaultCursor);
        }
        return true;
    }

    /**
     * @return constant identifying this panel for external references
     */
    @Override
    public int getPageType() {
        return 6;
    }

    @Override
    public JComponent getComponent() {
        // Same object as this, since the private constructor allows only the singleton.
        return instance;
    }

    @Override
    public Dimension getPreferredSize() {
        // Width is fixed at width (2000); height follows the frame.
        return new Dimension(width, preferredHeight());
    }

    private int preferredHeight() {
        // Reads the frame's height on each call, so sizes follow the current frame; a 600-pixel
        // frame gives 200. The frame instance must exist.
        return SPVFrame.instance.getHeight() / 3;
    }

    /**
     * Re-adds the date label, spacer and range selector to the header
     */
    private static void rebuildHeader() {
        // Cleared and refilled on each refresh so the spacer width follows the current window
        // width setting.
        headerPanel.removeAll();
        headerPanel.add(dateLabel);
        headerPanel.add(Box.createRigidArea(rigidAreaSize()));
        headerPanel.add(rangeCombo);
    }

    private static Dimension rigidAreaSize() {
        // Window width less 82, capped at width (2000), then less 5 and the maximum widths of the
        // label and the combo. For example, a 1280-pixel window with a 90-pixel combo gives 1198 -
        // 5 - 110 - 90 = 993.
        int usable = (int) (Settings.getWindowSettings().getWidth() - 82.0);
        usable = usable < width ? usable : width;
        return new Dimension(usable - 5 - dateLabel.getMaximumSize().width - rangeCombo.getMaximumSize().width, 0);
    }

    @Override
    public void itemChanged(Integer object, boolean secondary) {
        // no actionable at this time
    }

    @Override
    public CellStyles getStyle() {
        return null;
    }

    @Override
    public void recordAccepted(Account a) {
        // Reapplies the active tab's filter with changed set to false, then repaints that table.
        showFilter(false, getFilterBar());
        activeTable().repaint();
    }

    /**
     * Only stores the range; the tables change on the next refresh, for example through reload.
     * Returns its argument.
     */
    static TimeRange setPeriod(TimeRange period) {
        TimelinePanel.period = period;
        return period;
    }

    static void reload() {
        // Reruns the full reload with the stored date and period, so the components must already
        // be built.
        TimelinePanel.refresh();
    }

}
