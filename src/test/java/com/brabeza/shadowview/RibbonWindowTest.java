/*
 * The tests share one JFrameRibbonTest window through static fields and run in @Order, so each one
 * depends on the state the earlier ones leave: the loaded sample, the view shown and any popup
 * still open. openSample builds the window with no file, answers the file chooser it raises, and
 * then waits until the band's open and new buttons are enabled, which marks the end of loading.
 * Popups are tracked through PopupPanel.activePopup. The quit entry is tried in a separate JVM
 * because it ends the process.
 */
package com.brabeza.shadowview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The ribbon window (JFrameRibbonTest) on the sample project: its band, header, application menu and collapsing groups.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RibbonWindowTest {
    /**
     * Set once in openSample and disposed in closeWindow; every test works on this same window.
     */
    static JFrameRibbonTest frame;
    /**
     * The ribbon's content panel, read only after the file has been chosen.
     */
    static RibbonPanel band;

    @BeforeAll
    static void openSample() throws Exception {
        Path copy = DialogFixture.copy("/sample.xml", "sample.xml");
        DialogFixture.onEdt(() -> {
            // Clearing fileChooser first lets the wait loop below tell this window's chooser from
            // one left over by earlier code.
            SPVFrame.fileChooser = null;
            frame = new JFrameRibbonTest();
            // The window keeps this width until the last test narrows it to 900 to make groups
            // collapse.
            frame.setSize(1400, 700);
            frame.validate();
        });
        // with no file given, the window asks for one
        for (int i = 0; i < 100 && (SPVFrame.fileChooser == null || !SPVFrame.fileChooser.isShowing()); i++) {
            // Waits at most five seconds for the chooser to show.
            Thread.sleep(50);
        }
        DialogFixture.onEdt(() -> {
            SPVFrame.fileChooser.setSelectedFile(copy.toFile());
            SPVFrame.fileChooser.approveSelection();
        });
        band = JFrameRibbonTest.ribbon.getRibbonContent();
        // Waits at most ten seconds. The open and new buttons becoming enabled is taken as the
        // sign that loading has ended.
        for (int i = 0; i < 200 && !(band.openButton.isEnabled() && band.newButton.isEnabled()); i++) {
            Thread.sleep(50);
        }
        // An empty task on the event thread serves as a barrier, so work queued by the load has
        // run before the tests start.
        DialogFixture.onEdt(() -> { });
    }

    @AfterAll
    static void closeWindow() throws Exception {
        DialogFixture.onEdt(() -> frame.dispose());
    }

    /** Closes the popup left open by an earlier step, so that its closing does not take the focus from the next. */
    static void closePopup() throws Exception {
        DialogFixture.onEdt(() -> {
            if (PopupPanel.activePopup != null) PopupPanel.activePopup.dispose();
        });
        Thread.sleep(200);
        DialogFixture.onEdt(() -> { });
    }

    static int pageShown() {
        // Gives the page type of the current view, the same number that switchView takes.
        return SPVFrame.currentView.getView().getPageType();
    }

    @Test
    @Order(1)
    void windowShowsTheDocumentAndItsViewsDropDownSwitchesViews() throws Exception {
        assertTrue(frame.isShowing());
        assertTrue(SwingUtilities.isDescendingFrom(SPVFrame.splitPane, JFrameRibbonTest.ribbon));
        assertFalse(band.dropMenu.items.isEmpty());

        // The open button shows the views drop-down inside the active popup.
        DialogFixture.onEdt(() -> band.openButton.doClick());
        assertTrue(PopupPanel.activePopup.isShowing());
        assertTrue(SwingUtilities.isDescendingFrom(band.dropMenu, PopupPanel.activePopup));

        JList<?> list = DialogFixture.find(band.dropMenu, JList.class).get(0);
        assertEquals(band.dropMenu.items.size(), list.getModel().getSize());
        // The test starts from view 1 so that choosing the last list entry must change the view.
        // That entry leads to page type 0.
        DialogFixture.onEdt(() -> SPVFrame.switchView(1, null));
        View before = SPVFrame.currentView.getView();
        int last = list.getModel().getSize() - 1;
        DialogFixture.onEdt(() -> {
            list.setSelectedIndex(last);
            Rectangle cell = list.getCellBounds(last, last);
            // The test gives both a selection and a synthetic single click one pixel inside the
            // cell, as a real click would give both.
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    cell.x + 1, cell.y + 1, 1, false));
        });
        assertNotSame(before, SPVFrame.currentView.getView());
        assertEquals(0, pageShown());
    }

    @Test
    @Order(2)
    void eachViewButtonOfTheBandShowsItsPageAndTheToolsPageItsOptions() throws Exception {
        AbstractButton[] buttons = {band.newButton, band.replaceButton, band.pasteButton, band.cutButton,
                band.findButton, band.formatButton, band.copyButton};
        // pages[i] is the page type that buttons[i] must show; for example, replaceButton leads to
        // 11, the tools page.
        int[] pages = {0, 11, 1, 2, 3, 4, 9};
        for (int i = 0; i < buttons.length; i++) {
            AbstractButton button = buttons[i];
            assertTrue(button.isEnabled());
            DialogFixture.onEdt(button::doClick);
            // The second, empty pass on the event thread acts as a barrier for work the click
            // queued, so the page is read after it.
            DialogFixture.onEdt(() -> { });
            assertEquals(pages[i], pageShown());
            // the tools page brings the strip of its print options
            assertEquals(pages[i] == 11, RibbonPanel2.printListButton.isShowing()
                    && RibbonPanel2.printListButton.getParent().getHeight() > 0);
        }
    }

    @Test
    @Order(3)
    void aResourceChosenInTheFilterBandFiltersTheTable() throws Exception {
        // newButton shows page 0, whose view must handle filtering.
        DialogFixture.onEdt(band.newButton::doClick);
        assertTrue(SPVFrame.currentView.getView() instanceof FilterHandler);
        assertTrue(band.sourceComboBox.isEnabled());
        assertTrue(band.sourceComboBox.getItemCount() > 1);
        JTable table = DialogFixture.find(SPVFrame.currentView.getView().getComponent(), JTable.class).get(0);
        // The row count with no resource chosen serves as the unfiltered total.
        int all = table.getRowCount();

        // The band's combo is mirrored into the view's filter-bar combo. Resource 1 must leave
        // some rows but fewer than all, and index 0 must restore every row.
        DialogFixture.onEdt(() -> band.sourceComboBox.setSelectedIndex(1));
        FilterHandler view = (FilterHandler) SPVFrame.currentView.getView();
        assertEquals(1, view.getFilterBar().getResourceCombo(true).getSelectedIndex());
        assertTrue(table.getRowCount() > 0 && table.getRowCount() < all);

        DialogFixture.onEdt(() -> band.sourceComboBox.setSelectedIndex(0));
        assertEquals(all, table.getRowCount());
    }

    @Test
    @Order(4)
    void backAndForwardButtonsFollowTheHistory() throws Exception {
        // In the header, secondActionButton steps back and thirdActionButton steps forward through
        // the view history.
        RibbonPanel2 header = JFrameRibbonTest.ribbon;
        DialogFixture.onEdt(band.newButton::doClick);
        View first = SPVFrame.currentView.getView();
        DialogFixture.onEdt(band.pasteButton::doClick);
        View second = SPVFrame.currentView.getView();
        // After two view switches, back is possible but forward is not, because nothing lies
        // ahead.
        assertTrue(header.secondActionButton.isEnabled());
        assertFalse(header.thirdActionButton.isEnabled());

        DialogFixture.onEdt(header.secondActionButton::doClick);
        // Back must return the same View instance that was shown before, not a new one.
        assertSame(first, SPVFrame.currentView.getView());
        assertTrue(header.thirdActionButton.isEnabled());

        DialogFixture.onEdt(header.thirdActionButton::doClick);
        assertSame(second, SPVFrame.currentView.getView());
        assertFalse(header.thirdActionButton.isEnabled());
    }

    @Test
    @Order(5)
    void applicationMenuListsTheRecentFilesAndQuits() throws Exception {
        RibbonPanel2 header = JFrameRibbonTest.ribbon;
        // The first button found in the header panel is the application-menu button.
        AbstractButton menuButton = DialogFixture.find(header.getHeaderPanel(), AbstractButton.class).get(0);
        // A popup left from an earlier test is closed first, so that its closing does not steal
        // the focus from the menu.
        closePopup();
        DialogFixture.onEdt(menuButton::doClick);
        assertTrue(SwingUtilities.isDescendingFrom(header.firstPopup, PopupPanel.activePopup));
        assertTrue(PopupPanel.activePopup.isShowing());

        // menuItems[0] is the newest recent file, the sample opened in openSample.
        String recent = SPVFrame.getMenus().menuItems[0].getText();
        assertEquals("sample.xml", recent);
        List<MenuButton> entries = DialogFixture.find(header.firstPopup, MenuButton.class);
        assertTrue(entries.stream().anyMatch(b -> recent.equals(b.getText())));

        // the menu is as wide as its longest recent file plus 50, whichever entry comes first
        FontMetrics metrics = header.firstPopup.getFontMetrics(entries.get(0).getFont());
        // shorter is the first run of x at least 260 pixels wide, and longer is at least 20 pixels
        // wider. With a 7-pixel x, shorter has 38 x's (266 px) and longer has 41 (287 px).
        String shorter = "x";
        while (metrics.stringWidth(shorter) < 260) shorter += "x";
        String longer = shorter;
        while (metrics.stringWidth(longer) < metrics.stringWidth(shorter) + 20) longer += "x";
        AppConfig.recentFiles().add(new File(longer + ".xml").getAbsolutePath());
        AppConfig.recentFiles().add(new File(shorter + ".xml").getAbsolutePath());
        // refreshLabels rebuilds the entries from the recent list, so the preferred width follows
        // the two names just added.
        DialogFixture.onEdt(header.firstPopup::refreshLabels);
        assertEquals(metrics.stringWidth(longer + ".xml") + 50, header.firstPopup.getPreferredSize().width);

        // its last entry ends the program: tried in a program of its own
        Process quit = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), QuitFromMenu.class.getName()).inheritIO().start();
        // waitFor returns false if the child is still running after 60 seconds.
        assertTrue(quit.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, quit.exitValue());
    }

    @Test
    @Order(6)
    void applicationMenuEntriesForTheTabViewAreOnThereAndRunTheirItems() throws Exception {
        MenuPanel menu = JFrameRibbonTest.ribbon.firstPopup;
        closePopup();
        // The entries are off while view 1 is shown and must all be on once view 0, the tab view,
        // is shown.
        DialogFixture.onEdt(band.pasteButton::doClick);
        assertFalse(menu.newButton.isEnabled());
        DialogFixture.onEdt(band.newButton::doClick);
        for (AbstractButton entry : new AbstractButton[] {menu.newButton, menu.openButton, menu.pasteButton}) {
            assertTrue(entry.isEnabled());
        }
        // the first hands on to File > Open
        SwingUtilities.invokeLater(menu.newButton::doClick);
        for (int i = 0; i < 100 && !SPVFrame.fileChooser.isShowing(); i++) {
            Thread.sleep(50);
        }
        assertTrue(SPVFrame.fileChooser.isShowing());
        DialogFixture.onEdt(SPVFrame.fileChooser::cancelSelection);
    }

    @Test
    @Order(7)
    void theTextButtonsCopyAndSelectAllOfTheListView() throws Exception {
        ReportView list = SPVFrame.listView;
        // The cut button shows the list view, the one checked here.
        DialogFixture.onEdt(band.cutButton::doClick);
        DialogFixture.onEdt(() -> {
            // The date table's selection is cleared and main-table row 1 is selected across
            // columns 0 to 1. The undo button must then copy those cells joined by a tab and ended
            // by a newline.
            list.getDateTable().clearSelection();
            list.getTable().changeSelection(1, 0, false, false);
            list.getTable().changeSelection(1, 1, false, true);
            band.undoButton.doClick();
        });
        assertEquals("1\tAlice\n", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

        DialogFixture.onEdt(() -> {
            list.getTable().clearSelection();
            // With nothing selected, the delete button must select every row of the table.
            band.deleteButton.doClick();
        });
        assertEquals(list.getTable().getRowCount(), list.getTable().getSelectedRowCount());
    }

    /** Opens the ribbon window and chooses the last entry of its application menu; 3 if the program goes on. */
    static class QuitFromMenu {
        /**
         * The window is built and its menu opened inside invokeAndWait. The entry whose top is at
         * y 300 is taken as the last one and clicked. System.exit(3) is reached only if that click
         * returned without ending the program.
         */
        public static void main(String[] args) throws Exception {
            SwingUtilities.invokeAndWait(() -> {
                new JFrameRibbonTest();
                DialogFixture.find(JFrameRibbonTest.ribbon.getHeaderPanel(), AbstractButton.class).get(0).doClick();
                MenuPanel menu = JFrameRibbonTest.ribbon.firstPopup;
                DialogFixture.find(menu, MenuButton.class).stream().filter(b -> b.getY() == 300).findFirst().get().doClick();
            });
            System.exit(3);
        }
    }

    @Test
    @Order(8)
    void narrowingTheWindowCollapsesGroupsIntoPopupsThatOpen() throws Exception {
        DialogFixture.onEdt(() -> {
            // At 900 wide, group 5 must leave the band for a popup while group 0 stays. A trigger
            // narrower than the group's preferred width takes the group's place.
            frame.setSize(900, 700);
            frame.validate();
        });
        BasePanel last = (BasePanel) band.getPanel(5);
        BasePanel first = (BasePanel) band.getPanel(0);
        assertSame(band, first.getParent());
        assertNotSame(band, last.getParent());
        PopupPanel trigger = (PopupPanel) last.popup;
        assertSame(band, trigger.getParent());
        assertTrue(trigger.getWidth() < last.getPreferredSize().width);
        closePopup();

        // forwardClicked with a null event opens the popup that holds the collapsed group.
        DialogFixture.onEdt(() -> PopupPanel.forwardClicked(trigger, null));
        assertTrue(PopupPanel.activePopup.isShowing());
        assertTrue(SwingUtilities.isDescendingFrom(last, PopupPanel.activePopup));

        DialogFixture.onEdt(() -> {
            // The focus loss closes the popup before the window is widened. At 1600 the group
            // returns to the band and the trigger is removed from it.
            last.getFocusHandler().focusLost(null);
            frame.setSize(1600, 700);
            frame.validate();
        });
        assertSame(band, last.getParent());
        assertNotSame(band, trigger.getParent());
    }
}
