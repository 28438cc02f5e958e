/*
 * Checks the main window's build and its load path. It also holds helpers that the other test
 * classes use: shown and dialogPart find a component inside the showing dialogs, and answer and
 * choose drive option boxes and file choosers. waitForLoad polls until the title names the file
 * and loadLock has a free permit. entryCount counts the entries the first view must list.
 */
package com.brabeza.shadowview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.brabeza.Account;

/**
 * The main window: it builds with its views and loads files through its own loading path.
 */
class SPVFrameTest {

    /** Waits for a shown dialog holding a component of the type, the newest first; null if none shows in time. */
    static <T extends Component> T shown(Class<T> type, int millis) throws InterruptedException {
        // The loop checks every 50 ms while waited is at most millis, so 1000 ms gives 21 checks
        // before null is returned.
        for (int waited = 0; waited <= millis; waited += 50) {
            Window[] windows = Window.getWindows();
            for (int i = windows.length - 1; i >= 0; i--) {
                Window window = windows[i];
                // Only showing JDialogs are searched, through their content panes, and the first
                // match found is returned.
                if (window instanceof JDialog && window.isShowing()) {
                    List<T> found = DialogFixture.find(((JDialog) window).getContentPane(), type);
                    if (!found.isEmpty()) {
                        return found.get(0);
                    }
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    static <T extends Component> T dialogPart(Class<T> type) throws InterruptedException {
        // Waits up to 30 seconds, and fails with the type's name if nothing shows.
        T part = shown(type, 30000);
        assertNotNull(part, type.getName());
        return part;
    }

    /** Answers the message or question box shown, and returns it. */
    static JOptionPane answer(int option) throws Exception {
        JOptionPane pane = dialogPart(JOptionPane.class);
        // the box clears its value once it is shown: answer after that
        Thread.sleep(200);
        // The dialog built around a JOptionPane closes when its value is set, with that value
        // taken as the answer.
        DialogFixture.onEdt(() -> pane.setValue(option));
        return pane;
    }

    /** Chooses the file in the file dialog shown. */
    static void choose(Path file) throws Exception {
        JFileChooser chooser = dialogPart(JFileChooser.class);
        DialogFixture.onEdt(() -> {
            chooser.setSelectedFile(file.toFile());
            chooser.approveSelection();
        });
    }

    /** Waits until the load thread is done with the file of the given name. */
    static void waitForLoad(SPVFrame frame, String name) throws Exception {
        String title = frame.getTitle();
        // Waits up to 600 × 50 ms, 30 seconds, for both conditions: the title names the file and
        // the load thread has given back its loadLock permit.
        for (int i = 0; i < 600 && !(title.contains(name) && frame.loadLock.availablePermits() > 0); i++) {
            Thread.sleep(50);
            title = frame.getTitle();
        }
        assertTrue(title.contains(name), title);
        // An empty event-thread task serves as a barrier, so work queued by the load has run
        // before the caller reads the views.
        DialogFixture.onEdt(() -> { });
    }

    static int entryCount() {
        int entries = 0;
        for (Account entry : SPVFrame.getDocument().getEntries()) {
            // An entry counts only if its first value is not zero. The first view's table must
            // show exactly that many rows.
            entries += 0 != (Integer) entry.getValue(0) ? 1 : 0;
        }
        return entries;
    }

    @Test
    void windowBuildsWithItsViewsAndLoadsTheFileChosenInTheOpenDialog() throws Exception {
        SPVFrame frame = DialogFixture.openSample();
        assertSame(frame.menuBar, frame.getJMenuBar());
        assertSame(SPVFrame.currentView.getView().getComponent(), SPVFrame.splitPane.getTopComponent());
        assertTrue(SPVFrame.buttonBox.getComponentCount() > 7);
        for (View view : new View[] {SPVFrame.chartView, SPVFrame.reportView, SPVFrame.listView,
                SPVFrame.summaryView, SPVFrame.statsView, SPVFrame.selectionView, SPVFrame.tools}) {
            assertNotNull(view.getComponent());
        }

        // the dialog that follows the start, or else the one File > Open shows
        if (shown(JFileChooser.class, 1000) == null) {
            SwingUtilities.invokeLater(() -> SPVFrame.getMenus().importButton.doClick());
        }
        choose(DialogFixture.copy("/sample.xml", "plan.xml"));
        waitForLoad(frame, "plan.xml");
        assertSame(SPVFrame.getFirstView(), SPVFrame.currentView.getView());
        assertEquals(entryCount(), SPVFrame.getFirstView().getTable().getRowCount());
        assertTrue(entryCount() > 0);
    }

    @Test
    void aFileThatIsNotAProjectGivesTheLoadErrorAndTheWindowStaysUsable() throws Exception {
        SPVFrame frame = DialogFixture.openSample();
        // A file that is not a project must give a warning box, answered OK.
        SPVFrame.resetWithPath(DialogFixture.copy("/notproject.xml", "notes.xml").toString());
        frame.startLoading();
        assertEquals(JOptionPane.WARNING_MESSAGE, answer(JOptionPane.OK_OPTION).getMessageType());
        // The load thread must give the lock back within five seconds. After that, the cursor must
        // be the default one and no file path may be kept.
        for (int i = 0; i < 100 && frame.loadLock.availablePermits() == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
        assertEquals(null, SPVFrame.getFilePath());

        // A proper file must then load in the same window, which shows that the failed load left
        // the window usable.
        SPVFrame.resetWithPath(DialogFixture.copy("/sample.xml", "again.xml").toString());
        frame.startLoading();
        waitForLoad(frame, "again.xml");
        assertEquals(entryCount(), SPVFrame.getFirstView().getTable().getRowCount());
    }
}
