/*
 * createMenuBar must run first. It stores the frame and builds every menu, field and alias that
 * the other methods and commands use, then fills the recent-file and window menus. Commands are
 * actions that work on the current view through SPVFrame's static state; those that need the frame
 * or this object are inner classes, the rest are static. The view radio items share one
 * MenuActionListener and one ButtonGroup, so at most one is marked, and selectItem and
 * setViewItemsEnabled keep them in step with navigation.
 */
package com.brabeza.shadowview;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.text.JTextComponent;

import com.brabeza.Account;
import com.brabeza.spv.Colors;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.spv.PeriodSummary;

/**
 * The menu bar of the main window: file, edit, view, window and help menus, and the search field.
 */
public class Controller {
    /**
     * Set by createMenuBar; the inner commands reach the frame through it.
     */
    SPVFrame frame;
    JMenuItem saveItem;
    JMenuItem deleteItem;
    JMenuItem copyItem;
    JMenuItem pasteItem;
    JMenuItem insertItem;
    JMenuItem columnsItem;
    JMenuItem sortItem;
    JMenuItem groupItem;
    JMenuItem filterItem;
    JMenuItem clearFilterItem;
    JMenuItem filterBarItem;
    JMenuItem selectAllItem;
    JMenuItem backItem;
    JMenuItem forwardItem;
    JMenuItem closeBottomItem;
    JMenuItem libraryItem;
    public JMenuItem undoItem;
    public JMenuItem exportButton;
    public JMenuItem importButton;
    public JMenuItem tools;
    public JMenuItem toolbarPanel;
    public JMenuItem menus;
    public JRadioButtonMenuItem viewItem;
    public JRadioButtonMenuItem altViewItem;
    /**
     * Refilled by updateRecentFiles with the first four recent-file items; slots stay null when
     * there are fewer files.
     */
    public JMenuItem[] menuItems = new JMenuItem[4];
    public JTextField searchField;
    public JButton searchButton;
    JComboBox<String> searchScope;
    /**
     * False means links need Alt. LinkModeCommand sets it, and viewItem, the false choice, starts
     * selected to match.
     */
    boolean altToggled = false;
    private JMenu recentMenu;
    private JMenu windowMenu;
    /**
     * Indexed by item number and not by position in the menu; only ten slots are filled, so slots
     * 5 to 8 stay null.
     */
    final JRadioButtonMenuItem[] viewItems = new JRadioButtonMenuItem[14];
    private final ButtonGroup viewGroup = new ButtonGroup();

    public Controller() {
    }

