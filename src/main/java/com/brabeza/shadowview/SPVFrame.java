/*
 * Builds and drives the main application window. The window holds a status label, a vertical split
 * pane whose top shows the current view and whose bottom can show a detail, timeline or item-list
 * panel, and a scrollable column of side buttons. The constructor creates every view and panel and
 * the menus, then loads either the file named by a startup file or a path passed in, using
 * background threads. Loading runs through loadDocument, which opens the main document and, if
 * wanted, its parent; loadViews then rebuilds the tabs, hands the document to each container in
 * the update list, rebuilds the buttons and calls switchView. switchView maps a page number to a
 * ViewRecord, and showView swaps toolbars, enabled items, the bottom panel and the filter before
 * pushing the record onto the navigation history. Most state lives in static fields reached
 * through the single instance, so the static helpers need the constructor to have run first.
 */
package com.brabeza.shadowview;

import com.brabeza.mfa.MacFileAssociation;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;
import com.brabeza.spv.uncefact.D09B.MSPDIReader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.Semaphore;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import com.brabeza.spv.Colors;
import com.brabeza.spv.PeriodSummary;
import com.brabeza.spv.ProgressDialog;
import com.brabeza.spv.TimelinePanel;

/**
 * Main application window holding the view area, the side buttons and the menus.
 */
