/*
 * Drives the main window's commands through the menu items of the Controller returned by
 * SPVFrame.getMenus, and reads the results from SPVFrame's static fields and from ViewHistory.
 * Most tests open the sample through DialogFixture. Loads that run off the event thread are
 * followed with SPVFrameTest's helpers, which answer dialogs and wait for the title and loadLock.
 * The command-line test calls runCommandLine directly and checks its exit codes.
 */
package com.brabeza.shadowview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The commands of the main window: its menus, its history, its recent files, its geometry, parent files and
 * the command-line mode.
 */
class SPVFrameCommandsTest {

    @Test
    void eachViewCommandOfTheMenuShowsItsView() throws Exception {
        DialogFixture.openSample();
        Controller menus = SPVFrame.getMenus();
        // Each pair holds a viewItems index and what must appear: either a class, which any view
        // of that type satisfies, or one exact view instance. Indices 0, 12 and 13 all expect a
        // DebugFlags view.
        Object[][] commands = {{0, DebugFlags.class}, {12, DebugFlags.class}, {13, DebugFlags.class},
                {10, SPVFrame.chartView}, {1, SPVFrame.reportView}, {2, SPVFrame.listView}, {3, SPVFrame.summaryView},
                {9, SPVFrame.statsView}, {4, SPVFrame.selectionView}, {11, SPVFrame.tools}};
        for (Object[] command : commands) {
            ViewRecord before = ViewHistory.current();
            DialogFixture.onEdt(() -> menus.viewItems[(Integer) command[0]].doClick(0));
            List<View> shown = new ArrayList<View>();
            // A command may push more than one record, so the loop gathers every view recorded
            // after the click until it reaches, by reference, the record that was current before
            // it.
            for (ViewRecord record = ViewHistory.current(); record != before; record = ViewHistory.back()) {
                shown.add(record.getView());
            }
            assertTrue(command[1] instanceof Class
                    ? shown.stream().anyMatch(((Class<?>) command[1])::isInstance) : shown.contains(command[1]));
        }
    }

    @Test
    void backAndForwardReturnToTheEarlierViews() throws Exception {
        DialogFixture.openSample();
        Controller menus = SPVFrame.getMenus();
        DialogFixture.onEdt(() -> {
            // History becomes 1, 3, 9. Two backs land on the report view, two forwards return to
            // the stats view, and forward is then disabled.
            SPVFrame.switchView(1, null);
            SPVFrame.switchView(3, null);
            SPVFrame.switchView(9, null);
            // doClick(0) presses the item for zero milliseconds, so its action runs at once on
            // this thread.
            menus.backItem.doClick(0);
            assertSame(SPVFrame.summaryView, SPVFrame.currentView.getView());
            menus.backItem.doClick(0);
            assertSame(SPVFrame.reportView, SPVFrame.currentView.getView());
            assertTrue(menus.forwardItem.isEnabled());
            menus.forwardItem.doClick(0);
            menus.forwardItem.doClick(0);
            assertSame(SPVFrame.statsView, SPVFrame.currentView.getView());
            assertFalse(menus.forwardItem.isEnabled());
            assertSame(SPVFrame.statsView.getComponent(), SPVFrame.splitPane.getTopComponent());
        });
    }

    @Test
    void aFileOpenedEarlierIsInTheRecentListAndReopensFromIt() throws Exception {
        // Opening two copies puts later.xml first and earlier.xml second in the recent list.
        // Reopening earlier.xml must move it back to the top.
        SPVFrame frame = DialogFixture.open(DialogFixture.copy("/sample.xml", "earlier.xml").toString());
        DialogFixture.open(DialogFixture.copy("/sample.xml", "later.xml").toString());
        Controller menus = SPVFrame.getMenus();
        assertEquals("later.xml", menus.menuItems[0].getText());
        JMenuItem earlier = menus.menuItems[1];
        assertEquals("earlier.xml", earlier.getText());
        // Loading may raise dialogs, so the click is queued and the load is followed through the
        // window title.
        SwingUtilities.invokeLater(() -> earlier.doClick(0));
        SPVFrameTest.waitForLoad(frame, "earlier.xml");
        assertEquals("earlier.xml", menus.menuItems[0].getText());
    }

