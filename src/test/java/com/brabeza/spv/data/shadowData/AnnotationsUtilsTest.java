/*
 * Drives the note dialog for one entry of the sample project and follows the note through saving,
 * the table's note icon, reopening the file and removal. The helpers queue editAnnotation on the
 * event thread and wait for the AnnotationDialog to appear. They then set its text area, close the
 * dialog and flush the event queue, so the outcome has been applied before the test reads it back
 * through AnnotationsUtils.getAnnotation. Saved notes go to a data file that ShadowDataFileManager
 * finds from the project path, and the test expects them back after DialogFixture.open loads the
 * project again.
 */
package com.brabeza.spv.data.shadowData;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.brabeza.Account;
import com.brabeza.ColumnRegistry;
import com.brabeza.shadowview.DataTable;
import com.brabeza.shadowview.EntryTableModel;
import com.brabeza.shadowview.DialogFixture;
import com.brabeza.shadowview.SPVFrame;
import com.brabeza.spv.AnnotationDialog;

class AnnotationsUtilsTest {

    /**
     * Searches depth-first for the first JTextArea under the container and returns null if there
     * is none.
     */
    private static JTextArea noteArea(Container container) {
        for (Component child : container.getComponents()) {
            if (child instanceof JTextArea) {
                return (JTextArea) child;
            }
            // A container with no text area inside is passed over; when one is found, the search
            // is run a second time to return it.
            if (child instanceof Container && noteArea((Container) child) != null) {
                return noteArea((Container) child);
            }
        }
        return null;
    }

    /** Whether the main table's note cell of the entry shows the note's icon. */
    private static boolean noteIconShown(Integer id) throws Exception {
        DataTable table = SPVFrame.getActiveView().getTable();
        // A one-element array lets the event-thread lambda pass its result back to the test
        // thread.
        boolean[] shown = new boolean[1];
        DialogFixture.onEdt(() -> {
            // Model column 190 holds the note cell; if the table does not show it,
            // convertColumnIndexToView gives -1 and the column is added first.
            if (table.convertColumnIndexToView(190) < 0) {
                table.addModelColumn(ColumnRegistry.getColumn(190));
            }
            int column = table.convertColumnIndexToView(190);
            for (int row = 0; row < table.getRowCount(); row++) {
                EntryTableModel model = table.getEntryModel();
                // The view row is mapped through getVisibleRow to the model's row before its entry
                // id is compared.
                if (id.equals(model.getRow(model.getVisibleRow(row)).getId())) {
                    Component cell = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
                    // The icon counts as shown when the renderer returns a JPanel whose first
                    // child is a JLabel.
                    shown[0] = cell instanceof JPanel && ((JPanel) cell).getComponent(0) instanceof JLabel;
                }
            }
        });
        return shown[0];
    }

    /** Runs the note dialog for an entry and leaves it with the given outcome (1 save, 3 remove). */
    private static void edit(Account account, String note, int outcome) throws Exception {
        // Queued with invokeLater rather than onEdt, so the test thread is not held while
        // editAnnotation runs and is free to wait for the dialog.
        SwingUtilities.invokeLater(() -> AnnotationsUtils.editAnnotation(account));
        AnnotationDialog dialog = DialogFixture.waitFor(AnnotationDialog.class);
        DialogFixture.onEdt(() -> {
            noteArea(dialog.getContentPane()).setText(note);
            // every button of this copy has the same blank command, so the outcome is set as the buttons set it
            AnnotationDialog.result = outcome;
            dialog.setVisible(false);
        });
        // An empty task on the event thread runs only after everything queued before it, so
        // editAnnotation has acted on the dialog's outcome by the time this returns.
        DialogFixture.onEdt(() -> { });
    }

    /** Opens the note dialog for an entry, types a note and closes the dialog by its window's close button. */
    private static void closeByWindow(Account account, String note) throws Exception {
        SwingUtilities.invokeLater(() -> AnnotationsUtils.editAnnotation(account));
        AnnotationDialog dialog = DialogFixture.waitFor(AnnotationDialog.class);
        DialogFixture.onEdt(() -> {
            noteArea(dialog.getContentPane()).setText(note);
            // WINDOW_CLOSING is the event the window's close button sends.
            dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        });
        DialogFixture.onEdt(() -> { });
    }

    @Test
    void aNoteAddedToAnEntryIsKeptBesideTheProjectAndReadBackWhenItIsOpenedAgain() throws Exception {
        DialogFixture.openSample();
        EntryTableModel model = SPVFrame.getActiveView().getTable().getEntryModel();
        // The entry shown in the first visible row of the active view.
        Account account = model.getRow(model.getVisibleRow(0));
        Integer id = account.getId();
        edit(account, "checked", 1);
        assertEquals("checked", AnnotationsUtils.getAnnotation(id).getText());
        // Saving writes the data file kept for the project's path.
        assertTrue(ShadowDataFileManager.dataFileFor(SPVFrame.getFilePath()).exists());
        assertTrue(noteIconShown(id));
        // closing the dialog by its window keeps the note as it was
        closeByWindow(account, "changed");
        assertEquals("checked", AnnotationsUtils.getAnnotation(id).getText());

        // The note is read again after the project is opened anew from the same path.
        DialogFixture.open(SPVFrame.getFilePath());
        Account reopened = SPVFrame.getDocument().getEntry(id);
        assertEquals("checked", AnnotationsUtils.getAnnotation(reopened.getId()).getText());

        // An empty text with outcome 3 removes the note.
        edit(reopened, "", 3);
        DialogFixture.open(SPVFrame.getFilePath());
        // After the next reload, no note is found for the id.
        assertNull(AnnotationsUtils.getAnnotation(id));
    }
}