    /**
     * Builds the menus; the view items all go to a MenuActionListener.
     */
    public JMenuBar createMenuBar(SPVFrame owner) {
        frame = owner;
        JMenuBar bar = new JMenuBar();

        JMenu fileMenu = new JMenu();
        // Ctrl+O, since item() picks the modifier from the key.
        importButton = item(fileMenu, new OpenFileCommand(), KeyEvent.VK_O);
        recentMenu = new JMenu();
        fileMenu.add(recentMenu);
        fileMenu.addSeparator();
        saveItem = item(fileMenu, new ExportCommand(), 0);
        exportButton = item(fileMenu, new PrintCommand(), KeyEvent.VK_P);
        fileMenu.addSeparator();
        item(fileMenu, new ExitCommand(), 0);
        bar.add(fileMenu);

        JMenu editMenu = new JMenu();
        copyItem = item(editMenu, new TextTabCommand(true), KeyEvent.VK_C);
        pasteItem = item(editMenu, new TextTabCommand(false), 0);
        selectAllItem = item(editMenu, new SelectAllCommand(), KeyEvent.VK_A);
        editMenu.addSeparator();
        filterItem = item(editMenu, new FilterCommand(0), 0);
        filterBarItem = item(editMenu, new FilterCommand(1), 0);
        clearFilterItem = item(editMenu, new FilterCommand(2), 0);
        // the ribbon's two text buttons hand on to these
        undoItem = copyItem;
        deleteItem = pasteItem;
        editMenu.addSeparator();
        insertItem = item(editMenu, new InsertCommand(), 0);
        // These four items are built without an action, so they start with no text and no command.
        columnsItem = item(editMenu, null, 0);
        sortItem = item(editMenu, null, 0);
        groupItem = item(editMenu, null, 0);
        libraryItem = item(editMenu, null, 0);
        item(editMenu, new NoteCommand(), 0);
        item(editMenu, new TransactionCommand(), 0);
        item(editMenu, new PasteInputCommand(), 0);
        item(editMenu, new SettingsCommand(), 0);
        bar.add(editMenu);

        JMenu viewMenu = new JMenu();
        MenuActionListener viewListener = new MenuActionListener(this);
        // the item numbers and the commands MenuActionListener tells them apart by
        int[] numbers = {0, 12, 13, 10, 1, 2, 3, 9, 4, 11};
        int[] commands = {9, 4, 3, 7, 8, 5, 6, 1, 2, 0};
        // Each pass pairs an item number with a label index: the second pass stores the item for
        // number 12 at viewItems[12] and labels it with MenuActionListener.strings[4].
        for (int i = 0; i < numbers.length; i++) {
            int number = numbers[i];
            viewItems[number] = new JRadioButtonMenuItem(viewListener);
            viewItems[number].setText(Messages.getMessage(MenuActionListener.strings[commands[i]]));
            viewGroup.add(viewItems[number]);
            viewMenu.add(viewItems[number]);
        }
        // tools is the same object as the view item for number 11.
        tools = viewItems[11];
        viewMenu.addSeparator();
        backItem = item(viewMenu, new HistoryCommand(true), KeyEvent.VK_LEFT);
        forwardItem = item(viewMenu, new HistoryCommand(false), KeyEvent.VK_RIGHT);
        closeBottomItem = item(viewMenu, new CloseBottomCommand(), 0);
        // Close-bottom starts disabled.
        closeBottomItem.setEnabled(false);
        viewMenu.addSeparator();
        ButtonGroup modeGroup = new ButtonGroup();
        viewItem = new JRadioButtonMenuItem(new LinkModeCommand(false));
        altViewItem = new JRadioButtonMenuItem(new LinkModeCommand(true));
        viewItem.setSelected(true);
        modeGroup.add(viewItem);
        modeGroup.add(altViewItem);
        viewMenu.add(viewItem);
        viewMenu.add(altViewItem);
        bar.add(viewMenu);

        windowMenu = new JMenu();
        // The window list is rebuilt each time the menu opens, so it includes windows opened or
        // closed since the last time.
        windowMenu.addMenuListener(new WindowMenuListener());
        bar.add(windowMenu);

        JMenu helpMenu = new JMenu();
        item(helpMenu, new ValidateAction(this), KeyEvent.VK_F1);
        item(helpMenu, new HelpPageAction(this), 0);
        toolbarPanel = item(helpMenu, new ToolbarAction(this), 0);
        item(helpMenu, new SendReportAction(this), 0);
        helpMenu.addSeparator();
        menus = item(helpMenu, new AboutAction(this), 0);
        bar.add(helpMenu);

        bar.add(Box.createHorizontalGlue());
        // The scope box starts with five empty entries.
        searchScope = new JComboBox<>(new String[] {"", "", "", "", ""});
        searchField = new JTextField(15);
        searchButton = new JButton(frame.createSearchAction());
        // Enter in the field runs the same action as a click on the button.
        searchField.addActionListener(searchButton.getAction());
        bar.add(searchScope);
        bar.add(searchField);
        bar.add(searchButton);

        updateRecentFiles();
        updateWindowMenu();
        return bar;
    }

    /**
     * Arrow keys get Alt, F1 gets no modifier, any other non-zero key gets Ctrl, and 0 gives no
     * accelerator; so Back is Alt+Left and copy is Ctrl+C.
     */
    private JMenuItem item(JMenu menu, AbstractAction action, int key) {
        JMenuItem item = new JMenuItem(action);
        if (key == KeyEvent.VK_LEFT || key == KeyEvent.VK_RIGHT) {
            item.setAccelerator(KeyStroke.getKeyStroke(key, InputEvent.ALT_DOWN_MASK));
        } else if (key == KeyEvent.VK_F1) {
            item.setAccelerator(KeyStroke.getKeyStroke(key, 0));
        } else if (key != 0) {
            item.setAccelerator(KeyStroke.getKeyStroke(key, InputEvent.CTRL_DOWN_MASK));
        }
        menu.add(item);
        return item;
    }

    /**
     * Before a view command: the results table stops following changes until it is shown again.
     */
    void prepareSwitch() {
        prepareResultsSwitch();
        SPVFrame.chartView.getTable().setActive(false);
    }

