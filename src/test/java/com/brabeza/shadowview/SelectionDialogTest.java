/*
 * Checks the dialog that picks the entries to print, using the sample project and the shared
 * AppSettings print list. Each test opens the dialog later on the event thread, waits for it
 * through DialogFixture, acts on its table or its link labels, and closes it with the button whose
 * action is of the wanted class. Together the tests show three things: ticking a row changes the
 * print list at once, Cancel restores the list held before opening, and OK keeps the new one.
 */
package com.brabeza.shadowview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.brabeza.Account;

class SelectionDialogTest {

    /**
     * open is queued on the event thread so that this thread can go on to find the shown dialog
     * with waitFor.
     */
    private static SelectionDialog open() throws Exception {
        SwingUtilities.invokeLater(() -> new SelectionDialog().open(AppSettings.getInstance().getPrintItems()));
        return DialogFixture.waitFor(SelectionDialog.class);
    }

    /**
     * Clicks the last button whose action is an instance of the given class. If none matches,
     * button stays null and doClick throws. The empty onEdt call lets queued closing work run
     * before the check that the dialog is hidden.
     */
    private static void press(SelectionDialog dialog, Class<?> action) throws Exception {
        DialogFixture.onEdt(() -> {
            JButton button = null;
            for (JButton candidate : DialogFixture.find(dialog.getContentPane(), JButton.class)) {
                if (action.isInstance(candidate.getAction())) {
                    button = candidate;
                }
            }
            button.doClick();
        });
        DialogFixture.onEdt(() -> { });
        assertFalse(dialog.isShowing());
    }

    @Test
    void tickedItemsAreChosenForPrintingAndCancelRestoresTheOldChoice() throws Exception {
        DialogFixture.openSample();
        Account first = SPVFrame.getDocument().getEntries().get(0);
        Vector<Account> before = AppSettings.getInstance().getPrintItems();
        boolean wasChosen = before.contains(first);

        SelectionDialog dialog = open();
        JTable table = dialog.table;
        // Column 0 holds the tick and can be edited; column 2 is read-only.
        assertTrue(table.isCellEditable(0, 0));
        assertFalse(table.isCellEditable(0, 2));
        // Flips the tick on the first row, and the print list must follow before any button is
        // pressed.
        DialogFixture.onEdt(() -> table.setValueAt(!wasChosen, 0, 0));
        assertEquals(!wasChosen, AppSettings.getInstance().getPrintItems().contains(first));
        press(dialog, CancelAction.class);
        assertEquals(before, AppSettings.getInstance().getPrintItems());

        SelectionDialog again = open();
        DialogFixture.onEdt(() -> again.table.setValueAt(!wasChosen, 0, 0));
        press(again, OkAction.class);
        assertEquals(!wasChosen, AppSettings.getInstance().getPrintItems().contains(first));
    }

    @Test
    void anEntryWithoutDatesShowsBlankDatesInTheList() throws Exception {
        DialogFixture.openSample();
        SelectionDialog dialog = open();
        DialogFixture.onEdt(() -> {
            // Entry 6 is the entry without dates; its row is found by its position in the entry
            // list.
            int blank = SPVFrame.getDocument().getEntries().indexOf(SPVFrame.getDocument().getEntry(6));
            // Columns 3 and 4 hold the dates, and for this entry they give an empty string.
            assertEquals("", dialog.table.getModel().getValueAt(blank, 3));
            assertEquals("", dialog.table.getModel().getValueAt(blank, 4));
        });
        press(dialog, CancelAction.class);
    }

    @Test
    void aLinkClickedThenCancelledLeavesTheCallersChoiceAsItWas() throws Exception {
        DialogFixture.openSample();
        Vector<Account> mine = new Vector<>();
        // The dialog is opened with the test's own empty list, so the final check can see whether
        // anything was written into it.
        SwingUtilities.invokeLater(() -> new SelectionDialog().open(mine));
        SelectionDialog dialog = DialogFixture.waitFor(SelectionDialog.class);
        DialogFixture.onEdt(() -> {
            for (JLabel link : DialogFixture.find(dialog.getContentPane(), JLabel.class)) {
                // Only labels that have the dialog as a mouse listener are its links, and each one
                // gets a single synthetic click.
                if (Arrays.asList(link.getMouseListeners()).contains(dialog)) {
                    link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
                }
            }
        });
        // the link texts are blank here, so each link resets the ticks to the critical items; the print choice follows at once
        assertFalse(AppSettings.getInstance().getPrintItems().isEmpty());
        press(dialog, CancelAction.class);
        // Cancel leaves the caller's list empty and also empties the global print list again.
        assertTrue(mine.isEmpty());
        assertTrue(AppSettings.getInstance().getPrintItems().isEmpty());
    }
}