    @Test
    void theWindowComesBackAtTheSizeAndPlaceStoredOnClosing() throws Exception {
        SPVFrame frame = DialogFixture.openSample();
        DialogFixture.onEdt(() -> {
            frame.setBounds(120, 90, 900, 640);
            // Calling the closing listeners directly stores the bounds without closing the window.
            // restoreWindowBounds must then replace the 500×400 bounds with the stored rectangle.
            for (WindowListener listener : frame.getWindowListeners()) {
                listener.windowClosing(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            }
            assertEquals(900.0, AppConfig.windowWidth().getValue());
            frame.setBounds(0, 0, 500, 400);
            frame.restoreWindowBounds();
            assertEquals(new Rectangle(120, 90, 900, 640), frame.getBounds());
        });
    }

    @Test
    void aFileWithAParentOffersTheParentAndOpensItBesideTheFileOrWhereTheUserFindsIt() throws Exception {
        SPVFrame frame = DialogFixture.openSample();
        // The open dialog left from opening the sample is cancelled first, so the later dialog
        // lookups do not find it.
        DialogFixture.cancelOpenDialog();
        Path folder = Files.createTempDirectory("parent");
        // The sample is placed beside the child file so that, once the question is answered yes,
        // the parent is found in the same folder.
        DialogFixture.copy("/sample.xml", folder, "sample.xml");
        SPVFrame.resetWithPath(DialogFixture.copy("/child.xml", folder, "child.xml").toString());
        frame.startLoading();
        assertEquals(JOptionPane.QUESTION_MESSAGE, SPVFrameTest.answer(JOptionPane.YES_OPTION).getMessageType());
        SPVFrameTest.waitForLoad(frame, "child.xml");
        // After the parent has been found, the document reports no parent path and holds 8
        // entries.
        assertTrue(SPVFrame.getDocument().getParentPath() == null);
        assertEquals(SPVFrameTest.entryCount(), SPVFrame.getFirstView().getTable().getRowCount());
        assertEquals(8, SPVFrame.getDocument().getEntries().size());

        // alone.xml has no sample beside it, so answering yes leads to a file chooser where the
        // parent is picked by hand.
        SPVFrame.resetWithPath(DialogFixture.copy("/child.xml", "alone.xml").toString());
        frame.startLoading();
        SPVFrameTest.answer(JOptionPane.YES_OPTION);
        SPVFrameTest.choose(folder.resolve("sample.xml"));
        SPVFrameTest.waitForLoad(frame, "alone.xml");
        assertEquals(8, SPVFrame.getDocument().getEntries().size());

        // no parent chosen, the chooser closed by its window: the window shows the file that was read
        SPVFrame.resetWithPath(DialogFixture.copy("/child.xml", "lost.xml").toString());
        frame.startLoading();
        SPVFrameTest.answer(JOptionPane.YES_OPTION);
        Window chooser = SwingUtilities.getWindowAncestor(SPVFrameTest.dialogPart(JFileChooser.class));
        // The chooser is closed by a window-closing event rather than by cancelSelection.
        DialogFixture.onEdt(() -> chooser.dispatchEvent(new WindowEvent(chooser, WindowEvent.WINDOW_CLOSING)));
        SPVFrameTest.waitForLoad(frame, "lost.xml");
        assertEquals(SPVFrameTest.entryCount(), SPVFrame.getFirstView().getTable().getRowCount());
    }

    @Test
    void commandLineModeWritesTheMapOfAFileAndReturnsItsExitCodes() throws Exception {
        // The map switch is read from the private static strings array by reflection, at index 3,
        // so the test uses the same value the program compares against.
        Field table = SPVFrame.class.getDeclaredField("strings");
        table.setAccessible(true);
        String mapSwitch = ((String[]) table.get(null))[3];
        Path folder = Files.createTempDirectory("map");
        Path map = folder.resolve("sample.map");
        String sample = DialogFixture.copy("/sample.xml", folder, "sample.xml").toString();

        // Exit code 0 must come with a map of one line per entry that is not hidden. A project
        // with no tasks, or a call without the map arguments, gives 2. A file that is not a
        // project gives 1.
        assertEquals(0, SPVFrame.runCommandLine(new String[] {sample, mapSwitch, map.toString()}));
        com.brabeza.MainWindow doc = new com.brabeza.MainWindow();
        // The sample is loaded separately to count its visible entries for the comparison below.
        doc.load(sample, false);
        long visible = doc.getEntries().stream().filter(entry -> !entry.isHidden()).count();
        assertEquals(visible, Files.readAllLines(map).size());

        Path empty = Files.writeString(folder.resolve("empty.xml"),
                "<Project xmlns=\"http://schemas.microsoft.com/project\"><Tasks/></Project>");
        assertEquals(2, SPVFrame.runCommandLine(new String[] {empty.toString(), mapSwitch, map.toString()}));
        String notProject = DialogFixture.copy("/notproject.xml", folder, "notes.xml").toString();
        assertEquals(1, SPVFrame.runCommandLine(new String[] {notProject, mapSwitch, map.toString()}));
        assertEquals(2, SPVFrame.runCommandLine(new String[] {sample}));
    }
}