public class SPVFrame extends JFrame {
    /**
     * Table of text constants, filled once by the static block below, which passes each entry of
     * the encoded array through decode. Titles, icon file names, message keys and log texts are
     * all read from it by index.
     */
    private static final String[] strings;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""
        };
        // The decoded table has the same length and index order as the encoded array, so every
        // strings[n] use depends on the position of its entry in that array.
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            strings[index] = decode(encoded[index]);
        }
    }

    /**
     * Decodes an entry of the string table.
     */
    private static String decode(String text) {
        // XORs each character with a mask picked by its position modulo 5, so the mask pattern
        // repeats every five characters. For example, index 7 gives 7 % 5 = 2, so that character
        // is XORed with 10. XOR with the same mask undoes itself, which means applying the method
        // twice returns the input.
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 4;
                    break;
                case 1:
                    mask = 62;
                    break;
                case 2:
                    mask = 10;
                    break;
                case 3:
                    mask = 10;
                    break;
                default:
                    mask = 13;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        // The result is interned, so equal entries share one String instance.
        return new String(chars).intern();
    }

    protected static JFileChooser fileChooser = null;
    /**
     * Created in the static block below only when Colors.isWindowsHost() returns true. The
     * constructor reads a file name from it when it is non-null.
     */
    protected static MacFileAssociation macFileAssociation = null;

    static {
        // Any exception from creating the association or adding its listener is swallowed, so
        // class loading never fails here. If construction itself fails, the field stays null.
        try {
            if (Colors.isWindowsHost()) {
                macFileAssociation = new MacFileAssociation();
                macFileAssociation.addFileOpenListener(new FileOpenHandler());
            }
        } catch (Exception ignore) {}
    }

    /**
     * Picks the kind of fileChecker the constructor builds and is passed to every document load.
     * main sets it on the command-line path, and setMacMode sets it directly.
     */
    protected static boolean macMode = false;
    protected ViewStateManager viewState = null;
    /**
     * The record shown in the top of the split pane; showView replaces it. The constructor seeds
     * it, and many static getters dereference it without a null check.
     */
    public static ViewRecord currentView = null;
    static JPanel mainPanel = null;
    static JSplitPane splitPane = null;
    static JLabel statusLabel = null;
    static JPanel toolbarPanel;
    protected static Controller menus;
    /**
     * Tabs of the loaded document plus the data and history tabs. Index 0 is the fallback used by
     * switchView, getFirstView and getActiveView. loadViews clears and refills the list for each
     * new main document.
     */
    static LinkedList<DebugFlags> views = null;
    static DebugFlags dataView = null;
    static DebugFlags historyView = null;
    static ChartHost tools = null;
    static TablePanel reportView = null;
    static ReportView listView = null;
    static OverviewPanel summaryView = null;
    static SelectionPanel selectionView = null;
    static TimelinePanel timelinePanel = null;
    static Alignment detailPanel = null;
    static StatisticsPanel statsView = null;
    static ResultsTab chartView = null;
    static PreviewPanel previewView = null;
    /**
     * Static box of side buttons that rebuildButtons empties and refills. buttonScroll shows it.
     */
    protected static Box buttonBox = Box.createVerticalBox();
    protected static JScrollPane buttonScroll = null;
    protected JButton defaultButton = null;
    /**
     * Maps a view name to its side button. It is filled only when buttons are rebuilt after a
     * load, and switchView page 0 reads it to mark the active button.
     */
    protected HashMap<String, JButton> buttonsByName = null;
    protected JButton dataButton = null;
    protected JButton openButton = null;
    protected JButton saveButton = null;
    protected JButton printButton = null;
    protected JButton exportButton = null;
    protected JButton importButton = null;
    protected JButton settingsButton = null;
    protected JButton helpButton = null;
    /**
     * Button currently marked through setActiveButton, which swaps its text prefix; null when none
     * is marked.
     */
    protected JButton activeButton = null;
    protected AbstractAction defaultAction = null;
    protected AbstractAction openAction = null;
    protected AbstractAction saveAction = null;
    protected AbstractAction dataAction = null;
    protected AbstractAction printAction = null;
    protected AbstractAction exportAction = null;
    protected AbstractAction importAction = null;
    protected AbstractAction settingsAction = null;
    protected AbstractAction helpAction = null;
    Point mouseLocation = null;
    /**
     * Set by the constructor. isBusy, setActiveButton, showWaitCursor and the other static helpers
     * dereference it, so they throw NullPointerException before a frame exists.
     */
    public static SPVFrame instance = null;
    protected static com.brabeza.MainWindow document = null;
    /**
     * Path of the document being opened or open. handleLoadError sets it to null, and finishLoad
     * takes the file name for the title from it.
     */
    protected static String filePath = null;
    /**
     * Trimmed path of the last main document that loadDocument read. relatedPath and
     * grandparentPath resolve names against its folder.
     */
    protected static String originalPath = null;
    /**
     * Polled by loadDocument in a sleep loop, so it is volatile to make a value written by another
     * thread visible. Null means no answer yet, a zero-length value means no parent was chosen,
     * and anything else is opened as the parent.
     */
    protected static volatile String pendingPath = null;
    public static PrintSettings printSettings = null;
    public static ClipboardHelper clipboard = null;
    protected String fileName = null;
    protected boolean loaded = false;
    /**
     * Shared java.util.Timer used to schedule DelayedTask and ProgressTask. Those tasks run on the
     * timer thread, not the Swing event thread.
     */
    protected static Timer timer = new Timer();
    /**
     * Nesting count of showWaitCursor calls. The default cursor comes back when it drops to zero
     * or on a forced hide.
     */
    protected static int waitDepth = 0;
    /**
     * Set to false when loadDocument starts, and to true by finishLoad after its first re-enable
     * and by onDocumentLoaded. While it is true, showView hides the filter bar and finishLoad
     * skips re-enabling components.
     */
    protected static boolean unchanged = false;
    protected static com.brabeza.PreviewData previewHolder = null;
    public static Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    public static Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    /**
     * Components that will be enabled again on the next pass. updateEnabledState and finishLoad
     * enable every entry and clear the list; updateEnabledState then refills it with the items
     * that do not apply to the new view and disables them.
     */
    protected static ArrayList<Component> enabledComponents = new ArrayList<>();
    /**
     * Listeners reached by notifyListeners. showView clears the list on each view change, so a
     * registration only lasts until the next view is shown.
     */
    protected static Vector<Item> listeners = new Vector<>();
    protected static boolean ready = true;
    protected static boolean compact = false;
    protected static String pendingArg = "";
    protected static LookAndFeel lookAndFeel;
    protected static Font font = null;
    protected BaseItem fileChecker;
    protected static boolean printMode = false;
    protected static Logger logger = null;
    /**
     * Each entry gets documentLoaded(document) at the start of loadViews. The constructor adds one
     * Colors instance.
     */
    protected LinkedList<SettingsListener> settingsListeners = new LinkedList<>();
    /**
     * Containers that receive each loaded document; buildUpdateList rebuilds it before every
     * distribution.
     */
    protected LinkedList<ViewContainer> updaters;
    /**
     * Accounts whose supporting documents have been opened. It is cleared when a new main document
     * is loaded or by resetWithPath, and openDocument refuses an account already in it.
     */
    protected static ArrayList<com.brabeza.Account> openedDocuments = new ArrayList<>();
    protected SupportDocumentLoader documentHelper = new SupportDocumentLoader(this);
    JMenuBar menuBar;
    /**
     * Semaphore with a single permit. startLoading returns without starting a thread when no
     * permit is available.
     */
    protected Semaphore loadLock = null;
    String[] args = null;
    boolean busy = false;
    /**
     * True only while finishLoad refreshes the ribbon layer model.
     */
    boolean redrawing = false;
    public static JDialog infoDialog;
    public static int hostCount;

    /**
     * Ribbon mode depends only on the runtime class of the single frame: it is true when instance
     * is a JFrameRibbonTest. Many methods branch on it.
     */
    public static boolean isRibbonMode() {
        return instance instanceof JFrameRibbonTest;
    }

    public static boolean isBusy() {
        return instance.busy;
    }

    public static boolean isRedrawing() {
        return instance.redrawing;
    }

    public static void setBusy(boolean busy) {
        instance.busy = busy;
    }

    public static boolean hasArgs() {
        return instance.args != null;
    }

    public static String[] getArgs() {
        return instance.args;
    }

    public SPVFrame() {
        // Uses a table entry as the initial window title; finishLoad replaces the title after a
        // load.
        super(strings[33]);
        // Passes a new MSPDIReader to the MPXJ MSPDIReader registry. Any exception is ignored so
        // the window still opens.
        try {
            net.sf.mpxj.mspdi.MSPDIReader.addJAXBProjectReader(new MSPDIReader());
        } catch (Exception ignored) {}

        // The lock and instance are set before anything else, because createContentPane,
        // isRibbonMode and the static helpers read instance.
        loadLock = new Semaphore(1);
        instance = this;

        // A ribbon frame loses its native decorations when Colors.isWindowsHost() is false. Swing
        // only allows setUndecorated before the frame becomes displayable, so this has to run
        // before it is shown.
        if (isRibbonMode() && !Colors.isWindowsHost()) {
            this.setUndecorated(true);
        }

        Colors.applyFonts(this);
        // resolveFile later asks this checker whether a path is accepted.
        fileChecker = (macMode ? new DescribedOption() : new DescribedItem());
        settingsListeners.add(new Colors());

        printSettings = new PrintSettings();
        // createContentPane creates mainPanel and splitPane, which the following lines use, so it
        // must run first. restoreWindowBounds then applies the stored size and location.
        setContentPane(createContentPane());
        restoreWindowBounds();

        // Registers a zero-width black LineBorder in UIManager under a key from the table.
        UIManager.put(strings[34], new LineBorder(Color.black, 0));

        viewState = new ViewStateManager();
        // The toolbar panel sits north of the split pane. updateEnabledState adds the current
        // view's toolbars and filter bar to it, and removeCurrentToolbars takes them out again.
        toolbarPanel = new JPanel();
        toolbarPanel.setLayout(new BorderLayout());
        mainPanel.add(toolbarPanel, BorderLayout.NORTH);
        views = new LinkedList<>();
        // Before any document is loaded there are three tabs: the default tab at index 0, then the
        // data tab, then the history tab. The first is shown at once.
        addDefaultView();
        addDataView();
        addHistoryView();

        DebugFlags tab = views.get(0);
        String name = views.get(0).getName();
        splitPane.setTopComponent(tab.getComponent());

        // Seeding currentView gives removeCurrentToolbars, saveActiveView and the getters a
        // non-null record before the first switchView.
        currentView = new ViewRecord(tab, null, name);
        tab.getComponent().requestFocusInWindow();
        // Each panel is created and initialized once here. buildUpdateList later puts them in the
        // update list so loadViews can hand them every loaded document.
        chartView = new ResultsTab();
        chartView.init();
        reportView = new TablePanel();
        reportView.init();
        listView = new ReportView();
        listView.buildView();
        summaryView = new OverviewPanel();
        summaryView.init();
        statsView = new StatisticsPanel();
        statsView.init();
        selectionView = new SelectionPanel();
        selectionView.init();
        previewView = new PreviewPanel();
        previewView.init();

        // The timeline and detail panels come from shared getInstance accessors instead of new
        // objects.
        timelinePanel = TimelinePanel.getInstance();
        detailPanel = Alignment.getInstance();
        tools = new ChartHost();
        tools.init();

        menus = new Controller();
        menuBar = menus.createMenuBar(this);
        // The menu bar is installed in both modes; only the ribbon branch below shrinks it to zero
        // size first.
        if (!isRibbonMode()) {
            setJMenuBar(menuBar);
        }

        if (isRibbonMode()) {
            // the ribbon replaces the menu bar, which is kept but shrunk to nothing
            menuBar.setPreferredSize(new Dimension(0, 0));
            setJMenuBar(menuBar);
        }

        // A dispatcher on the current KeyboardFocusManager sees key events before the focused
        // component does, so frame-wide keys work wherever focus is.
        KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        kfm.addKeyEventDispatcher(new KeyDispatcher(this, kfm));
        addKeyListener(new FrameKeyListener(this));
        addComponentListener(new FrameComponentListener(this));
        addWindowListener(new FrameWindowListener());
        instance.setIconImage(Colors.getAppIcon());

        // Startup loading runs only outside ribbon mode. If loadStartupFile finds a line to load,
        // the constructor returns at once, the started StartupThread takes over, and any passed
        // path is ignored.
        if (!isRibbonMode()) {
            if (loadStartupFile()) {
                loaded = true;
                ready = true;
                return;
            }

            // A name from the file association replaces the path set by main.
            if (Colors.isWindowsHost() && null != macFileAssociation) {
                filePath = macFileAssociation.getFileName();
            }

            //Start loading if a file was passed to the program.
            boolean started = false;
            // A non-empty path is run through resolveFile and, if accepted, loaded on a background
            // thread. When started ends false, the path is cleared and a DelayedTask is scheduled
            // 100 ms later on the timer thread.
            if (filePath != null && filePath.length() > 0) {
                filePath = resolveFile(filePath);
                if (filePath != null) {
                    startLoading();
                }
                loaded = true;
                started = Messages.debugFlag == 0;
            }

            if (!started) {
                filePath = null;
                timer.schedule(new DelayedTask(this), 100L);
            }
            ready = true;
        }
    }

    public static PrintSettings getPrintSettings() {
        return printSettings;
    }

    /**
     * Re-enables the previously disabled components, then disables those that do not
     * apply to the given view.
     *
     * @param view the view being shown.
     */
    protected static void updateEnabledState(View view) {
        // Works in three steps. First it re-enables everything disabled for the previous view and
        // clears the list. Then it collects the items that do not apply to this view, and finally
        // it disables them. For example, a TextTab with page type 7 gets save and delete disabled
        // but keeps copy and paste enabled.
        int debug = Messages.debugFlag;

        Iterator<Component> enabledBlocks = enabledComponents.iterator();
        while (true) {
            if (enabledBlocks.hasNext()) {
                enabledBlocks.next().setEnabled(true);
                if (debug != 0) {
                    break;
                }
                continue;
            }
            enabledComponents.clear();
            break;
        }

        // Page types 7 and 9 disable the save and delete items.
        if (7 == view.getPageType() || 9 == view.getPageType()) {
            enabledComponents.add(menus.saveItem);
            enabledComponents.add(menus.deleteItem);
        }

        // These checks are negative: copy, paste and insert are disabled when the view is not of
        // the named type.
        if (!(view instanceof TextTab)) {
            enabledComponents.add(menus.copyItem);
            enabledComponents.add(menus.pasteItem);
        }

        if (!(view instanceof ButtonTab)) {
            enabledComponents.add(menus.insertItem);
        }

        // Exceptions from reading the style are ignored, so the toolbar and filter steps below
        // still run. A ListTab keeps columns, sort and group enabled unless its style name equals
        // the data tab name.
        try {
            if (!(view instanceof ListTab)) {
                enabledComponents.add(menus.columnsItem);
                enabledComponents.add(menus.sortItem);
                enabledComponents.add(menus.groupItem);

                if (debug != 0 && view.getStyle().getName().equals(Messages.getMessage(strings[19]))) {
                    enabledComponents.add(menus.columnsItem);
                    enabledComponents.add(menus.sortItem);
                    enabledComponents.add(menus.groupItem);
                }
            } else if (view.getStyle().getName().equals(Messages.getMessage(strings[19]))) {
                enabledComponents.add(menus.columnsItem);
                enabledComponents.add(menus.sortItem);
                enabledComponents.add(menus.groupItem);
            }
        } catch (Exception ignore) {}

        // The view's toolbars go into toolbarPanel. A FilterHandler view also gets its filter bar
        // added and then leaves the block, which keeps the filter items and select-all enabled.
        // Any other view has filter, clear-filter, filter-bar and select-all disabled.
        filterItems:
        {
            toolBars:
            {
                if (view instanceof ToolBarProvider) {
                    JToolBar[] bars = ((ToolBarProvider) view).getToolBars();
                    if (bars != null && bars.length > 0) {
                        for (JToolBar bar : bars) {
                            toolbarPanel.add(bar);
                            if (debug != 0) {
                                break toolBars;
                            }
                        }
                    }
                }

                if (view instanceof FilterHandler) {
                    toolbarPanel.add(((FilterHandler) view).getFilterBar());
                    if (debug == 0) {
                        break filterItems;
                    }
                }

                enabledComponents.add(menus.filterItem);
                enabledComponents.add(menus.clearFilterItem);
                enabledComponents.add(menus.filterBarItem);
            }
            enabledComponents.add(menus.selectAllItem);
        }

        // In ribbon mode the ribbon collects its own items for this view.
        if (isRibbonMode()) {
            JFrameRibbonTest.collectItems(view);
        }

        // Runs after all additions, so the list now holds exactly the components turned off for
        // this view.
        for (Component component : enabledComponents) {
            component.setEnabled(false);
            if (debug != 0) {
                break;
            }
        }
    }

    /**
     * Creates the content panel with the status label, the split view area and the side buttons.
     *
     * @return the content panel.
     */
    public Container createContentPane() {
        // Lays out the status label south, the split pane in the centre and the side buttons west;
        // the constructor adds the toolbar panel north afterwards. The static mainPanel,
        // statusLabel and splitPane are replaced on each call.
        mainPanel = new JPanel(new BorderLayout());
        mainPanel.setOpaque(true);
        mainPanel.setBackground(Color.GRAY);
        statusLabel = new JLabel("");
        mainPanel.add(statusLabel, BorderLayout.SOUTH);

        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        // A resize weight of 1.0 gives all extra height to the top view, so a bottom panel keeps
        // its size when the window grows.
        splitPane.setResizeWeight(1.0);
        splitPane.setOneTouchExpandable(false);
        mainPanel.add(splitPane, BorderLayout.CENTER);

        if (!isRibbonMode()) {
            splitPane.setBorder(BorderFactory.createEtchedBorder());
            if (Messages.debugFlag != 0) {
                splitPane.setBorder(BorderFactory.createEmptyBorder());
            }
        } else {
            splitPane.setBorder(BorderFactory.createEmptyBorder());
        }

        // createButtonPanel needs the actions and button box set up before the buttons are built,
        // and it returns the scroll pane that wraps them.
        mainPanel.add(createButtonPanel(), BorderLayout.WEST);
        return mainPanel;
    }

    /**
     * Creates the side button actions and the scrollable button panel.
     */
    protected Component createButtonPanel() {
        // The actions are built before rebuildButtons, because createButton wraps an action in
        // each button. The default, data and per-view actions share the same icon entry,
        // strings[6].
        String appDir = Colors.getAppDir();
        defaultAction = new DefaultAction(this, Messages.getMessage(strings[15]),
                new ImageIcon(appDir + strings[6]));
        openAction = new OpenAction(this, Messages.getMessage(strings[58]),
                new ImageIcon(appDir + strings[59]));
        saveAction = new SaveAction(this, Messages.getMessage(strings[10]),
                new ImageIcon(appDir + strings[55]));
        dataAction = new DataAction(this, Messages.getMessage(strings[8]),
                new ImageIcon(appDir + strings[6]));
        printAction = new PrintAction(this, Messages.getMessage(strings[5]),
                new ImageIcon(appDir + strings[53]));
        exportAction = new ExportAction(this, Messages.getMessage(strings[18]),
                new ImageIcon(appDir + strings[56]));
        importAction = new ImportAction(this, Messages.getMessage(strings[17]),
                new ImageIcon(appDir + strings[57]));
        settingsAction = new SettingsAction(this, Messages.getMessage(strings[16]),
                new ImageIcon(appDir + strings[54]));
        helpAction = new HelpAction(this, Messages.getMessage(strings[13]),
                new ImageIcon(appDir + strings[60]));
        buttonBox.setAlignmentX(0.0F);
        // Only vertical scrolling is possible, so a long column of buttons scrolls instead of
        // widening the panel.
        buttonScroll = new ButtonScrollPane(this, buttonBox);
        buttonScroll.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // With rebuild false, the default and data buttons plus the fixed buttons are created and
        // registered in enabledComponents.
        rebuildButtons(false);
        return buttonScroll;
    }

    /**
     * Rebuilds the side buttons, one per document view when rebuilding after a load.
     */
    @SuppressWarnings("unchecked")
    protected void rebuildButtons(boolean rebuild) {
        // With rebuild true, one button is made per visible style of the loaded document, and the
        // first one becomes defaultButton. With rebuild false, a default button and a data button
        // are made instead. Either way the seven fixed buttons are then appended, in ribbon mode
        // the ribbon menu is filled, and the ribbon open button is only re-enabled when at least
        // one item was added.
        int debug = Messages.debugFlag;
        // Clears the box and repaints the scroll pane before refilling, so stale buttons are not
        // left on screen.
        buttonBox.removeAll();
        buttonScroll.revalidate();
        buttonScroll.repaint();

        // The ribbon open button stays disabled while the menu is rebuilt; the end of this method
        // enables it again once items exist.
        try {
            if (isRibbonMode()) {
                ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).openButton.setEnabled(false);
            }
        } catch (Exception ignore) {}

        boolean firstRibbonButton = true;
        int ribbonButtonCount = 0;
        boolean ribbon;

        ribbonCheck:
        {
            defaultButtons:
            {
                // buttonsByName is created lazily and cleared on later rebuilds, so it only holds
                // the buttons of the current document.
                if (rebuild) {
                    if (null == buttonsByName) {
                        buttonsByName = new HashMap<>();
                        if (debug != 0) {
                            buttonsByName.clear();
                        }
                    } else {
                        buttonsByName.clear();
                    }

                    // Resetting these lets the first visible style become the default button. If
                    // no style is visible, defaultButton stays null and switchView page 0 marks
                    // nothing when it falls back.
                    defaultButton = null;
                    dataButton = null;
                    // document.getViews() is raw and cast without a check, so an element of
                    // another type throws ClassCastException in this loop.
                    for (com.brabeza.CellStyles style
                            : (LinkedList<com.brabeza.CellStyles>) (LinkedList) document.getViews()) {
                        boolean visible = style.isVisible();
                        if (debug != 0) {
                            ribbon = visible;
                            break ribbonCheck;
                        }

                        if (visible) {
                            ViewAction action = new ViewAction(this, style.getName(),
                                    new ImageIcon(Colors.getAppDir() + strings[6]), style);
                            JButton tabButton = createButton(action, style.getName());
                            String text = tabButton.getText();
                            // The prefix from strings[14] is stripped before the length test and
                            // added back afterwards. A 15-character name stays whole, while a
                            // 20-character name becomes its first 12 characters followed by
                            // strings[11]. The full text goes into the tooltip.
                            String shortText = text.startsWith(strings[14]) ? text.substring(strings[14].length()) : text;
                            if (shortText.length() > 15) {
                                shortText = shortText.substring(0, 12) + strings[11];
                            }
                            tabButton.setText(strings[14] + shortText);
                            tabButton.setToolTipText(text);
                            if (defaultButton == null) {
                                defaultButton = tabButton;
                            }

                            // If two styles share a name, the later button replaces the earlier
                            // one in the map, but both stay in the box.
                            buttonsByName.put(style.getName(), tabButton);
                            buttonBox.add(tabButton);
                            try {
                                // The ribbon menu gets every visible style except the one with the
                                // default tab name. The menu is closed once, before the first
                                // item, and a failure for one style is ignored so the rest are
                                // still added.
                                if (isRibbonMode() && !style.getName().equals(Messages.getMessage(strings[9]))) {
                                    if (firstRibbonButton) {
                                        ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).closeMenu();
                                        firstRibbonButton = false;
                                    }

                                    ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).addMenuItem(
                                            style.getName(), action);
                                    ++ribbonButtonCount;
                                }
                            } catch (Exception ignore) {}
                        }
                    }

                    // With the flag at zero, a rebuild skips creating the separate default and
                    // data buttons.
                    if (debug == 0) {
                        break defaultButtons;
                    }
                }

                defaultButton = createButton(defaultAction, Messages.getMessage(strings[15]));
                buttonBox.add(defaultButton);
                dataButton = createButton(dataAction, Messages.getMessage(strings[8]));
                buttonBox.add(dataButton);
            }
            // Reached only when the labelled block completes without the early break; the break
            // path sets ribbon from the style's visibility instead.
            ribbon = isRibbonMode();
        }

        // The ribbon always gets history and data items, so after any ribbon rebuild the count is
        // at least 2 and the open button below is re-enabled. closeMenu runs here only if no style
        // item closed the menu earlier.
        if (ribbon) {
            try {
                if (firstRibbonButton) {
                    ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).closeMenu();
                }

                String historyName = Messages.getMessage(strings[12]);
                HistoryViewAction historyAction = new HistoryViewAction(this, historyName,
                        new ImageIcon(Colors.getAppDir() + strings[6]), historyName);
                ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).addMenuItem(historyName, historyAction);
                String dataName = Messages.getMessage(strings[19]);
                DataViewAction dataViewAction = new DataViewAction(this, dataName,
                        new ImageIcon(Colors.getAppDir() + strings[6]), dataName);
                ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).addMenuItem(dataName, dataViewAction);
                ribbonButtonCount += 2;
            } catch (Exception ignore) {}
        }

        try {
            if (ribbonButtonCount > 0 && isRibbonMode()) {
                ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).openButton.setEnabled(true);
            }
        } catch (Exception ignore) {}

        // The fixed buttons follow the view buttons in this order, and their fields are replaced
        // on every rebuild.
        openButton = createButton(openAction, Messages.getMessage(strings[7]));
        buttonBox.add(openButton);
        saveButton = createButton(saveAction, Messages.getMessage(strings[10]));
        buttonBox.add(saveButton);
        printButton = createButton(printAction, Messages.getMessage(strings[5]));
        buttonBox.add(printButton);
        exportButton = createButton(exportAction, Messages.getMessage(strings[18]));
        buttonBox.add(exportButton);
        importButton = createButton(importAction, Messages.getMessage(strings[17]));
        buttonBox.add(importButton);
        settingsButton = createButton(settingsAction, Messages.getMessage(strings[16]));
        buttonBox.add(settingsButton);
        helpButton = createButton(helpAction, Messages.getMessage(strings[13]));
        buttonBox.add(helpButton);
        // Only the first build registers buttons for enabling; later rebuilds leave
        // enabledComponents as it is.
        if (!rebuild) {
            enabledComponents.add(defaultButton);
            enabledComponents.add(openButton);
            enabledComponents.add(saveButton);
            enabledComponents.add(printButton);
            enabledComponents.add(exportButton);
            enabledComponents.add(importButton);
            enabledComponents.add(dataButton);
            enabledComponents.add(settingsButton);
            enabledComponents.add(helpButton);

            try {
                if (isRibbonMode()) {
                    enabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).newButton);
                    enabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).replaceButton);
                    enabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).saveButton);
                    enabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).pasteButton);
                    enabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).cutButton);
                    enabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).findButton);
                    enabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).copyButton);
                    enabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).newButton);
                    enabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).formatButton);
                }
            } catch (Exception ignore) {}
        }

        buttonBox.setBorder(BorderFactory.createEtchedBorder());
    }

    /**
     * Shows the view for the given page number with the given target data.
     */
    public static void switchView(int page, Object target) {
        // Every exit path, early errors included, ends with hideWaitCursor(true). The forced hide
        // clears the wait count whatever its depth, which balances the showWaitCursor call here.
        // Page-to-button marking: 0 a view button, 1 print, 2 export, 3 import, 4 help, 9
        // settings, 10 save and 11 open. Pages 5, 6 and 7 mark nothing, and any other page reports
        // an error.
        int debug = Messages.debugFlag;
        showWaitCursor();

        // With no history entry, only page 0 is allowed. A record built from page 0 and the target
        // serves as the current view, and its title comes from the ActionRequest name if there is
        // one.
        ViewRecord view = ViewHistory.current();
        menus.setViewItemsEnabled(true);
        String title = "";

        if (null == view) {
            if (page != 0) {
                Logger2.showError(strings[108]);
                hideWaitCursor(true);
                return;
            }

            if (target != null && target instanceof ActionRequest) {
                title = ((ActionRequest) target).getName();
            }
            view = new ViewRecord(0, target, title);

            if (debug != 0) {
                Logger2.showError(strings[108]);
                hideWaitCursor(true);
                return;
            }
        } else {
            title = view.getTitle();
        }

        // The outgoing tab's settings are stored before the switch replaces it.
        saveActiveView();
        ViewRecord newView = null;

        // In ribbon mode page 11 opens the print panel and skips hiding it; every other page hides
        // it. Failures are ignored.
        ribbonTask:
        if (isRibbonMode()) {
            if (page == 11) {
                try {
                    JFrameRibbonTest.ribbon.showPrintPanel();
                    break ribbonTask;
                } catch (Exception e) {
                    if (debug == 0) {
                        break ribbonTask;
                    }
                }
            }

            try {
                JFrameRibbonTest.ribbon.hidePrintPanel();
            } catch (Exception ignore) {}
        }

        switch (page) {
            // Looks up the tab named by the ActionRequest and marks its button. A missing or
            // unmatched name falls back to the tab at index 0 and the default button; for example,
            // a request naming an absent tab shows views.get(0).
            case 0:
                if (target != null && target instanceof ActionRequest) {
                    String tabName = ((ActionRequest) target).getName();

                    for (DebugFlags tab : views) {
                        if (tab.getName().equals(tabName)) {
                            newView = new ViewRecord(tab, target, tabName);
                            setActiveButton(instance.buttonsByName.get(tabName));
                            break;
                        }
                    }
                }

                if (newView == null) {
                    String tabName = views.get(0).getName();
                    newView = new ViewRecord(views.get(0), target, tabName);
                    setActiveButton(instance.defaultButton);
                }
                break;

            case 1: {
                String printText = Messages.getMessage(strings[101]);
                setActiveButton(instance.printButton);
                newView = new ViewRecord(reportView, target, printText);
                break;
            }

            // If another view is on top and a target is given, the five-argument ViewRecord keeps
            // the current top view and its data and adds listView with the target, which showView
            // shows at the bottom. Otherwise listView itself becomes the top view.
            case 2: {
                MainTable table = (MainTable) listView.getTable();
                if (view.getView() != listView && null != target) {
                    newView = new ViewRecord(view.getView(), view.getData(), listView, target, title);
                    table.setKeepSelection(false);
                } else {
                    String listTitle = Messages.getMessage(strings[103]);
                    newView = new ViewRecord(listView, target, listTitle);

                    // A TextRecord is shown as a one-id list, and a Vector is loaded as given. Any
                    // other non-null target reports an error and returns, while a null target
                    // resets the list.
                    listData:
                    if (null != target) {
                        if (target instanceof com.brabeza.TextRecord) {
                            Vector list = new Vector();
                            list.add(((com.brabeza.TextRecord) target).getId());
                            listView.reload(list);
                            if (debug == 0) {
                                break listData;
                            }
                        }

                        if (!(target instanceof Vector)) {
                            Logger2.showError(strings[104]);
                            hideWaitCursor(true);
                            return;
                        }

                        listView.reload((Vector) target);
                        if (debug != 0) {
                            Logger2.showError(strings[104]);
                            hideWaitCursor(true);
                            return;
                        }
                    } else {
                        listView.reset();
                    }

                    table.setKeepSelection(true);
                }

                setActiveButton(instance.exportButton);
                break;
            }

            case 3: {
                String summaryText = Messages.getMessage(strings[99]);
                setActiveButton(instance.importButton);
                summaryView.refresh();
                newView = new ViewRecord(summaryView, target, summaryText);
                break;
            }

            case 4: {
                String selectionText = Messages.getMessage(strings[106]);
                setActiveButton(instance.helpButton);
                selectionView.refresh();
                newView = new ViewRecord(selectionView, target, selectionText);
                break;
            }

            // The target must be null or a DetailPanel, because showView casts it to that type for
            // the bottom panel.
            case 5:
                if (null != target && !(target instanceof DetailPanel)) {
                    Logger2.showError(strings[98]);
                    hideWaitCursor(true);
                    return;
                }
                newView = new ViewRecord(view.getView(), view.getData(), detailPanel, target, title);
                break;

            case 6:
                newView = new ViewRecord(view.getView(), view.getData(), timelinePanel, target, title);
                break;

            // A preview record is built only when both previewHolder and the target are set, and
            // the view menu items are then disabled.
            case 7:
                if (null != previewHolder && null != target) {
                    newView = new ViewRecord(previewView, target, Messages.getMessage(strings[107]));
                    menus.setViewItemsEnabled(false);
                }
                break;

            case 9: {
                String statsText = Messages.getMessage(strings[105]);
                setActiveButton(instance.settingsButton);
                statsView.refresh();
                newView = new ViewRecord(statsView, target, statsText);
                break;
            }

            case 10: {
                String chartText = Messages.getMessage(strings[102]);
                setActiveButton(instance.saveButton);
                newView = new ViewRecord(chartView, target, chartText);
                break;
            }

            case 11: {
                String toolsText = Messages.getMessage(strings[7]);
                setActiveButton(instance.openButton);
                newView = new ViewRecord(tools, target, toolsText);
                break;
            }

            default:
                hideWaitCursor(true);
                Logger2.showError(strings[100]);
                return;
        }

        // The page is selected in the menus after the view is shown, and the wait cursor is always
        // force-cleared last.
        showView(newView);
        menus.selectPage(page);
        hideWaitCursor(true);
    }

    /**
     * ViewHistory is flagged as updating throughout, except around updateViewState, where the flag
     * is off. Each early return resets the flag to false and clears the wait cursor.
     */
    static void showView(ViewRecord view) {
        int debug = Messages.debugFlag;
        ViewHistory.setUpdating(true);
        // The bottom panel, listeners and old toolbars are cleared before currentView is replaced,
        // because removeCurrentToolbars deactivates and strips the record that is still current.
        splitPane.setBottomComponent(null);
        clearListeners();

        removeCurrentToolbars();
        currentView = view;
        currentView.activate();

        if (isRibbonMode()) {
            try {
                JFrameRibbonTest.ribbon.setName(view.getTitle());
            } catch (Exception ignore) {}
        }

        // For a tab, shared settings are loaded when tab settings are enabled. Account data
        // selects that account's key unless the account is hidden, and the tab's focus component
        // gets focus.
        if (currentView.getView() instanceof DebugFlags) {
            DebugFlags tabbedView = (DebugFlags) currentView.getView();
            if (AppConfig.tabSettings().isEnabled()) {
                tabbedView.loadSharedSettings();
            }

            Object data = view.getData();
            if (data instanceof com.brabeza.Account) {
                com.brabeza.Account account = (com.brabeza.Account) data;
                if (!account.isHidden()) {
                    tabbedView.select(account.getKey(), true);
                }
            }

            tabbedView.getFocusComponent().requestFocus();
        }

        // Runs after activation so the new view's toolbars and disabled items apply before its
        // component is placed on top.
        updateEnabledState(currentView.getView());
        splitPane.setTopComponent(currentView.getView().getComponent());

        View bottomView = view.getBottomView();
        if (null != bottomView) {
            Object bottomTarget = view.getBottomData();

            // Chooses the bottom panel by view type. A TimelinePanel goes to showTimeline and an
            // Alignment to showDetailPanel. A ReportView depends on the data: an Account shows its
            // rule record ids, a TextRecord shows one id, and a Vector is shown as is. Any other
            // bottom view or data type reports an error and returns.
            bottom:
            {
                if (bottomView instanceof TimelinePanel) {
                    showTimeline((TimelineData) bottomTarget);
                    if (debug == 0) {
                        break bottom;
                    }
                }

                if (bottomView instanceof Alignment) {
                    showDetailPanel((DetailPanel) bottomTarget);
                    if (debug == 0) {
                        break bottom;
                    }
                }

                if (!(bottomView instanceof ReportView)) {
                    Logger2.showError(strings[37]);
                    hideWaitCursor(true);
                    ViewHistory.setUpdating(false);
                    return;
                }

                if (bottomTarget instanceof com.brabeza.Account) {
                    showSelectionPanel((com.brabeza.Account) bottomTarget);
                    if (debug == 0) {
                        break bottom;
                    }
                }

                if (bottomTarget instanceof com.brabeza.TextRecord) {
                    showTextRecord((com.brabeza.TextRecord) bottomTarget);
                    if (debug == 0) {
                        break bottom;
                    }
                }

                if (!(bottomTarget instanceof Vector)) {
                    Logger2.showError(strings[36]);
                    hideWaitCursor(true);
                    ViewHistory.setUpdating(false);
                    return;
                }

                showItemList((Vector) bottomTarget);
                if (debug != 0) {
                    Logger2.showError(strings[36]);
                    hideWaitCursor(true);
                    ViewHistory.setUpdating(false);
                    return;
                }
            }

            if (debug != 0) {
                splitPane.setBottomComponent(null);
            }
        } else {
            splitPane.setBottomComponent(null);
        }

        ViewHistory.setUpdating(false);
        updateViewState(view);
        ViewHistory.setUpdating(true);

        // Preview data is cast to PageRequest, so a preview record holding any other type throws
        // ClassCastException here.
        if (previewView == currentView.getView()) {
            previewView.showPage((PageRequest) view.getData());
        }

        splitPane.validate();
        mainPanel.validate();
        // For a FilterHandler view, Account data or null data resets the filter, and an
        // ActionRequest applies its filter. A ClassCastException reports an error and returns. The
        // filter bar is then shown unless unchanged is set.
        if (currentView.getView() instanceof FilterHandler) {
            FilterHandler tabbedView = (FilterHandler) currentView.getView();
            PeriodSummary toolBar = tabbedView.getFilterBar();

            filter:
            if (null != view.getData()) {
                try {
                    Object target = view.getData();
                    if (target instanceof com.brabeza.Account) {
                        toolBar.resetFilter();
                        if (debug == 0) {
                            break filter;
                        }
                    }

                    if (target instanceof ActionRequest) {
                        toolBar.applyFilter((ActionRequest) target);
                    }
                } catch (ClassCastException ex) {
                    Logger2.showError(strings[35]);
                    hideWaitCursor(true);
                    ViewHistory.setUpdating(false);
                    return;
                }
            } else {
                toolBar.resetFilter();
            }

            if (unchanged) {
                tabbedView.showFilter(false, toolBar);
                if (debug != 0) {
                    tabbedView.showFilter(true, toolBar);
                }
            } else {
                tabbedView.showFilter(true, toolBar);
            }
        }

        ViewHistory.setUpdating(false);
    }

    /**
     * Records the view in the navigation history and updates the back/forward items.
     */
    public static void updateViewState(ViewRecord view) {
        // Pushes the record, updates back and forward from the history, and stores the view's page
        // type in AppConfig so the page is remembered.
        ViewHistory.push(view);
        menus.backItem.setEnabled(ViewHistory.canGoBack());
        menus.forwardItem.setEnabled(ViewHistory.canGoForward());
        AppConfig.currentPage().setValue(currentView.getView().getPageType());
        if (isRibbonMode()) {
            JFrameRibbonTest.updateEnabledStates();
        }
    }

    /**
     * Marks the given button as the active one and unmarks the previous one.
     *
     * @param button a JButton.
     */
    protected static void setActiveButton(JButton button) {
        // Marks a button by rewriting its text: the inactive prefix strings[14], which
        // createButton puts on every label, is swapped for strings[71], and unmarking does the
        // reverse. replaceAll treats both entries as a regular expression and a replacement text.
        // A null button only unmarks the previous one.
        SPVFrame frame = instance;

        if (frame.activeButton != null) {
            String name = frame.activeButton.getText().replaceAll(strings[71], strings[14]);
            frame.activeButton.setText(name);
        }

        if (button != null) {
            button.setText(button.getText().replaceAll(strings[14], strings[71]));
        }

        frame.activeButton = button;
    }

    /**
     * Removes the current view and its toolbars from the frame.
     */
    protected static void removeCurrentToolbars() {
        // Deactivates the current record, removes its filter bar and toolbars from toolbarPanel,
        // empties the top of the split pane and disables the close-bottom item. In ribbon mode the
        // main button is disabled as well.
        int debug = Messages.debugFlag;
        clearTop:
        {
            if (currentView != null) {
                currentView.deactivate();
                if (currentView.getView() instanceof FilterHandler) {
                    FilterHandler tabbedView = (FilterHandler) currentView.getView();
                    toolbarPanel.remove(tabbedView.getFilterBar());
                }

                if (currentView.getView() instanceof ToolBarProvider) {
                    JToolBar[] bars = ((ToolBarProvider) currentView.getView()).getToolBars();
                    if (bars != null && bars.length > 0) {
                        for (JToolBar bar : bars) {
                            toolbarPanel.remove(bar);
                            if (debug != 0) {
                                break clearTop;
                            }
                        }
                    }
                }
            }

            splitPane.setTopComponent(null);
            menus.closeBottomItem.setEnabled(false);
        }

        if (isRibbonMode()) {
            ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).mainButton.setEnabled(false);
        }
    }

    /**
     * Convenience method to create side buttons.
     *
     * @param action the button action.
     * @param text   button text.
     */
    protected JButton createButton(AbstractAction action, String text) {
        // Only the icon, with the text centred below it, is painted: focus, border and content
        // fill are all turned off. The label gets the inactive prefix that setActiveButton swaps.
        // The tooltip replaces strings[94] with spaces using literal String.replace, not a regular
        // expression.
        JButton button = new JButton(action);
        button.setFocusPainted(false);
        button.setBorderPainted(false);
        button.setText(strings[14] + text);
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setAlignmentX(Component.CENTER_ALIGNMENT);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setToolTipText(text.replace(strings[94], " "));
        button.setContentAreaFilled(false);
        return button;
    }

    /**
     * Restores the frame placement from the stored settings.
     */
    protected void restoreWindowBounds() {
        // The stored values are Double objects, so a missing value throws NullPointerException
        // when unboxed. intValue truncates toward zero, for example 812.7 becomes 812.
        Double width = AppConfig.windowWidth().getValue();
        Double height = AppConfig.windowHeight().getValue();
        Double x = AppConfig.windowX().getValue();
        Double y = AppConfig.windowY().getValue();

        setSize(width.intValue(), height.intValue());
        setLocation(x.intValue(), y.intValue());
    }

    /**
     * Stores the frame location.
     */
    public void saveWindowPosition() {
        // Stores only the location; saveWindowSize stores the size.
        Rectangle bounds = getBounds();
        AppConfig.windowX().setValue(bounds.getX());
        AppConfig.windowY().setValue(bounds.getY());
    }

    /**
     * Stores the frame size and the divider location of the default view.
     */
    public void saveWindowSize() {
        // Stores the frame size, then finds the tab with the default name. If that tab's component
        // is a JSplitPane, its divider location is stored when it is above zero; otherwise the
        // method returns without storing a divider. The loop ends at the first match.
        int debug = Messages.debugFlag;
        Rectangle bounds = getBounds();
        AppConfig.windowHeight().setValue(bounds.getHeight());
        AppConfig.windowWidth().setValue(bounds.getWidth());

        for (DebugFlags view : views) {
            if (view.getName().equals(Messages.getMessage(strings[9]))) {
                JComponent pane = view.getComponent();
                if (!(pane instanceof JSplitPane)) {
                    return;
                }

                int location = ((JSplitPane) pane).getDividerLocation();
                if (location > 0) {
                    AppConfig.dividerLocation().setValue(location);
                }

                if (debug == 0) {
                    return;
                }
            }

            if (debug != 0) {
                break;
            }
        }
    }

    public TableCellRenderer createCenteredRenderer() {
        // Uses size 30 for the HeaderRenderer.
        return createRenderer(30);
    }

    /**
     * Creates a centered cell renderer.
     */
    public TableCellRenderer createRenderer(int size) {
        // The HeaderRenderer gets this frame and the size, and its content is centred
        // horizontally.
        DefaultTableCellRenderer renderer = new HeaderRenderer(this, size);
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        return renderer;
    }

    /**
     * Displays a non-modal message dialog near the frame.
     *
     * @param owner   the parent frame.
     * @param message the content.
     * @param title   the dialog title.
     */
    protected void showInfoDialog(JFrame owner, String message, String title) {
        // Shows a non-modal dialog, so the caller keeps running. The message label has a 100-pixel
        // empty border on each side, and the dialog sits 200 pixels right of and below the frame's
        // corner; a frame at (50, 80) puts it at (250, 280). The static infoDialog is replaced,
        // and this method does not close an earlier one.
        int margin = 100;
        JLabel label = new JLabel(message);
        label.setBorder(BorderFactory.createEmptyBorder(margin, margin, margin, margin));

        infoDialog = new JDialog(owner, title, false);
        infoDialog.setContentPane(label);
        Point location = this.getLocation();
        double x = location.getX();
        double y = location.getY();
        infoDialog.setLocation((int) (x + 200.0), (int) (y + 200.0));
        infoDialog.pack();
        infoDialog.setVisible(true);
    }

    public void showPrintDialog() {
        // The info dialog opens first. Page types 0 to 4 and 9 to 11 then get a PrintDialogHost
        // for the current view, and any other type logs an error.
        showInfoDialog(this, strings[96], strings[33]);

        switch (currentView.getView().getPageType()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 9:
            case 10:
            case 11:
                new PrintDialogHost(currentView.getView());
                if (Messages.debugFlag != 0) {
                    break;
                }
                return;

            default:
                break;
        }

        Logger2.logError(strings[97]);
    }

    AbstractAction createSearchAction() {
        ImageIcon icon = new ImageIcon(Colors.getAppDir() + strings[72]);
        return new SearchAction(this, Messages.getMessage(strings[73]), icon);
    }

    protected void requestParentFile() {
        // Queues the prompt on the Swing event thread and returns at once; loadDocument waits for
        // the answer by polling pendingPath.
        SwingUtilities.invokeLater(new ParentFileRequest(this));
    }

    public void refreshUi() {
        // Queued on the Swing event thread, so the refresh runs after the current event finishes.
        SwingUtilities.invokeLater(new UiRefreshTask(this));
    }

    /**
     * Starts loading the current file on a background thread.
     */
    public void startLoading() {
        // Returns silently when the load lock has no free permit. A file longer than 2,048,000
        // bytes also gets a ProgressTask 10 ms later. File.length returns 0 for a missing file, so
        // no progress display appears then. filePath must be non-null, since new File(null) throws
        // NullPointerException.
        if (loadLock.availablePermits() <= 0) {
            return;
        }

        args = null;
        busy = false;

        //Large files get a progress display.
        if ((new File(filePath)).length() > 2048000L) {
            timer.schedule(new ProgressTask(this), 10L);
        }

        loaded = true;
        // The actual load runs on a normal-priority LoadThread, so this method returns as soon as
        // the thread starts.
        Thread loadThread = new LoadThread(this);
        loadThread.setPriority(Thread.NORM_PRIORITY);
        loadThread.start();
    }

    /**
     * Returns the last line read from the reader, or null if it is missing or blank.
     */
    public String readLastLine(BufferedReader reader) {
        // Reads to the end and keeps the last line, treating an IOException as the end of input.
        // The last line is trimmed, and a blank result becomes null without falling back to
        // earlier lines. For example, lines "a" and "  b  " give "b", while lines "a" and "   "
        // give null.
        int debug = Messages.debugFlag;
        String lastLine = null;

        do {
            String line;
            try {
                line = reader.readLine();
            } catch (IOException ignore) {
                line = null;
            }

            if (line == null) {
                break;
            }
            lastLine = line;
        } while (debug == 0);

        if (lastLine != null) {
            lastLine = lastLine.trim();
            if (lastLine.isEmpty()) {
                lastLine = null;
            }
        }

        return lastLine;
    }

    /**
     * Reads the startup file, if present, and hands it to a background thread.
     *
     * @return true if the startup file names something to load.
     */
    public boolean loadStartupFile() {
        // Tries to open a file named by a table entry; any failure leaves the reader null. The
        // StartupThread is started even then, and it gets the reader unclosed together with the
        // line. The method returns true only when a non-blank last line was read.
        boolean isStartup = false;
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader(strings[74]));
        } catch (Exception ignored) {}

        String line = null;
        if (reader != null) {
            try {
                line = readLastLine(reader);
            } catch (Exception ignore) {}

            if (line != null) {
                isStartup = true;
            }
        }

        Thread startupThread = new StartupThread(this, reader, line);
        startupThread.setPriority(Thread.NORM_PRIORITY);
        startupThread.start();
        return isStartup;
    }

    /**
     * Resolves the path of a file to open, or returns null if it cannot be opened.
     */
    String resolveFile(String path) {
        // In startup mode 0, a path ending in strings[77] (compared in lower case) is replaced by
        // the PathResolver target when that resolves to an existing non-folder. The result must
        // then pass fileChecker in lower case; otherwise a notice is shown and null is returned. A
        // null path returns null with no notice.
        if (path != null) {
            String lowerPath = path.toLowerCase();
            if (Colors.getStartupMode() == 0 && lowerPath.endsWith(strings[77])) {
                PathResolver resolver = new PathResolver();
                resolver.setPath(path);
                if (resolver.exists() && !resolver.isDirectory()) {
                    path = resolver.getTarget();
                }
            }

            if (!fileChecker.accepts(path.toLowerCase())) {
                Logger2.showNotice(20, strings[76]);
                path = null;
            }
        }

        return path;
    }

    /**
     * @param account an Account.
     * @return true if the Account is in the opened list.
     */
    public static boolean isLoaded(com.brabeza.Account account) {
        // List contains uses equals, so an equal Account counts as loaded even if it is a
        // different object.
        return openedDocuments.contains(account);
    }

    /**
     * Opens the document of the given account, searching for its file near the known paths.
     *
     * @return true if the document is being opened.
     */
    public boolean openDocument(com.brabeza.Account account) {
        // Refuses accounts already opened and blank paths. The account goes into documentHelper
        // first so that afterOpen and loadDocument can read it. The search order is the given path
        // (prefixed with strings[69] if it starts with strings[68]), then the name beside
        // filePath, then beside originalPath, then a search under the file's folder, then the
        // folder above originalPath.
        if (openedDocuments.contains(account)) {
            return false;
        }

        String path = account.getPath();

        if (path == null || path.trim().isEmpty()) {
            return false;
        }
        documentHelper.setAccount(account);

        if (path.startsWith(strings[68])) {
            path = strings[69] + path;
        }

        File file = new File(path);
        if (!file.exists()) {
            String fullPath = file.getPath();
            String name = file.getName();
            path = siblingPath(name);

            if (path != null) {
                file = new File(path);
                if (!file.exists()) {
                    path = relatedPath(name);
                    if (path != null) {
                        file = new File(path);
                    }
                }

                if (!file.exists()) {
                    file = findFile(file.getParent(), fullPath);
                    if (file != null) {
                        path = file.getPath();
                    }
                }

                if (file == null || !file.exists()) {
                    path = grandparentPath(name);
                    if (path != null) {
                        file = new File(path);
                    }
                }

                if (!file.exists()) {
                    // When no candidate exists, a DelayedTask is scheduled 100 ms later and false
                    // is returned.
                    timer.schedule(new DelayedTask(this), 100L);
                    return false;
                }
            }
        }

        filePath = path;
        afterOpen();
        return true;
    }

    /**
     * Looks for a file whose folder was moved.
     *
     * @param dirPath the folder to search below.
     * @param path    the original path.
     * @return the file if found, else null.
     */
    private File findFile(String dirPath, String path) {
        // If dirPath names a file, its folder is searched instead. The original path wins if it
        // still exists. Any exception gives null.
        try {
            File file = new File(dirPath);
            if (file.isFile()) {
                dirPath = file.getParent();
            }

            File original = new File(path);
            if (original.exists()) {
                return original;
            }

            return searchParents(dirPath, new StringBuffer(original.getParent()), new StringBuffer(original.getName()));
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Each call moves one more folder name from the parent path into the relative path and tries
     * that path under dirPath. For /a/b/c/f.txt under /x, it tries /x/c/f.txt, then /x/b/c/f.txt,
     * then /x/a/b/c/f.txt. Past the root, getParentFile returns null, the exception is caught and
     * null is returned, so the recursion depth is the number of folders.
     */
    private File searchParents(String dirPath, StringBuffer parentPath, StringBuffer relativePath) {
        try {
            File parentDir = new File(parentPath.toString());

            //Move one more folder from the parent path into the relative path.
            String name = parentDir.getName() + File.separator + relativePath.toString();
            relativePath.replace(0, relativePath.length(), name);

            File parent = parentDir.getParentFile();
            parentPath.replace(0, parentPath.length(), parent.getPath());

            File result = new File(dirPath + File.separator + relativePath.toString());
            if (result.exists()) {
                return result;
            }

            return searchParents(dirPath, parentPath, relativePath);
        } catch (Exception ignore) {
            return null;
        }
    }

    protected void afterOpen() {
        // Only acts when an account is pending. The account is recorded as opened, and
        // SettingsStore is suspended while the document loads and resumed afterwards.
        if (documentHelper.hasAccount()) {
            openedDocuments.add(documentHelper.getAccount());
            SettingsStore.getInstance().suspend();
            loadDocument();
            SettingsStore.getInstance().resume();
        }
    }

    /**
     * Resolves a name against the folder of the open file.
     */
    protected String siblingPath(String name) {
        // Puts a separator before the name and joins it to the folder of filePath; for example,
        // /d/main.ext with x.ext gives /d/x.ext. Returns null when no file is open.
        if (filePath == null) {
            return null;
        }

        if (!name.startsWith(File.separator)) {
            name = File.separator + name;
        }
        File file = new File(filePath);
        return file.getParent() + name;
    }

    /**
     * Resolves a name against the folder of the originally opened file.
     */
    protected String relatedPath(String name) {
        // Same join as siblingPath, but against the folder of originalPath.
        if (originalPath == null) {
            return null;
        }

        if (!name.startsWith(File.separator)) {
            name = File.separator + name;
        }
        File file = new File(originalPath);
        return file.getParent() + name;
    }

    /**
     * Resolves a name against the folder above the originally opened file.
     */
    protected String grandparentPath(String name) {
        // Goes two levels up: /a/b/main.ext with x.ext gives /a/x.ext.
        if (originalPath == null) {
            return null;
        }

        if (!name.startsWith(File.separator)) {
            name = File.separator + name;
        }

        File file = new File(originalPath);
        File dir = new File(file.getParent());
        return dir.getParent() + name;
    }

    protected void openPath(String path) throws com.brabeza.ExportException {
        // Opens the path into the current document with no account, then rebuilds the views. An
        // ExportException goes up to loadDocument's handler.
        document.open(null, path);
        loadViews();
    }

    /**
     * Loads the current file and reports any failure.
     */
    public void loadDocument() {
        // Shows the wait cursor, disables back and forward, and clears unchanged before any
        // branch. A pending account loads a supporting document into the current one and returns
        // early. Otherwise a new main document is read and originalPath recorded. If the document
        // has a parent and the user answers YES, the parent is opened, either directly or through
        // a prompt; if not, the document's own views are shown.
        int debug = Messages.debugFlag;
        showWaitCursor();
        setToolbarsEnabled(false);
        unchanged = false;

        try {
            if (filePath == null) {
                return;
            }

            if (documentHelper.hasAccount()) {
                com.brabeza.MainWindow supportDocument = document.open(documentHelper.getAccount(), filePath);
                if (supportDocument != null) {
                    onDocumentLoaded(supportDocument);
                }
                documentHelper.clear();
                hideWaitCursor(true);
                menus.backItem.setEnabled(ViewHistory.canGoBack());
                menus.forwardItem.setEnabled(ViewHistory.canGoForward());
                return;
            }

            // A new main document replaces the previous one, so its supporting documents are
            // forgotten.
            openedDocuments.clear();
            document = new com.brabeza.MainWindow();
            document.load(filePath, macMode);
            originalPath = filePath.trim();

            if (!document.hasParent()
                    || JOptionPane.showOptionDialog(instance, Messages.getMessage(strings[87]),
                    Messages.getMessage(strings[91]), JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE, null, null, null) != JOptionPane.YES_OPTION) {
                loadViews();
                return;
            }

            // An existing parent file is opened directly. Otherwise the event thread is asked for
            // one, and this thread checks every 100 ms until pendingPath is set.
            String parentPath = document.getParentPath();
            if (parentPath != null) {
                if (new File(parentPath).exists()) {
                    openPath(parentPath);

                    if (debug == 0) {
                        return;
                    }
                }

                //Asks for the parent file on the event thread and waits for the answer.
                pendingPath = null;
                requestParentFile();
                while (true) {
                    if (pendingPath == null) {
                        Thread.sleep(100L);

                        if (debug != 0) {
                            break;
                        }
                        continue;
                    }

                    // A non-empty answer opens that path as the parent.
                    if (pendingPath.length() > 0) {
                        openPath(pendingPath);

                        if (debug == 0) {
                            return;
                        }
                    }

                    // no parent chosen: show the file that was read, as answering NO does
                    loadViews();
                    break;
                }

                // Cleared so the next parent request starts from no answer.
                pendingPath = null;
            }
        } catch (com.brabeza.ExportException ex) {
            ex.printStackTrace();
            String message = ex.getMessage();
            String failText;
            if (null != message) {
                if (message.indexOf(strings[84]) > -1) {
                    Logger2.showMessage(20, Messages.getMessage(strings[44]));
                    handleLoadError();
                    return;
                }

                if (message.indexOf(strings[86]) > -1) {
                    failText = Messages.getMessage(strings[90]);
                    if (debug == 0) {
                        Logger2.showMessage(30, failText);
                        handleLoadError();
                        return;
                    }
                }

                if (message.indexOf(strings[80]) > -1 || message.indexOf(strings[88]) > -1) {
                    failText = Messages.getMessage(strings[82]);
                    if (debug == 0) {
                        Logger2.showMessage(30, failText);
                        handleLoadError();
                        return;
                    }
                }

                if (message.indexOf(strings[89]) > -1) {
                    failText = Messages.getMessage(strings[93]);
                    if (debug == 0) {
                        Logger2.showMessage(30, failText);
                        handleLoadError();
                        return;
                    }
                }

                if (message.indexOf(strings[78]) > -1) {
                    failText = Messages.getMessage(strings[92]);
                    if (debug == 0) {
                        Logger2.showMessage(30, failText);
                        handleLoadError();
                        return;
                    }
                }

                failText = Messages.getMessage(strings[85]);
                if (debug != 0) {
                    failText = Messages.getMessage(strings[85]);
                }
            } else {
                failText = Messages.getMessage(strings[85]);
            }

            Logger2.showMessage(30, failText);
            handleLoadError();
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
            Logger2.logError(strings[49]);
            Logger2.showError(Messages.getMessage(strings[49]) + strings[83] + ex.getMessage());
            handleLoadError();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger2.logError(strings[81]);
            Logger2.showError(Messages.getMessage(strings[81]) + strings[79] + ex.toString());
            handleLoadError();
        }
    }

    /**
     * Creates the views of the loaded document and shows the initial one.
     */
    @SuppressWarnings({"unchecked"})
    protected void loadViews() {
        // Steps: notify settings listeners, clear the tabs, build a tab per document style, add
        // the data and history tabs, hand the document to each updater, rebuild the buttons, clear
        // the history, choose the start tab and request, switch to page 0, reselect the accounts,
        // then finishLoad. Elapsed times are logged against time0 along the way.
        int debug = Messages.debugFlag;
        long time0 = System.currentTimeMillis();

        Iterator<SettingsListener> listenerIterator = settingsListeners.iterator();
        boolean notified = true;
        while (listenerIterator.hasNext()) {
            listenerIterator.next().documentLoaded(document);
            if (debug != 0) {
                notified = false;
                break;
            }
        }

        if (notified) {
            Logger2.logElapsed(time0, strings[38]);
        }

        try {
            if (notified) {
                Logger2.logElapsed(time0, strings[47]);
                views.clear();
            }

            LinkedList cellStyles = document.getViews();
            // When the document lists no styles, a default tab is added and its style is fed to
            // the loop below; a null list is replaced by a new one first.
            if (null == cellStyles || cellStyles.size() == 0) {
                addDefaultView();
                if (null == cellStyles) {
                    cellStyles = new LinkedList();
                }
                cellStyles.add(views.get(0).getStyle());
            }

            createViews:
            {
                boolean allCreated = true;
                for (Object item : cellStyles) {
                    com.brabeza.CellStyles style = (com.brabeza.CellStyles) item;
                    // Each tab starts with an empty list panel and gets the document's display
                    // settings.
                    DebugFlags tab = new DebugFlags(style);
                    tab.getListPanel().reset();
                    views.add(tab);
                    tab.setData(document.getDisplaySettings());

                    if (debug != 0) {
                        allCreated = false;
                        break;
                    }
                }

                if (allCreated) {
                    Logger2.logElapsed(time0, strings[51]);
                }

                // A data tab is added when none has its name; in ribbon mode one is added even
                // when it already exists. The history tab follows the same rule.
                if (!hasView(Messages.getMessage(strings[19]))) {
                    addDataView();
                    if (debug != 0 && isRibbonMode()) {
                        addDataView();
                    }
                } else if (isRibbonMode()) {
                    addDataView();
                }

                if (!hasView(Messages.getMessage(strings[12]))) {
                    addHistoryView();
                    if (debug != 0 && isRibbonMode()) {
                        addHistoryView();
                    }
                } else if (isRibbonMode()) {
                    addHistoryView();
                }

                Logger2.logElapsed(time0, strings[41]);

                // Updaters get the document in list order: all tabs first, then the view state,
                // the panels, the ShadowDataFileManager singleton and the tools. Each one's time
                // is logged.
                buildUpdateList();
                for (ViewContainer container : updaters) {
                    long time1 = System.currentTimeMillis();
                    container.setDocument(document);
                    Logger2.logElapsed(time1, strings[39] + container.getClass().getName() + strings[48]);

                    if (debug != 0) {
                        break createViews;
                    }
                }

                Logger2.logElapsed(time0, strings[45]);
            }
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
            Logger2.logError(strings[49]);
            Logger2.debug(Messages.getMessage(strings[49]) + strings[42] + ex.getMessage());
            handleLoadError();
            return;
        } catch (Exception ex) {
            ex.printStackTrace();

            String message = ex.getMessage();
            report:
            {
                if (null != message && message.indexOf(strings[40]) > -1) {
                    Logger2.logError(message);
                    if (debug == 0) {
                        break report;
                    }
                }

                if (null != message && message.equals(Messages.getMessage(strings[46]))) {
                    Logger2.logError(strings[44]);
                    if (debug != 0) {
                        Logger2.logError(strings[52]);
                    }
                } else {
                    Logger2.logError(strings[52]);
                }
            }

            Logger2.showError(Messages.getMessage(strings[52]) + strings[42] + ex.getMessage());
            handleLoadError();
            return;
        }

        //Look for the default view; if it is missing the first view is used.
        int index = 0;
        // The loop stops on the pass after a tab whose style name equals the default name, or when
        // index runs past the last tab. Both exits rebuild the buttons and clear the history.
        DebugFlags activeTab = null;
        String defaultName = Messages.getMessage(strings[9]);
        DebugFlags foundTab;
        while (true) {
            if (index < views.size()) {
                foundTab = activeTab;
                if (debug != 0) {
                    break;
                }

                if (foundTab == null) {
                    DebugFlags tab = views.get(index);
                    if (tab.getStyle().getName().equals(defaultName)) {
                        activeTab = tab;
                        if (debug != 0) {
                            index++;
                        }
                    } else {
                        index++;
                    }

                    if (debug == 0) {
                        continue;
                    }
                }
            }

            rebuildButtons(true);
            ViewHistory.clearHistory();
            foundTab = activeTab;
            break;
        }

        // For the default tab, a style whose columns contain strings[43] and whose column list is
        // non-empty yields a request with that list; otherwise the style's columns are used.
        // Without a default tab, the first tab's name and columns are used.
        ActionRequest request;
        chooseRequest:
        {
            if (foundTab != null) {
                com.brabeza.CellStyles style = activeTab.getStyle();
                String viewName = style.getName();
                if (style.getColumns().contains(strings[43])) {
                    LinkedList columns = style.getColumnList();
                    if (columns.size() > 0) {
                        request = new ActionRequest(viewName, columns);
                    } else {
                        request = new ActionRequest(viewName, style.getColumns());
                    }

                    if (debug == 0) {
                        break chooseRequest;
                    }
                }

                request = new ActionRequest(viewName, style.getColumns());
                if (debug == 0) {
                    break chooseRequest;
                }
            }

            String viewName = views.get(0).getStyle().getName();
            request = new ActionRequest(viewName, views.get(0).getStyle().getColumns());
        }

        //Collects the opened documents accepted by the current view.
        ArrayList<com.brabeza.Account> filteredList = new ArrayList<>();
        // currentView still holds the view from before the switch, so the accepted accounts are
        // the ones its list panel accepts. With the flag at zero, page stays 0.
        int page;
        filter:
        {
            if (currentView.getView() instanceof DebugFlags) {
                DebugFlags tabbedView = (DebugFlags) currentView.getView();
                filteredList.clear();
                for (com.brabeza.Account account : openedDocuments) {
                    boolean accepted = tabbedView.getListPanel().accepts(account);
                    if (debug != 0) {
                        page = accepted ? 1 : 0;
                        break filter;
                    }

                    if (accepted) {
                        filteredList.add(account);
                    }
                }
            }
            page = 0;
        }

        switchView(page, request);
        // Page 0 always shows a tab from views, so this cast holds after switchView.
        DebugFlags newTabbedView = (DebugFlags) SPVFrame.currentView.getView();
        if (request != null && request.hasFilter()) {
            newTabbedView.showFilter(true, newTabbedView.getFilterBar());
        }

        // Accounts kept from the old view are selected again in the new tab's list panel.
        for (com.brabeza.Account account : filteredList) {
            newTabbedView.getListPanel().select(account.getKey(), false);

            if (debug != 0) {
                return;
            }
        }

        finishLoad();
        hideWaitCursor(true);
        Logger2.logElapsed(time0, strings[50]);
    }

    /**
     * Called when a supporting document has been loaded.
     */
    protected void onDocumentLoaded(com.brabeza.MainWindow loadedDocument) {
        // The loaded document's settings are stored under its account and its properties merged
        // in. The account is added once, unchanged is set, and a tab shown on top is refreshed.
        com.brabeza.Account account = documentHelper.getAccount();

        SettingsStore.getInstance().put(account, loadedDocument.getSettings());
        SettingsStore.getInstance().putAll(loadedDocument.getProperties());
        if (account != null && !openedDocuments.contains(account)) {
            openedDocuments.add(account);
        }

        unchanged = true;
        documentHelper.clear();
        if (currentView.getView() instanceof DebugFlags) {
            ((DebugFlags) currentView.getView()).refresh(true);
        }
    }

    /**
     * Cleans up when a document fails to load.
     */
    protected void handleLoadError() {
        // Clears the wait cursor by force, drops the pending account and the path, and asks for
        // garbage collection.
        Logger2.log(strings[70], Level.FINE);
        hideWaitCursor(true);
        documentHelper.clear();
        filePath = null;
        System.gc();
    }

    /**
     * Updates the title, menus and history after a document was loaded.
     */
    protected void finishLoad() {
        int debug = Messages.debugFlag;
        Logger2.log(strings[63], Level.FINE);

        try {
            // The file name is what follows the last separator. For /d/plan.ext that is plan.ext;
            // with no separator, lastIndexOf gives -1, plus 1 is 0, so the whole path is used.
            int index = filePath.lastIndexOf(File.separator) + 1;
            fileName = filePath.substring(index);
            String readOnly = document.isReadOnly() ? " " + Messages.getMessage(strings[62]) : "";
            setTitle(strings[66] + fileName + readOnly);

            if (isRibbonMode()) {
                ((JFrameRibbonTest) this).setRibbonTitle(fileName + readOnly);
            }

            // On the first finish after a main load, every collected component is enabled again,
            // the list is cleared and unchanged is set. In ribbon mode the layer model is
            // refreshed with redrawing set, and the history is cut down to its current entry.
            if (!unchanged) {
                boolean enabledAll = true;
                Iterator<Component> enabledBlocks = enabledComponents.iterator();
                while (enabledBlocks.hasNext()) {
                    enabledBlocks.next().setEnabled(true);
                    if (debug != 0) {
                        enabledAll = false;
                        break;
                    }
                }

                if (enabledAll) {
                    unchanged = true;
                    enabledComponents.clear();
                }

                try {
                    if (isRibbonMode()) {
                        redrawing = true;
                        ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).refreshLayerModel();
                        redrawing = false;

                        ViewHistory.reset();
                        ViewRecord lastView = ViewHistory.current();
                        ViewHistory.clearHistory();
                        if (lastView != null) {
                            ViewHistory.push(lastView);
                        }

                        JFrameRibbonTest.updateEnabledStates();
                        menus.backItem.setEnabled(ViewHistory.canGoBack());
                        menus.forwardItem.setEnabled(ViewHistory.canGoForward());
                    }
                } catch (Exception ignore) {}
            }

            // The library item, and the ribbon print-list button, follow whether the document is
            // valid.
            menus.libraryItem.setEnabled(document.isValid());

            if (isRibbonMode()) {
                RibbonPanel2.printListButton.setEnabled(document.isValid());
            }

            // The path is recorded as a recent file only when no supporting documents are open.
            if (openedDocuments.isEmpty()) {
                FileHistory.record(filePath);
                AppConfig.recentFiles().add(filePath);
            }

            menus.updateRecentFiles();
            menus.updateWindowMenu();
            System.gc();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger2.showError(Messages.getMessage(strings[52]) + strings[61] + ex.getMessage());
            System.gc();
        }

        Logger2.log(strings[65], Level.FINE);
    }

    public boolean isReady() {
        // Reports the loaded flag, which the constructor and startLoading set.
        return loaded;
    }

    public static boolean isCompact() {
        return compact;
    }

    public void showPanel(final int page) {
        // Queued on the event thread, so the page is shown after the current event.
        SwingUtilities.invokeLater(new ShowPageTask(this, page));
    }

    protected void resetState() {
        hideWaitCursor(true);
        ProgressDialog.hideDialog();
    }

    /**
     * Shows the wait cursor; calls are counted.
     */
    public static void showWaitCursor() {
        // A negative count is repaired to zero with a warning and the wait cursor shown, without
        // counting this call. Normally the first call shows the wait cursor and later calls only
        // raise the count; for example, counts 0, 1, 2 change the cursor only on the first call.
        if (waitDepth < 0) {
            Logger2.log(Messages.getMessage(strings[95]), Level.WARNING);
            waitDepth = 0;
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            return;
        }

        if (waitDepth++ == 0) {
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    public static void hideWaitCursor() {
        hideWaitCursor(false);
    }

    /**
     * Switches to the hand cursor.
     */
    public static void showHandCursor() {
        instance.setCursor(handCursor);
    }

    /**
     * Ends one wait, restoring the default cursor when no wait is left.
     *
     * @param force true to restore the default cursor at once.
     */
    public static void hideWaitCursor(boolean force) {
        // An unforced call at zero logs a warning and restores the default cursor. Otherwise a
        // count of 2 drops to 1 and keeps the wait cursor, while 1 drops to 0 and restores the
        // default. A forced call restores at once and resets the count.
        if (waitDepth <= 0 && !force) {
            Logger2.log(Messages.getMessage(strings[67]), Level.WARNING);
            instance.setCursor(defaultCursor);
            waitDepth = 0;
            return;
        }

        if (force || --waitDepth == 0) {
            instance.setCursor(defaultCursor);
            waitDepth = 0;
        }
    }

    protected void addDefaultView() {
        // The default tab's style is named from the message table; each call adds a new tab to
        // views.
        com.brabeza.CellStyles style = new com.brabeza.CellStyles(Messages.getMessage(strings[9]), true, true);
        views.add(new DebugFlags(style));
    }

    protected void addDataView() {
        com.brabeza.CellStyles style = new com.brabeza.CellStyles(Messages.getMessage(strings[19]),
                false, false);
        // dataView and historyView are replaced on each call, so they refer to the tab added last.
        dataView = new DebugFlags(style);
        views.add(dataView);
    }

    protected void addHistoryView() {
        com.brabeza.CellStyles style = new com.brabeza.CellStyles(Messages.getMessage(strings[12]), true, true);
        historyView = new DebugFlags(style);
        views.add(historyView);
    }

    protected boolean hasView(String viewName) {
        int debug = Messages.debugFlag;
        // Compares tab names exactly; the first match returns true.
        for (DebugFlags tab : views) {
            boolean found = tab.getName().equals(viewName);
            if (debug != 0) {
                return found;
            }

            if (found) {
                return true;
            }
        }

        return false;
    }

    /**
     * Shows the detail panel below the current view.
     */
    protected static void showDetailPanel(DetailPanel detail) {
        // Enables the close-bottom item and the ribbon main button. Errors from Alignment.display
        // are shown, but the panel is still placed. The panel is registered for notifyListeners
        // until the next showView. The divider sits 200 pixels times the font scale above the
        // bottom; a height of 900 at scale 1.5 gives 900 - 300 = 600.
        menus.closeBottomItem.setEnabled(true);
        if (isRibbonMode()) {
            ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).mainButton.setEnabled(true);
        }

        try {
            Alignment.display(detail);
        } catch (Exception ex) {
            Logger2.showError(ex.getMessage());
        }

        registerListener((Item) detailPanel);
        splitPane.setDividerLocation(splitPane.getSize().height
                - (int) (200.0F * Colors.getFontScale()));

        splitPane.setBottomComponent(detailPanel);
        splitPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        splitPane.setResizeWeight(1.0);
        splitPane.validate();
    }

    /**
     * Shows the records referenced by the account's rules below the current view.
     */
    protected static void showSelectionPanel(com.brabeza.Account account) {
        int debug = Messages.debugFlag;

        // Collects the record id of each rule, dropping duplicates and keeping first-seen order.
        // An account with no rules shows nothing.
        Vector ids = new Vector();
        LinkedList rules = account.getRules();
        if (null != rules && rules.size() != 0) {
            // LinkedList.iterator returns a ListIterator, so this cast succeeds.
            ListIterator iterator = (ListIterator) rules.iterator();
            while (iterator.hasNext()) {
                Integer id = ((com.brabeza.Rule) iterator.next()).getRecord().getId();

                if (debug != 0) {
                    break;
                }

                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }

            showItemList(ids);
        }
    }

    protected static void showTextRecord(com.brabeza.TextRecord record) {
        // A null record shows nothing; otherwise its single id is shown as a list.
        if (null != record) {
            Vector vector = new Vector();
            vector.add(record.getId());
            showItemList(vector);
        }
    }

    protected static void showItemList(Vector data) {
        if (isRibbonMode()) {
            ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).mainButton.setEnabled(true);
        }

        menus.closeBottomItem.setEnabled(true);
        listView.reload(data);
        splitPane.setBottomComponent(listView.getSplitPane());
        // A weight of 0.66 shares extra height between the top view and the list, unlike the 1.0
        // used for the other bottom panels.
        splitPane.setResizeWeight(0.66);
        splitPane.validate();
    }

    /**
     * Shows the timeline panel below the current view.
     */
    protected static void showTimeline(TimelineData data) {
        if (isRibbonMode()) {
            ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).mainButton.setEnabled(true);
        }

        menus.closeBottomItem.setEnabled(true);

        try {
            // Errors while setting the data are shown, but the panel is still placed.
            TimelinePanel.setData(data);
        } catch (Exception ex) {
            Logger2.showError(ex.getMessage());
        }

        splitPane.setBottomComponent(timelinePanel);
        splitPane.setResizeWeight(1.0);
        // The bottom panel gets its preferred height plus 50 pixels; a height of 900 with a
        // 250-pixel panel puts the divider at 600.
        splitPane.setDividerLocation(splitPane.getSize().height
                - timelinePanel.getPreferredSize().height - 50);
        splitPane.validate();
    }

    /**
     * The Alt key inverts the menu's toggle flag.
     */
    public static boolean isAltToggled(MouseEvent event) {
        // Alt inverts the menu flag: with the flag false and Alt held the result is true, and
        // without Alt it is false.
        return event.isAltDown() ? !menus.altToggled : menus.altToggled;
    }

    public static boolean isFlagEnabled() {
        return menus.altToggled;
    }

    /**
     * Closes the bottom panel if it is shown.
     */
    public static void hideBottomPanel() {
        // Does nothing when no bottom panel is shown; otherwise removes it and disables the items
        // that close it.
        if (isBottomShown()) {
            splitPane.setBottomComponent(null);
            menus.closeBottomItem.setEnabled(false);

            if (isRibbonMode()) {
                ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).mainButton.setEnabled(false);
            }
        }
    }

    public static boolean isBottomShown() {
        return null != splitPane.getBottomComponent();
    }

    public static DebugFlags getFirstView() {
        return views.get(0);
    }

    public static DebugFlags getActiveView() {
        // A view that is not a tab falls back to the first tab.
        return currentView.getView() instanceof DebugFlags ? (DebugFlags) currentView.getView() : views.get(0);
    }

    public static int getActiveIndex() {
        // Returns 1 unless tab settings are enabled and the active tab has a style, in which case
        // the style's page index is used.
        int activeIndex = 1;

        if (AppConfig.tabSettings().isEnabled()) {
            DebugFlags tab = getActiveView();
            if (tab != null) {
                com.brabeza.CellStyles style = tab.getStyle();
                if (style != null) {
                    activeIndex = style.getPageIndex();
                }
            }
        }

        return activeIndex;
    }

    public static com.brabeza.PreviewData getPreviewHolder() {
        return previewHolder;
    }

    /**
     * @return the path of the open document.
     */
    public static String getFilePath() {
        return filePath;
    }

    public static void resetWithPath(String path) {
        // Forgets the opened supporting documents and sets the path, without loading anything.
        openedDocuments.clear();
        filePath = path;
    }

    public static void saveActiveView() {
        // Tab settings are stored here only when tab settings are disabled; when they are enabled,
        // showView loads shared settings instead.
        if (currentView.getView() != null && currentView.getView() instanceof DebugFlags
                && !AppConfig.tabSettings().isEnabled()) {
            ((DebugFlags) currentView.getView()).storeSettings(false);
        }
    }

    public static String getPendingArg() {
        return pendingArg;
    }

    /**
     * Runs without a window: loads a source file and writes the map file named after the switch.
     */
    protected static int runCommandLine(String[] args) {
        // The argument after the strings[3] switch becomes the map path; any other argument
        // becomes the source path, and the last one wins. For [a, b, switch, m] the source is b
        // and the map is m. Returns 0 after writing the map, 1 on an ExportException, and 2 when
        // an argument is missing or the document is invalid.
        int debug = Messages.debugFlag;
        boolean mapNext = false;
        String sourcePath = null;
        String mapPath = null;

        for (String arg : args) {
            if (null != arg) {
                if (mapNext) {
                    mapPath = arg;
                    mapNext = false;

                    if (debug == 0) {
                        continue;
                    }
                }

                if (arg.equals(strings[3])) {
                    mapNext = true;
                    if (debug != 0) {
                        sourcePath = arg;
                    }
                } else {
                    sourcePath = arg;
                }
            }

            if (debug != 0) {
                break;
            }
        }

        com.brabeza.MainWindow commandDocument = new com.brabeza.MainWindow();
        try {
            if (null != sourcePath && null != mapPath) {
                commandDocument.load(sourcePath, macMode);
                if (!commandDocument.isValid()) {
                    System.err.println(strings[1]);
                    return 2;
                }

                commandDocument.writeMap(mapPath);

                if (debug != 0) {
                    System.err.println(strings[1]);
                    return 2;
                }
            } else {
                System.err.println(strings[1]);
                return 2;
            }
        } catch (com.brabeza.ExportException ex) {
            System.err.println(strings[2] + ex.getMessage());
            return 1;
        }

        System.out.println(strings[0] + mapPath + strings[4]);
        return 0;
    }

    protected static void setSystemLookAndFeel() {
        try {
            // On failure an error is shown and lookAndFeel keeps its previous value.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            lookAndFeel = UIManager.getLookAndFeel();
        } catch (Exception e) {
            Logger2.showError(strings[75]);
        }
    }

    public static void registerListener(Item listener) {
        // Duplicates, judged by equals, are not added twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    protected static void clearListeners() {
        listeners.clear();
    }

    /**
     * Passes the event to every registered listener.
     */
    public static void notifyListeners(UpdateEvent event) {
        int debug = Messages.debugFlag;
        if (null != listeners) {
            // The size is read on every pass, so listeners added during an update are reached in
            // the same call.
            for (int i = 0; i < listeners.size(); ++i) {
                listeners.elementAt(i).update(event);
                if (debug != 0) {
                    return;
                }
            }
        }
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Collects the containers that receive each newly loaded document.
     */
    protected void buildUpdateList() {
        // The existing list is reused and cleared. The order matters: the tabs receive the
        // document before the shared panels and the tools.
        if (updaters != null) {
            updaters.clear();
        }
        if (updaters == null || Messages.debugFlag != 0) {
            updaters = new LinkedList<>();
        }

        updaters.addAll(views);
        updaters.add(viewState);
        updaters.add(chartView);
        updaters.add(reportView);
        updaters.add(listView);
        updaters.add(summaryView);
        updaters.add(statsView);
        updaters.add(selectionView);
        updaters.add(ShadowDataFileManager.getInstance());
        updaters.add(tools);
    }

    void addEnabledComponent(Component component) {
        // Adds the component only once.
        if (!enabledComponents.contains(component)) {
            enabledComponents.add(component);
        }
    }

    public static ArrayList<Component> getEnabledComponents() {
        return enabledComponents;
    }

    public static boolean isUnchanged() {
        return unchanged;
    }

    public static Controller getMenus() {
        return menus;
    }

    public static LookAndFeel getCurrentLookAndFeel() {
        return lookAndFeel;
    }

    /**
     * @return the current document.
     */
    public static com.brabeza.MainWindow getDocument() {
        return document;
    }

    public static void setMacMode(boolean mode) {
        macMode = mode;
    }

    /**
     * Enables or disables the back and forward items.
     */
    public void setToolbarsEnabled(boolean enable) {
        // Only the back and forward items are affected; loadDocument turns them off while loading.
        menus.backItem.setEnabled(enable);
        menus.forwardItem.setEnabled(enable);
    }

    /**
     * Starts the application.
     *
     * @param args the command line arguments.
     */
    public static void main(String[] args) {
        // Initializes the look and feel, the configuration and the Launcher before anything else.
        // In startup mode 0 the pending argument comes from Settings.
        int debug = Messages.debugFlag;
        Colors.initLookAndFeel();
        AppConfig.init();
        new Launcher();

        if (Colors.getStartupMode() == 0) {
            pendingArg = new Settings().getArgument();
        }

        String path = null;
        boolean commandLine = false;
        // Arguments are only parsed when Colors.isWindowsHost() is false. The argument after
        // strings[23] becomes pendingArg if none is set yet, and the one after strings[27] becomes
        // path if none is set. strings[25] sets printMode, and strings[3] asks for the
        // command-line run.
        if (!Colors.isWindowsHost()) {
            StringBuffer buffer = new StringBuffer();
            boolean query = false;
            boolean docFile = false;
            boolean parsed = true;
            for (String arg : args) {
                if (debug != 0) {
                    parsed = false;
                    break;
                }

                if (null != arg) {
                    Logger2.debug(strings[26] + arg + strings[20]);
                    if (query) {
                        if (pendingArg.length() == 0) {
                            Logger2.debug(strings[29]);
                            pendingArg = arg;
                        }
                        query = false;

                        if (debug == 0) {
                            continue;
                        }
                    }

                    if (docFile) {
                        if (path == null || path.isEmpty()) {
                            Logger2.debug(strings[22]);
                            path = arg;
                        }
                        docFile = false;

                        if (debug == 0) {
                            continue;
                        }
                    }

                    if (!arg.startsWith("")) {
                        buffer.append(arg);
                        buffer.append(" ");

                        if (debug == 0) {
                            continue;
                        }
                    }

                    if (arg.equals(strings[23])) {
                        query = true;

                        if (debug == 0) {
                            continue;
                        }
                    }

                    if (arg.equals(strings[27])) {
                        docFile = true;

                        if (debug == 0) {
                            continue;
                        }
                    }

                    {
                        if (arg.equals(strings[25])) {
                            printMode = true;
                            if (debug == 0) {
                                continue;
                            }
                        }

                        if (arg.equals(strings[3])) {
                            commandLine = true;
                        }
                    }
                }
            }

            // When the status check fails, the process exits with code 0 before any window is
            // made.
            if (parsed && !Colors.checkStatus(false, 0, true, path)) {
                System.exit(0);
            }

            // A command-line run sets macMode from one status check and exits with
            // runCommandLine's return code, passing it all arguments.
            if (commandLine) {
                macMode = Colors.checkStatus(false, 2, false, path);

                if (macMode || Colors.checkStatus(false, 0, true, path)) {
                    System.exit(runCommandLine(args));
                }
            }

            filePath = buffer.toString().trim();
        }

        if (Colors.getStartupMode() == 0) {
            setSystemLookAndFeel();
        }

        // Sets two system properties to the same table value before the frame is built.
        System.getProperties().setProperty(strings[28], strings[24]);
        System.getProperties().setProperty(strings[21], strings[24]);

        // The constructor does all startup loading. EXIT_ON_CLOSE ends the JVM when the window
        // closes, timer thread included.
        SPVFrame frame = new SPVFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }
}