    void prepareResultsSwitch() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
    }

    /**
     * Marks the view item of the given number (the page, or 12 and 13 for the two named views).
     */
    void selectItem(int number) {
        // Out-of-range numbers and the null slots 5 to 8 clear the group instead, so page 7, for
        // example, leaves no view item marked.
        if (number >= 0 && number < viewItems.length && viewItems[number] != null) {
            viewItems[number].setSelected(true);
        } else {
            viewGroup.clearSelection();
        }
    }

    void selectPage(int page) {
        selectItem(page);
    }

    void setViewItemsEnabled(boolean enabled) {
        // Null slots are skipped.
        for (JRadioButtonMenuItem item : viewItems) {
            if (item != null) {
                item.setEnabled(enabled);
            }
        }
    }

    /**
     * Lists the recent files, newest first; the first four also serve the ribbon's application menu.
     */
    public void updateRecentFiles() {
        // The array is replaced and not cleared, so items from earlier calls drop out of it.
        recentMenu.removeAll();
        menuItems = new JMenuItem[4];
        List<String> files = AppConfig.recentFiles().getFiles();
        for (String file : files) {
            JMenuItem item = new JMenuItem(new RecentFileCommand(file));
            // The item count before the add is the new item's index, so files one to four land in
            // slots 0 to 3; with six files the menu holds six items and the array four.
            if (recentMenu.getItemCount() < menuItems.length) {
                menuItems[recentMenu.getItemCount()] = item;
            }
            recentMenu.add(item);
        }
        // With no files the submenu is disabled.
        recentMenu.setEnabled(recentMenu.getItemCount() > 0);
    }

    /**
     * Lists the windows of the program that are shown; choosing one brings it to the front.
     */
    public void updateWindowMenu() {
        windowMenu.removeAll();
        for (Window window : Window.getWindows()) {
            // Window.getWindows also returns hidden windows, so only frames and dialogs that are
            // showing are listed.
            if (window.isShowing() && (window instanceof Frame || window instanceof Dialog)) {
                windowMenu.add(new JMenuItem(new WindowCommand(window)));
            }
        }
    }

    // the detail-panel group of the ribbon
    public void handleOpen(ActionEvent event) {
        // Switches to view 5 with no data.
        SPVFrame.switchView(5, null);
    }

    public void handleFormat(ActionEvent event) {
        // Switches to view 6 with a day-range timeline for the current date.
        SPVFrame.switchView(6, new TimelineData(new java.util.Date(), TimeRange.DAY));
    }

    public void handleLink(ActionEvent event) {
        SPVFrame.hideBottomPanel();
    }

    private static Component focusOwner() {
        // The permanent focus owner stays the same while a menu takes temporary focus, so menu
        // commands reach the component focused before the click.
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
    }

    class OpenFileCommand extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent event) {
            new FileDialogHandler(frame).run();
        }
    }

    class RecentFileCommand extends AbstractAction {
        final String path;

        RecentFileCommand(String path) {
            super(new File(path).getName());
            this.path = path;
            putValue(SHORT_DESCRIPTION, path);
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            // A null from resolveFile ends the command; otherwise the frame is reset to the path
            // before loading starts.
            String resolved = frame.resolveFile(path);
            if (resolved != null) {
                SPVFrame.resetWithPath(resolved);
                frame.startLoading();
            }
        }
    }

    class ExportCommand extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent event) {
            Colors.exportToFile();
        }
    }

    class PrintCommand extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent event) {
            frame.showPrintDialog();
        }
    }

    class ExitCommand extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent event) {
            // Sends a closing event rather than disposing, so the frame's window listeners handle
            // the exit just as they do for the close button.
            frame.dispatchEvent(new java.awt.event.WindowEvent(frame, java.awt.event.WindowEvent.WINDOW_CLOSING));
        }
    }

    /**
     * Copies the selection of the current view (true), or selects all of it (false), where the view offers both.
     */
    static class TextTabCommand extends AbstractAction {
        final boolean copy;

        TextTabCommand(boolean copy) {
            this.copy = copy;
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            // Views that are not a TextTab ignore the command.
            if (!(SPVFrame.currentView.getView() instanceof TextTab)) {
                return;
            }
            TextTab view = (TextTab) SPVFrame.currentView.getView();
            if (copy) {
                view.copySelection();
            } else {
                view.selectAll();
            }
        }
    }

    static class SelectAllCommand extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent event) {
            // Only tables and text components are handled; any other focus owner is left alone.
            Component owner = focusOwner();
            if (owner instanceof JTable) {
                ((JTable) owner).selectAll();
            } else if (owner instanceof JTextComponent) {
                ((JTextComponent) owner).selectAll();
            }
        }
    }

    /**
     * Filters the tab view's selected column by a value, else applies the filter bar again (0), shows or hides
     * the bar (1), or clears the filter (2).
     */
    static class FilterCommand extends AbstractAction {
        final int command;

        FilterCommand(int command) {
            this.command = command;
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            if (!(SPVFrame.currentView.getView() instanceof FilterHandler)) {
                return;
            }
            FilterHandler handler = (FilterHandler) SPVFrame.currentView.getView();
            // The bar is fetched before branching; any command value other than 0 and 1 clears the
            // filter.
            PeriodSummary bar = handler.getFilterBar();
            // getSelectedColumn is -1 when no column is selected, so command 0 then falls back to
            // showing the filter bar.
            if (command == 0 && handler instanceof DebugFlags && ((DebugFlags) handler).getTable().getSelectedColumn() > -1) {
                ((DebugFlags) handler).filterByValue();
            } else if (command == 0) {
                handler.showFilter(true, bar);
            } else if (command == 1) {
                bar.setVisible(!bar.isVisible());
            } else {
                bar.resetFilter();
            }
        }
    }

    class HistoryCommand extends AbstractAction {
        final boolean back;

        HistoryCommand(boolean back) {
            this.back = back;
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            // A null record leaves the view and the menus as they are.
            ViewRecord record = back ? ViewHistory.back() : ViewHistory.forward();
            if (record != null) {
                SPVFrame.showWaitCursor();
                SPVFrame.showView(record);
                // View items are disabled while the preview is shown and enabled for any other
                // view; then the item for the page gets marked.
                setViewItemsEnabled(record.getView() != SPVFrame.previewView);
                selectPage(record.getView().getPageType());
                // The wait cursor spans the whole switch.
                SPVFrame.hideWaitCursor(true);
            }
        }
    }

    /**
     * Adds a field to the tab view as a column; the item is enabled only for it.
     */
    static class InsertCommand extends AbstractAction {
        /**
         * The cast requires the current view to be a DebugFlags.
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            ((DebugFlags) SPVFrame.currentView.getView()).insertColumn();
        }
    }

    static class CloseBottomCommand extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent event) {
            SPVFrame.hideBottomPanel();
        }
    }

    /**
     * Links in the tables open on a plain click (true) or only with the Alt key (false).
     */
    class LinkModeCommand extends AbstractAction {
        final boolean toggled;

        LinkModeCommand(boolean toggled) {
            this.toggled = toggled;
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            // Only the flag changes; the radio group marks the chosen item itself.
            altToggled = toggled;
        }
    }

    class WindowMenuListener implements MenuListener {
        @Override
        public void menuSelected(MenuEvent event) {
            updateWindowMenu();
        }

        @Override
        public void menuDeselected(MenuEvent event) {
        }

        @Override
        public void menuCanceled(MenuEvent event) {
        }
    }

    static Account selectedEntry() {
        // Read afresh on each call from the table of the active view.
        return SPVFrame.getActiveView().getTable().getEntryModel().getSelectedEntry();
    }

    static class NoteCommand extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent event) {
            // Nothing happens without a selected entry; the entry is read a second time for the
            // edit.
            if (selectedEntry() != null) {
                AnnotationsUtils.editAnnotation(selectedEntry());
            }
        }
    }

    static class TransactionCommand extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent event) {
            // The panel's static owner is set before the panel is built, and is null when nothing
            // is selected.
            TransactionEntryPanel.checkConfigured();
            TransactionEntryPanel.setOwner(selectedEntry());
            JDialog dialog = new JDialog(SPVFrame.instance, true);
            dialog.getContentPane().add(new TransactionEntryPanel(new Dimension(520, 260), 0, 5));
            dialog.pack();
            dialog.setLocationRelativeTo(SPVFrame.instance);
            // The dialog is modal, so setVisible returns only after it closes.
            dialog.setVisible(true);
        }
    }

    static class PasteInputCommand extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent event) {
            PasteInputDialog.showDialog(SPVFrame.instance, false, false);
        }
    }

    static class SettingsCommand extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent event) {
            SettingsDialog.show(SPVFrame.instance);
        }
    }

    static class WindowCommand extends AbstractAction {
        final Window window;

        WindowCommand(Window window) {
            // updateWindowMenu passes only frames and dialogs, so one of the two casts applies for
            // every window it passes.
            super(window instanceof Frame ? ((Frame) window).getTitle() : ((Dialog) window).getTitle());
            this.window = window;
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            window.toFront();
        }
    }
}
